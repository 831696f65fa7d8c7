package com.dortefen.kemi.net.task;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.dortefen.kemi.net.http.BusinessError;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.mislibs.net.body.BodyFactory;
import com.dortefen.mislibs.net.body.BodyType;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.net.volley.RequestQueueHolder;

/**
 * Base of the server requests: a POST whose envelope StringJsonRequest2 reads. The data of a
 * success goes to onResponse; a failure goes to mListener.onFail under mType.
 */
public abstract class BaseTaskInterface2 implements Response.Listener<String>, Response.ErrorListener {

    protected BaseResultListener mListener;
    protected String mType;
    private MyParamsArrayList mParams;
    private MyParamsArrayList mBody;
    private int mBodyType;

    public BaseTaskInterface2(BaseResultListener listener) {
        mListener = listener;
        mType = getClass().getSimpleName();
    }

    /**
     * Params sent url-encoded, or first in the body set with setBody.
     */
    public void setParams(MyParamsArrayList params) {
        mParams = params;
    }

    /**
     * A body of the BodyType with the ordinal bodyType, holding the params and then these.
     */
    public void setBody(int bodyType, MyParamsArrayList params) {
        mBodyType = bodyType;
        mBody = params;
    }

    /**
     * Sends the request. The answer comes on the main thread. Long uploads get time, and a POST is
     * never sent twice.
     */
    public void start(String url) {
        MyParamsArrayList all = new MyParamsArrayList();
        if (mParams != null) {
            all.addAll(mParams);
        }
        if (mBody != null) {
            all.addAll(mBody);
        }
        int bodyType = mBody != null ? mBodyType : BodyType.Url_Encoded.ordinal();
        StringJsonRequest2 request = new StringJsonRequest2(Request.Method.POST, NetConstants.toServer(url), this, this);
        request.setBody(BodyFactory.getInstance().createBody(bodyType, all));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        request.setShouldCache(false);
        RequestQueueHolder.getQueue().add(request);
    }

    /**
     * The data of a success. Subclasses call this first, then read the data.
     */
    @Override
    public void onResponse(String response) {
    }

    /**
     * A refusal carries the server's code and message, and its whole body as data.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        BaseTaskError type = BaseTaskError.ERROR_NETWORK;
        String msg = "";
        Object data = null;
        if (error instanceof BusinessError) {
            try {
                JSONObject body = JSONObject.parseObject(error.getMessage());
                type = BaseTaskError.ofCode(body.getString("code"));
                msg = body.getString("msg") == null ? "" : body.getString("msg");
                data = body;
            } catch (Exception e) {
                type = BaseTaskError.ERROR_DATA_PARSE;
            }
        } else if (error instanceof ParseError) {
            type = BaseTaskError.ERROR_DATA_PARSE;
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            type = BaseTaskError.ERROR_SERVER;
        }
        if (mListener != null) {
            mListener.onFail(mType, type, msg, data);
        }
    }
}
