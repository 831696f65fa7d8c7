/*
 * Declares no methods; NoteListAdapter only stores an instance of it.
 */
package com.dortefen.kemi.logic.notes.adapter;

public interface NoteItemListener {
}
