/*
 * Creates blank contact form fields. createFieldByType wraps a new Data in a DataItem, setting the
 * type id and a localized label picked by type; createFieldWithValue builds on it and also fills
 * in the value.
 */
package com.dortefen.kemi.logic.client.helper;

import com.dortefen.kemi.Constant.Data.DataType;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.unit.greendb.bean.Data;

/**
 * 新建联系人字段创建工厂
 */
public class ContactFieldFactory {

    /**
     * 根据类型创建对应字段
     */
    public static DataItem createFieldByType(long type) {
        DataItem dataItem = new DataItem();
        Data data = new Data();
        // The long type is compared with DataType ordinals. A type that matches none still gets
        // its type id, but no label.
        if (type == DataType.Name.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Name));
        } else if (type == DataType.Phone.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Phone));
        } else if (type == DataType.Email.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Email));
        } else if (type == DataType.Organization.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Organization));
        } else if (type == DataType.Position.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Position));
        } else if (type == DataType.Address.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Address));
        } else if (type == DataType.Birthday.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Birthday));
        } else if (type == DataType.Custom.ordinal()) {
            data.setName(MyApplication.getInstance().getResources().getString(R.string.contact_Custom));
        }
        data.setTypeId(type);
        dataItem.setData(data);
        return dataItem;
    }

    /**
     * 根据类型创建对应字段并设置对应值
     */
    public static DataItem createFieldWithValue(long type, String value) {
        DataItem dataItem = createFieldByType(type);
        // The value is stored both in the Data and in the item's own value field; validateFields
        // reads the item field, so the two must be set together.
        dataItem.data.setValue(value);
        dataItem.value = value;
        return dataItem;
    }
}
