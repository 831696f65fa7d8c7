package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.handler.BaseDataManager;
import com.dortefen.kemi.data.handler.DataSource;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The single entry point that sends a request to a per-domain handler singleton, chosen by an int
 * type and then by an action name. Callers pass the ordinal of a Type constant. Each of the eight
 * constants has a branch, and any other int does nothing. The params map is handed on unchanged,
 * with the listener.
 */
public class DataFadeImpl extends BaseDataManager{

    /**
     * Callers use the ordinals: DATA_USER 0, DATA_SMS 1, DATA_NOTE 2, DATA_CONTACT 3, DATA_TAG 4,
     * DATA_SCHEDULE 5, DATA_COMPANY 6, DATA_ABOUT_APP 7. Reordering the constants changes these
     * numbers.
     */
    public static enum Type{
        DATA_USER/*用户服务*/,
        DATA_SMS/*短信模板*/,
        DATA_NOTE, DATA_CONTACT,
        DATA_TAG, DATA_SCHEDULE,
        DATA_COMPANY, DATA_ABOUT_APP
    }

    /**
     * volatile, so a thread that reads a non-null instance sees a fully built object.
     */
    private static volatile DataFadeImpl instance;

    public static DataFadeImpl getInstance(){
        if (instance == null) {
            synchronized (DataFadeImpl.class) {
                if (instance == null) {
                    instance = new DataFadeImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the UserDataHandler singleton, set once in the constructor.
     */
    private DataSource dataSource;

    private DataFadeImpl(){
        super();
        dataSource = UserDataHandler.getInstance();
    }


    public void dispatch(Context context, int type, String action,
                         Map params, BaseResultListener listener){
        // Any Map that is not a HashMap throws ClassCastException here; null passes through to the
        // handler.
        HashMap paramsMap = (HashMap) params;
        if(Type.DATA_USER.ordinal() == type){
            UserDataHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_SMS.ordinal() == type){
            SmsTemplateHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_CONTACT.ordinal() == type){
            ContactDataHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_TAG.ordinal() == type){
            TagDataHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_SCHEDULE.ordinal() == type){
            ScheduleDataHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_NOTE.ordinal() == type){
            NoteDataHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_COMPANY.ordinal() == type){
            // DATA_COMPANY goes to the feedback handler.
            FeedbackDataHandler.getInstance().dispatch(context, action, paramsMap, listener);

        }else if(Type.DATA_ABOUT_APP.ordinal() == type){
            AboutAppDataHandler.getInstance().dispatch(context, action, paramsMap, listener);
        }
    }

}
