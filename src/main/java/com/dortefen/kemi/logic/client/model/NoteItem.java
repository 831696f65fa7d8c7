/*
 * Holds a Note together with copies of its content, time and image paths for display, with
 * hasImages and expanded as view state.
 */
package com.dortefen.kemi.logic.client.model;

import com.dortefen.kemi.unit.greendb.bean.Note;

import java.util.ArrayList;

public class NoteItem {

    public Note note;
    public String content;
    public String noteTime;
    public String createTime;
    public boolean hasImages;
    public boolean expanded = false;

    public ArrayList<String> imgPaths;

    public void setNote(Note note) {
        this.note = note;
        this.content = note.getContent();
        this.noteTime = note.getNoteTime();
        // createTime is also copied from getNoteTime, so after this call it always equals
        // noteTime.
        this.createTime = note.getNoteTime();
        this.imgPaths = note.getImgPaths();
    }
}
