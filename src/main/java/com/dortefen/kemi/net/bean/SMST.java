/*
 * Represents one SMS template from the server and copies its id, text and timestamps into a local
 * SMS record.
 */
package com.dortefen.kemi.net.bean;

import com.dortefen.kemi.unit.greendb.bean.SMS;

import java.io.Serializable;

public class SMST implements Serializable {

    /**
     * {
     * "dataStatus": 1,
     * "dataCreateTime": "2015-01-01 00:00:00",
     * "dataUpdateTime": "2015-01-01 00:00:00",
     * "tempContent": "短信",
     * "lastUseTime": "3",
     * "refUserInfoId": 1,
     * "id":1
     * }
     */
    @SuppressWarnings("CanBeFinal")
    public int dataStatus;

    @SuppressWarnings("CanBeFinal")
    public String dataCreateTime;

    @SuppressWarnings("CanBeFinal")
    public String dataUpdateTime;

    @SuppressWarnings("CanBeFinal")
    public String tempContent;

    @SuppressWarnings("CanBeFinal")
    public String lastUseTime;

    @SuppressWarnings("CanBeFinal")
    public long refUserInfoId;

    @SuppressWarnings("CanBeFinal")
    public long id;

    /**
     * Carries over only id, tempContent and the two timestamp strings. dataStatus, lastUseTime and
     * refUserInfoId stay on this object. The times pass unparsed, as strings, to setCtreateTime
     * and setModification.
     */
    public SMS toGreenDao() {
        SMS sms = new SMS();
        sms.setId(id);
        sms.setContent(tempContent);
        sms.setCtreateTime(dataCreateTime);
        sms.setModification(dataUpdateTime);
        return sms;
    }
}
