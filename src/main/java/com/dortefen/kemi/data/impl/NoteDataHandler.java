package com.dortefen.kemi.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.logic.note.AddNote;
import com.dortefen.kemi.net.logic.note.DeleteNote;
import com.dortefen.kemi.net.logic.note.GetNoteById;
import com.dortefen.kemi.net.logic.note.GetNoteList;
import com.dortefen.kemi.net.logic.note.UpdateNote;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Turns note actions into network tasks from the note logic package. Each call wraps the caller's
 * listener in a KeyedResultListener named after the action, or a NoteListResultListener for
 * "getNoteList". saveNote picks between adding and updating from whether a note id was given.
 * Params are read by fixed keys and cast, so a wrong type throws ClassCastException.
 */
class NoteDataHandler extends BaseDataHandler {

    private static NoteDataHandler instance;

    /**
     * Returns the lazily created shared instance; the constructor is private.
     */
    public static NoteDataHandler getInstance() {
        if (instance == null) {
            synchronized (NoteDataHandler.class) {
                instance = new NoteDataHandler();
            }
        }
        return instance;
    }

    private NoteDataHandler() {
    }

    /**
     * The action "editNote" covers both creating and updating a note. Unknown actions are ignored.
     */
    public void dispatch(Context context, String action, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        if ("editNote".equals(action)) {
            saveNote(context, paramsMap, listener);
        } else if ("deleteNote".equals(action)) {
            deleteNote(context, paramsMap, listener);
        } else if ("getNoteById".equals(action)) {
            getNoteById(context, paramsMap, listener);
        } else if ("getNoteList".equals(action)) {
            getNoteList(context, paramsMap, listener);
        }
    }

    /**
     * An empty or missing "noteId" starts AddNote with the contact id, text and "nf" list. Any
     * other id starts UpdateNote with the same values plus the id. For example, noteId "" adds a
     * note, while noteId "n1" updates note "n1". Both report under "editNote".
     */
    public void saveNote(Context context, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        String noteId = (String) paramsMap.get("noteId");
        String contactId =(String) paramsMap.get("contactId");
        String text = (String) paramsMap.get("text");
        List list = (List) paramsMap.get("nf");

        KeyedResultListener resultListener = new KeyedResultListener(this, "editNote", listener);
        //新增
        if (TextUtils.isEmpty(noteId)) {
            new AddNote(resultListener).startTask(contactId, text, list);
        }
        //更新
        else {
            new UpdateNote(resultListener).startTask(noteId, contactId, text, list);
        }

    }

    public void deleteNote(Context context, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        // Expects a list of note ids under "noteIds".
        List<String> noteIds =(List<String>) paramsMap.get("noteIds");
        KeyedResultListener resultListener = new KeyedResultListener(this, "deleteNote", listener);
        new DeleteNote(resultListener).startTask(noteIds);
    }

    public void getNoteById(Context context, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        KeyedResultListener resultListener = new KeyedResultListener(this, "getNoteById", listener);
        // A missing "noteId" passes null to GetNoteById.
        new GetNoteById(resultListener).startTask((String) paramsMap.get("noteId"));
    }

    public void getNoteList(Context context, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        // The value is cast to Integer and unboxed. A missing key throws NullPointerException, and
        // a Long value throws ClassCastException.
        int pageIndex =(int) paramsMap.get("pageIndex");
        String refContact = (String)paramsMap.get("refContact");
        String contactId = (String)paramsMap.get("contactId");
        // Reports under "getNoteList" through the note-specific listener subclass, not a plain
        // KeyedResultListener.
        NoteListResultListener resultListener = new NoteListResultListener(this, "getNoteList", listener);
        new GetNoteList(resultListener).startTask(pageIndex,refContact, contactId);
    }
}
