/*
 * A table of bare ids, one row of SYN per id, with no other columns.
 */
package com.dortefen.kemi.unit.greendb.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "SYN".
 */
public class Syn implements Serializable {

    private Long id;

    public Syn() {
    }

    public Syn(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
