/*
 * Asks the server whether a newer build exists by sending the platform name and the app's current
 * version code. It maps the answer to success or to a no-data failure.
 */
package com.dortefen.kemi.net.logic.about;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class CheckNewVersion extends BaseTaskInterface2 {

    public CheckNewVersion(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        MyParamsArrayList params = new MyParamsArrayList();

        params.addEncodedParam("platform", "android_phone");
        params.addEncodedParam("curcheckversion", MyApplication.getInstance().getVersionCode());

        setParams(params);

        start(NetConstants.Url.COMMON_ADDRESS + "checkNewVersion");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        // Any non-empty reply counts as success with null data, and its content is not inspected.
        // A null or empty body yields ERROR_NO_DATA with a message meaning "no new version".
        if(json != null && !json.isEmpty()){
            mListener.onSuccess(mType, null);
        }else{
            mListener.onFail(mType, BaseTaskError.ERROR_NO_DATA, "没有新版本", null);
        }

    }
}
