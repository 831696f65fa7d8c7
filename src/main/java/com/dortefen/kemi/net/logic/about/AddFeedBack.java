/*
 * Sends a feedback text with optional pictures as a form-data request. Text fields go in the
 * params list and image files in the body list. Any response is reported as success with no data.
 */
package com.dortefen.kemi.net.logic.about;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.body.BodyType;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.BitmapUtil;

import java.io.File;
import java.util.List;

public class AddFeedBack extends BaseTaskInterface2 {

    public AddFeedBack(BaseResultListener listener) {
        super(listener);
    }

    /**
     * Compresses each path with BitmapUtil.compressImage, wraps the returned path in a File and
     * adds it under the shared name fbf. For a null or empty list, one File with an empty path
     * goes under fbf instead, so the body always has at least one fbf part.
     */
    public void startTask(String text, List<String> picPaths) {
        MyParamsArrayList params = new MyParamsArrayList();
        MyParamsArrayList files = new MyParamsArrayList();

        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        params.addEncodedParam("text", text);

        if (picPaths != null && picPaths.size() > 0) {
            for (int i = 0; i < picPaths.size(); i++) {
                files.addParam("fbf", new File(BitmapUtil.compressImage(picPaths.get(i))));
            }
        } else {
            files.addParam("fbf", new File(""));
        }


        setParams(params);
        setBody(BodyType.From_Data.ordinal(), files);

        start(NetConstants.Url.FEED_BACK + "add");
    }


    @Override
    public void onResponse(String json) {
        // super.onResponse runs first. The reply body is not read, so the listener gets null as
        // its result.
        super.onResponse(json);


        mListener.onSuccess(mType, null);
    }
}
