/*
 * Holds one recent-contact entry as fastjson fills it from a server JSON array, and turns it into
 * a local Contact through toGreenDao, which GetRecentContactList calls for each parsed item.
 */
package com.dortefen.kemi.net.bean;

import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import java.util.List;

public class NetRecentContact {

    /**
     * contactId : 20
     * contactType : 1
     * contactTypeName : 短信
     * lastContactTime : 2015-11-13 18:29:22
     * lastContactTimeFormat : 11-13
     */

    @SuppressWarnings("CanBeFinal")
    public long contactId;

    @SuppressWarnings("CanBeFinal")
    public String contactName;

    @SuppressWarnings("CanBeFinal")
    public String cnjianpin;

    @SuppressWarnings("CanBeFinal")
    public String cnquanpin;

    @SuppressWarnings("CanBeFinal")
    public List<String> contactPhoneNos;

    @SuppressWarnings("CanBeFinal")
    public int contactType;

    @SuppressWarnings("CanBeFinal")
    public String lastContactTime;

    @SuppressWarnings("CanBeFinal")
    public String lastContactTimeFormat;

    @SuppressWarnings("CanBeFinal")
    public String contactTypeName;


    /**
     * Builds a new Contact. The numeric server id becomes the text netId, so 20 becomes "20". The
     * full pinyin goes to pinyin and the initials to shortWord. lastContactTime is parsed by
     * DateUtil.parseDateTime and then read through getTime(), so a null parse result throws a
     * NullPointerException here. contactType is widened to long.
     */
    public Contact toGreenDao() {
        Contact contact = new Contact();
        contact.setNetId(String.valueOf(contactId));
        contact.setName(contactName);
        contact.setPinyin(cnquanpin);
        contact.setShortWord(cnjianpin);
        contact.setLastConnectTime(DateUtil.parseDateTime(lastContactTime).getTime());
        contact.setLastConnectType((long) contactType);
        contact.setLastContactTimeFormat(lastContactTimeFormat);
        contact.setPhones(contactPhoneNos);
        return contact;
    }

}
