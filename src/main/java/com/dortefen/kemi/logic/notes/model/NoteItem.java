/*
 * Wraps a database Note for the list, adding a selection flag and a cached reference to its image
 * paths. The constructor does not check the Note, so a null Note throws in getTime, getContent and
 * getImagePaths.
 */
package com.dortefen.kemi.logic.notes.model;

import com.dortefen.kemi.unit.greendb.bean.Note;

import java.util.ArrayList;

/**
 * Description: 记事的bean
 */
public class NoteItem {
    private boolean selected;
    private ArrayList<String> imagePaths;
    private Note note;

    public NoteItem(Note note) {
        this.note = note;
    }

    public String getTime() {
        return note.getNoteTime();
    }

    public String getContent() {
        return note.getContent();
    }

    public Note getNote() {
        return note;
    }

    public ArrayList<String> getImagePaths() {
        // Read from the Note on the first call and reused after that; if the Note returns null, it
        // is asked again on the next call.
        if (imagePaths == null) {
            imagePaths = note.getImgPaths();
        }
        return imagePaths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
