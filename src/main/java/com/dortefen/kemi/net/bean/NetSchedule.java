/*
 * Carries one scheduled reminder from the server and converts it to a local Remind. Unlike a plain
 * reminder mapping, it also reads remindStatus to raise the completed or ignored flag.
 */
package com.dortefen.kemi.net.bean;

import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import java.io.Serializable;

public class NetSchedule implements Serializable {

    @SuppressWarnings("CanBeFinal")
    public long apId;

    @SuppressWarnings("CanBeFinal")
    public String apType;

    @SuppressWarnings("CanBeFinal")
    public long contactId;

    @SuppressWarnings("CanBeFinal")
    public String contactName;

    @SuppressWarnings("CanBeFinal")
    public String apText;

    @SuppressWarnings("CanBeFinal")
    public String apTime;

    @SuppressWarnings("CanBeFinal")
    public int remindStatus;

    /**
     * apId becomes the Remind id, and a new Contact gets only the name and the server id as text.
     */
    public Remind toGreenDao() {
        Remind remind = new Remind();
        remind.setId(apId);

        Contact contact = new Contact();
        contact.setName(contactName);
        contact.setNetId(String.valueOf(contactId));

        remind.setContact(contact);
        remind.setContent(apText);
        remind.setRemindTime(DateUtil.parseDateTime(apTime));
        remind.setRemindType(apType);

        // All three flags start false, so the switch below only has to raise one of them.
        remind.setIsDelete(false);
        remind.setIsComplete(false);
        remind.setIsIgnore(false);

        // remindStatus uses the AlertStatus codes. 1 (UN_READ) leaves the flags false, 5
        // (HAS_READ) marks the reminder complete and 3 (IGNORE) marks it ignored. Any other value
        // also leaves every flag false, since there is no default branch.
        switch (remindStatus) {
            case NetConstants.AlertStatus.UN_READ:
                break;

            case NetConstants.AlertStatus.HAS_READ:
                remind.setIsComplete(true);
                break;

            case NetConstants.AlertStatus.IGNORE:
                remind.setIsIgnore(true);
                break;
        }

        return remind;
    }
}
