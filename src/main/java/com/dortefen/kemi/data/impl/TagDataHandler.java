/*
 * Routes tag requests by function name to the tag network tasks: list, add, delete and update. The
 * caller's listener is first wrapped in a RequestResultListener keyed by the function name, and
 * every handler method receives that wrapper instead of the original. Arguments come from the
 * request map by fixed keys.
 */
package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.net.logic.tag.AddTag;
import com.dortefen.kemi.net.logic.tag.DeleteTag;
import com.dortefen.kemi.net.logic.tag.GetTagList;
import com.dortefen.kemi.net.logic.tag.UpdateTag;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签请求处理
 */
public class TagDataHandler extends BaseDataHandler {
    private TagDataHandler() {
    }

    private static TagDataHandler instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static TagDataHandler getInstance() {
        if (instance == null) {
            synchronized (TagDataHandler.class) {
                if (instance == null) {
                    instance = new TagDataHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatch(Context context, String funcName, HashMap map, BaseResultListener listener) {
        // The wrapper is built before matching, so an unknown funcName creates one that is never
        // used, and the listener never hears back.
        RequestResultListener wrapper = new RequestResultListener(funcName, listener);
        if ("getTagList".equals(funcName)) {
            getTagList(context, map, wrapper);
        } else if ("addTag".equals(funcName)) {
            addTag(context, map, wrapper);
        } else if ("deleteTags".equals(funcName)) {
            deleteTags(context, map, wrapper);
        } else if ("updateTag".equals(funcName)) {
            updateTag(context, map, wrapper);
        }
    }

    public void getTagList(Context context, Map<String, Object> map, BaseResultListener listener) {
        // The map is ignored because the task takes no arguments.
        new GetTagList(listener).startTask();
    }

    public void addTag(Context context, Map<String, Object> map, BaseResultListener listener) {
        new AddTag(listener).startTask((String) map.get("tagName"));
    }

    public void deleteTags(Context context, Map<String, Object> map, BaseResultListener listener) {
        // "tagIds" is passed on as a raw List; its element type is not checked here.
        new DeleteTag(listener).startTask((List) map.get("tagIds"));
    }

    public void updateTag(Context context, Map<String, Object> map, BaseResultListener listener) {
        // Arguments are read from "tagId" and "tagName" and must be Strings, passed in that order.
        new UpdateTag(listener).startTask((String) map.get("tagId"), (String) map.get("tagName"));
    }
}
