package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.logic.about.AddFeedBack;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Handles only the "feedback" action. It reads a "text" string and a raw "fbf" list from the
 * params and starts AddFeedBack with a listener keyed "feedback". Other actions are ignored
 * without any callback.
 */
class FeedbackDataHandler extends BaseDataHandler{

    private static FeedbackDataHandler instance;

    /**
     * Returns the lazily created shared instance; the constructor is private.
     */
    public static FeedbackDataHandler getInstance() {
        if (instance == null) {
            synchronized (FeedbackDataHandler.class) {
                instance = new FeedbackDataHandler();
            }
        }
        return instance;
    }

    private FeedbackDataHandler() {
    }

    @Override
    public void dispatch(Context context, String action, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        if ("feedback".equals(action)) {
            submitFeedback(context, paramsMap, listener);
        }
    }

    public void submitFeedback(Context context, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        String text = (String) paramsMap.get("text");
        // The list element types are not checked here; they are passed to AddFeedBack as given.
        List list = (List) paramsMap.get("fbf");
        KeyedResultListener resultListener = new KeyedResultListener(this, "feedback", listener);
        new AddFeedBack(resultListener).startTask(text, list);
    }

}
