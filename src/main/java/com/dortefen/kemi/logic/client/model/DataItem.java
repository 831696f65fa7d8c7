/*
 * Wraps a Data record for list display, copying its name, value and typeId into public fields and
 * marking kind as data.
 */
package com.dortefen.kemi.logic.client.model;

import com.dortefen.kemi.unit.greendb.bean.Data;

public class DataItem {

    public String name;
    public String value;
    public String kind;
    public long typeId;

    public Data data;

    public void setData(Data data) {
        this.data = data;
        // A null Data only clears the reference; the copied fields keep their earlier values.
        if (data != null) {
            this.name = data.getName();
            this.value = data.getValue();
            this.kind = "data";
            this.typeId = data.getTypeId();
        }
    }
}
