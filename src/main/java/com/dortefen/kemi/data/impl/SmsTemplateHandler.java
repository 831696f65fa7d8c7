/*
 * Routes SMS template requests by function name to one network task each, reading that task's
 * arguments from the request map. Edit, delete and page requests get a dedicated listener subclass
 * that reports success under a fixed key. Lookup by id and use-status requests get a plain
 * KeyedResultListener. A single shared handler is reached through getInstance.
 */
package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.logic.smst.DeleteSmst;
import com.dortefen.kemi.net.logic.smst.GetSMSTemplateById;
import com.dortefen.kemi.net.logic.smst.GetSmstList;
import com.dortefen.kemi.net.logic.smst.SetSMSTemplateUseStatus;
import com.dortefen.kemi.net.logic.smst.UpdateSmst;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;

/**
 * 短信模板请求处理
 */
class SmsTemplateHandler extends BaseDataHandler {
    private SmsTemplateHandler() {
    }

    private static SmsTemplateHandler instance;

    /**
     * Creates the shared handler lazily on the first call.
     */
    public static SmsTemplateHandler getInstance() {
        if (instance == null) {
            synchronized (SmsTemplateHandler.class) {
                instance = new SmsTemplateHandler();
            }
        }
        return instance;
    }

    @Override
    public void dispatch(Context context, String funcName, HashMap map, BaseResultListener listener) {
        // An unmatched funcName falls through every branch, so no task starts and the listener is
        // never called.
        if ("editSMSTemplate".equals(funcName)) {
            editTemplate(context, map, listener);
        } else if ("delSMSTemplate".equals(funcName)) {
            deleteTemplate(context, map, listener);
        } else if ("getSMSTemplateById".equals(funcName)) {
            getTemplateById(context, map, listener);
        } else if ("getSMSTemplatePage".equals(funcName)) {
            getTemplatePage(context, map, listener);
        } else if ("setSMSTemplateUseStatus".equals(funcName)) {
            this.setUseStatus(context, map, listener);
        }
    }

    /**
     * 编辑短信模板
     */
    public void editTemplate(Context context, HashMap map, BaseResultListener listener) {
        // The caller's listener is passed both as the base listener and as the success target, so
        // success reaches it under "editSMSTemplate"; "id" and "content" must be Strings.
        new UpdateSmst(new EditSmsTemplateListener(
                this, "editSMSTemplate", listener, listener))
                .startTask((String) map.get("id"), (String) map.get("content"));
    }

    /**
     * 删除短信模板
     */
    public void deleteTemplate(Context context, HashMap map, BaseResultListener listener) {
        // map must carry "index" as an Integer and "id" as a String; a wrong type throws
        // ClassCastException before the task starts.
        new DeleteSmst(new DeleteSmsTemplateListener(
                this, "delSMSTemplate", listener, listener))
                .startTask((Integer) map.get("index"), (String) map.get("id"));
    }

    public void getTemplateById(Context context, HashMap map, BaseResultListener listener) {
        // Both outcomes go through a plain KeyedResultListener under "getSMSTemplateById"; "id"
        // must be a String.
        new GetSMSTemplateById(new KeyedResultListener(
                this, "getSMSTemplateById", listener))
                .startTask((String) map.get("id"));
    }

    /**
     * 获取短信模板
     */
    public void getTemplatePage(Context context, HashMap map, BaseResultListener listener) {
        // "page" must be an Integer and "key" a String.
        new GetSmstList(new GetSmsTemplatePageListener(
                this, "getSMSTemplatePage", listener, listener))
                .startTask((Integer) map.get("page"), (String) map.get("key"));
    }

    /**
     * 设置短信模板使用状态
     */
    public void setUseStatus(Context context, HashMap map, BaseResultListener listener) {
        // The id is read from "tempId", not "id" as in the other methods.
        new SetSMSTemplateUseStatus(new KeyedResultListener(
                this, "setSMSTemplateUseStatus", listener))
                .startTask((String) map.get("tempId"));
    }
}
