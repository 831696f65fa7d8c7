/*
 * Turns contact action names into network tasks from the contact logic package. dispatch wraps the
 * caller's listener in a RequestResultListener keyed by the action, then calls the matching
 * method. Each method reads typed values from paramsMap under fixed keys and starts its task. A
 * missing key passes null to the task. A value of the wrong type throws ClassCastException before
 * any task starts.
 */
package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.logic.contact.AddContactRecord;
import com.dortefen.kemi.net.logic.contact.AddContacts;
import com.dortefen.kemi.net.logic.contact.DeleteContact;
import com.dortefen.kemi.net.logic.contact.DeleteContactRecord;
import com.dortefen.kemi.net.logic.contact.GetContactById;
import com.dortefen.kemi.net.logic.contact.GetContactList;
import com.dortefen.kemi.net.logic.contact.GetRecentContactList;
import com.dortefen.kemi.net.logic.contact.UpdateContact;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.List;
import java.util.Map;

/**
 * 联系人网络数据处理类
 */
public class ContactDataHandler {

    private static ContactDataHandler instance;

    /**
     * Double-checked lazy creation of the single instance; the private constructor prevents other
     * instances.
     */
    public static ContactDataHandler getInstance() {
        if (instance == null) {
            synchronized (ContactDataHandler.class) {
                if (instance == null) {
                    instance = new ContactDataHandler();
                }
            }
        }
        return instance;
    }

    private ContactDataHandler() {

    }

    public void dispatch(Context context, String action, Map<String, Object> paramsMap, BaseResultListener listener) {
        // Built before the action is matched. For an unknown action nothing is started, so the
        // caller's listener is never called.
        RequestResultListener resultListener = new RequestResultListener(action, listener);
        if ("getContactList".equals(action)) {
            // For example, action "getContactList" reaches its listener's onSuccess as
            // ("getContactList", obj), whatever key GetContactList reports.
            getContactList(context, paramsMap,resultListener);

        } else if("addContacts".equals(action)){
            addContacts(context,paramsMap,resultListener);

        } else if("deleteContacts".equals(action)){
            deleteContacts(context, paramsMap,resultListener);

        } else if("getContactById".equals(action)){
            getContactById(context, paramsMap,resultListener);

        }else if("updateContact".equals(action)){
            updateContact(context, paramsMap,resultListener);

        }else if("getRecentContactList".equals(action)){
            getRecentContactList(context, paramsMap,resultListener);

        }else if("addContactRecord".equals(action)){
            addContactRecord(context, paramsMap,resultListener);

        }else if("deleteContactRecords".equals(action)){
            deleteContactRecords(context, paramsMap,resultListener);

        }
    }

    /**
     *按关键字搜索联系人
     */
    public void getContactList(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // The value stored under "keyword" becomes the search text.
        String search= (String) paramsMap.get("keyword");

        new GetContactList(listener)
                    .startTask(search);
        }

    public void addContacts(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // A raw List under "contacts" plus a "source" string. The element types are not checked
        // here.
        List contactVos = (List) paramsMap.get("contacts");
        String source= (String) paramsMap.get("source");
        new AddContacts(listener)
                .startTask(contactVos,source);
    }


    /**
     * 删除联系人
     */
    public void deleteContacts(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // The cast is unchecked, so a list holding non-String elements only fails later, where the
        // elements are used.
        List<String> contactIds = (List<String>) paramsMap.get("contactIds");
        new DeleteContact(listener)
                .startTask(contactIds);
    }


    /**
     * 按ID获取联系人
     */
    public void getContactById(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // The contact id is read under the key "id", not "contactId".
        String contactId = (String) paramsMap.get("id");
        new GetContactById(listener)
                .startTask(contactId);
    }

    /**
     * 编辑联系人
     */
    public void updateContact(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // The value under "contact" must be a NetContact.
        NetContact contact = (NetContact) paramsMap.get("contact");
        new UpdateContact(listener)
                .startTask(contact);
    }


    /**
     * 获取最近联系人列表
     */
    public void getRecentContactList(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // An optional "keyword"; a missing key passes null to GetRecentContactList.
        String keyword = (String) paramsMap.get("keyword");
        new GetRecentContactList(listener)
                .startTask(keyword);
    }


    /**
     * 添加最近联系人
     */
    public void addContactRecord(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // Reads a list under "contactIds" plus a "contactType" string.
        List<String> contactIds = (List<String>) paramsMap.get("contactIds");
        String contactType = (String) paramsMap.get("contactType");
        new AddContactRecord(listener)
                .startTask(contactIds,contactType);
    }


    /**
     * 删除最近联系人
     */
    public void deleteContactRecords(Context context, Map<String, Object> paramsMap,  BaseResultListener listener){
        // Uses the same "contactIds" key as deleteContacts, but starts the record-deleting task
        // instead.
        List<String> contactIds = (List<String>) paramsMap.get("contactIds");
        new DeleteContactRecord(listener)
                .startTask(contactIds);
    }

}
