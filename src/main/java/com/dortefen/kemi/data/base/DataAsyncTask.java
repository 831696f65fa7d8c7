package com.dortefen.kemi.data.base;

import android.os.AsyncTask;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * Runs the first DataProvider's getResult on a background thread, then dispatches the result to
 * the listener from onPostExecute on the main thread. Any extra providers are ignored. A null
 * result produces no callback.
 */
public class DataAsyncTask extends AsyncTask<DataProvider, Integer, DataResult> {

    private CallBackEventListener listener;
    /**
     * Holds the last computed result. When runTask receives no providers, it returns this field,
     * which is null on a fresh task.
     */
    private DataResult result;


    @Override
    protected DataResult doInBackground(DataProvider... params) {
      return runTask(params);
    }

    @Override
    protected void onPostExecute(DataResult result) {
        notifyResult(result);
    }


    public void setCallBackListener(CallBackEventListener listener){
        this.listener = listener;
    }


    protected DataResult runTask(DataProvider... dataProviders){
        if(dataProviders != null && dataProviders.length > 0){
            result = dataProviders[0].getResult();
        }
        return result;
    }

    protected void notifyResult(DataResult result){
        if(result != null){
            result.dispatch(listener);
        }
    }

}
