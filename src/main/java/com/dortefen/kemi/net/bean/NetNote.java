/*
 * Carries one note from a server response and converts it into the local Note bean, either singly
 * or as a list.
 */
package com.dortefen.kemi.net.bean;

import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络返回的NetNote
 */
public class NetNote implements Serializable {

    /**
     * 便签ID
     */
    public long noteId;
    /**
     * 联系人ID
     */
    public long contactId;
    /**
     * 联系人名称
     */
    public String contactName;
    /**
     * 便签内容
     */
    public String noteText;
    /**
     * 便签更新时间
     */
    public String dataUpdateTime;
    /**
     * 是否引用联系人
     */
    public boolean refContact;
    /**
     * 便签图片地址
     */
    public ArrayList<String> notePics;

    public Note toGreenDao() {
        Note note = new Note();
        note.setId(noteId);
        note.setContent(noteText);
        note.setNoteTime(dataUpdateTime);
        // A Contact holding only the net id and name is attached only when the note references
        // one; otherwise the note has no contact.
        if (refContact) {
            Contact contact = new Contact();
            contact.setNetId(String.valueOf(contactId));
            contact.setName(contactName);
            note.setContact(contact);
        }
        note.setImgPaths(notePics);
        return note;
    }

    public ArrayList<Note> toGreenDaos(List<NetNote> netNotes) {
        // Returns null, not an empty list, when the input is null or empty; the receiver's own
        // fields are not used.
        ArrayList<Note> notes = null;
        if (netNotes != null && netNotes.size() > 0) {
            notes = new ArrayList<Note>();
            for (NetNote netNote : netNotes) {
                notes.add(netNote.toGreenDao());
            }
        }
        return notes;
    }
}
