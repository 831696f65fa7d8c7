/*
 * Reports to the server that contacts were phoned or messaged. Each public method passes its net
 * ids as a list, with the contact type as a string, to submitRecords. submitRecords sends an
 * "addContactRecord" request through DataFadeImpl, using the application context so no Activity is
 * needed. The shared listener does nothing on success or failure, so callers get no result.
 */
package com.dortefen.kemi.logic.comon.helper;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactRecordHelper {

    private static BaseResultListener resultListener = new EmptyResultListener();

    /**
     * The ids go as one List under "contactIds"; the list is passed on as given, empty or not.
     */
    private static void submitRecords(List<String> netIds, String recordType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contactIds", netIds);
        params.put("contactType", recordType);
        DataFadeImpl.getInstance().dispatch(MyApplication.getInstance(), DataFadeImpl.Type.DATA_CONTACT.ordinal(), "addContactRecord", params, resultListener);
    }

    /**
     * 添加电话记录
     */
    public static void addPhoneRecord(String netId) {
        ArrayList<String> netIds = new ArrayList<>();
        netIds.add(netId);
        submitRecords(netIds, String.valueOf(NetConstants.ContactType.PHONE));
    }

    /**
     * 添加短消息记录
     */
    public static void addSmsRecord(String netId) {
        ArrayList<String> netIds = new ArrayList<>();
        netIds.add(netId);
        submitRecords(netIds, String.valueOf(NetConstants.ContactType.MSG));
    }

    /**
     * 添加短消息记录
     */
    public static void addSmsRecords(List<String> netIds) {
        submitRecords(netIds, String.valueOf(NetConstants.ContactType.MSG));
    }
}
