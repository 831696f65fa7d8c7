/*
 * Holds one stored SMS text with its creation and modification strings, one row of the SMS table.
 * It has no relations and no session, so it is read and written only through its DAO.
 */
package com.dortefen.kemi.unit.greendb.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "SMS".
 */
public class SMS implements Serializable {

    private Long id;
    private String content;
    /**
     * Kept as a string exactly as given; nothing here parses or checks its format.
     */
    private String ctreateTime;
    private String modification;

    public SMS() {
    }

    /**
     * Argument order must match the fields: two adjacent strings swapped would still compile.
     */
    public SMS(Long id, String content, String ctreateTime, String modification) {
        this.id = id;
        this.content = content;
        this.ctreateTime = ctreateTime;
        this.modification = modification;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtreateTime() {
        return ctreateTime;
    }

    public void setCtreateTime(String ctreateTime) {
        this.ctreateTime = ctreateTime;
    }

    public String getModification() {
        return modification;
    }

    public void setModification(String modification) {
        this.modification = modification;
    }

    /** Selection state in the template lists; not stored. */
    public boolean isSelected;
}
