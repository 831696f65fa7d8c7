package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.task.BaseResultListener;

/**
 * A KeyedResultListener whose own owner field is typed NoteDataHandler, hiding the base field.
 * Callbacks are forwarded unchanged.
 */
class NoteListResultListener extends KeyedResultListener{

    final NoteDataHandler owner;

    NoteListResultListener(NoteDataHandler owner,String key,	BaseResultListener listener) {
        super(owner, key, listener);
        this.owner=owner;
    }
}
