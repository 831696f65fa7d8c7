/*
 * Maps one reminder from the server into a local Remind, linked to a stub Contact that carries
 * only the contact's name and server id.
 */
package com.dortefen.kemi.net.bean;

import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

public class NetRemind {

    /**
     * id : 22
     * contactId : 45
     * contactName : qqqq
     * apTypeCode : 1
     * apText : xxx
     * apTime : 2015-11-17 14:35:00
     */

    public long id;
    public long contactId;
    public String contactName;
    public String apTypeCode;
    public String apText;
    public String apTime;

    /**
     * Keys the new Remind by the server id. The linked Contact is a fresh object, not one looked
     * up locally, so only its name and netId are set. apTime is parsed with
     * DateUtil.parseDateTime, and the delete, complete and ignore flags all start false.
     */
    public Remind toGreenDao() {
        Remind remind = new Remind();
        remind.setId(id);

        Contact contact = new Contact();
        contact.setName(contactName);
        contact.setNetId(String.valueOf(contactId));

        remind.setContact(contact);
        remind.setContent(apText);
        remind.setRemindTime(DateUtil.parseDateTime(apTime));
        remind.setRemindType(apTypeCode);

        remind.setIsDelete(false);
        remind.setIsComplete(false);
        remind.setIsIgnore(false);

        return remind;
    }
}
