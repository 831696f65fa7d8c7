package com.dortefen.kemi.data.base;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * Runs a DataProvider either through a new DataAsyncTask or directly on the caller's thread. The
 * direct path needs getResult to return non-null, because it calls dispatch on the result.
 */
public class DataExecutor {

    public void execute(boolean async, DataProvider dataProvider, CallBackEventListener listener) {
        if (async) {
            DataAsyncTask asyncTask = new DataAsyncTask();
            asyncTask.setCallBackListener(listener);
            asyncTask.execute(dataProvider);
        } else {

            dataProvider.getResult().dispatch(listener);
        }
    }

}
