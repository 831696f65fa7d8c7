/*
 * Turns one action key and a positional argument array into a call on a data manager, and returns
 * a DataResult. DataService.executeAction builds each command from a key made by getEnumKey and
 * passes it to execute. The part of the key before "#@#" is an enum class name and picks the
 * domain: remind writes or reads, contact reads or writes, note writes or reads, tags, or data
 * rows. The part after it picks the operation. Each domain reads args by fixed slot positions, so
 * callers must pass values in that order.
 */
package com.dortefen.kemi.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.data.base.DataProvider;
import com.dortefen.kemi.data.base.DataResult;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.Tag;

import java.util.Date;
import java.util.List;

class DataCommand implements DataProvider {

    /**
     * Used only to fetch the current user for the ALL_APP_DB contact query.
     */
    final DataService owner;
    /**
     * Key in the form "enumClassName#@#CONSTANT"; null or empty makes getResult return null.
     */
    final String action;
    /**
     * Positional parameters; the meaning of each slot depends on the domain branch.
     */
    final Object[] args;
    final Context context;

    DataCommand(DataService owner, String action, Object[] args, Context context) {
        this.owner = owner;
        this.action = action;
        this.args = args;
        this.context = context;
    }

    /**
     * Returns null only for an empty action. Otherwise eventName is always set, even when no
     * branch matches, and then data and code are never assigned.
     */
    @Override
    public DataResult getResult() {
        DataResult result = null;
        if (!TextUtils.isEmpty(action)) {
            result = new DataResult();
            String eventName;
            String eventType;
            // For example "com.dortefen.kemi.Constant$Remind$DataType#@#ALL" splits into eventType
            // "com.dortefen.kemi.Constant$Remind$DataType" and eventName "ALL". A key without the
            // separator leaves both set to the whole string, so it reaches no operation.
            String[] data = action.split("#@#");         //eventType#@#eventName
            eventType = action;
            eventName = action;
            if (data.length > 1) {
                eventType = data[0];
                eventName = data[1];
            }
            result.eventName = eventName;
            // Class.getName gives the binary name with '$' separators, which is the same form
            // getEnumKey writes before the separator.
            if (Constant.Remind.OperationType.class.getName().equals(eventType)) {           //日历操作
                Remind remind = null;
                List<Contact> contacts = null;
                List<Remind> reminds = null;
                Contact contact = null;
                // Slots are remind, contacts, result code, reminds and contact. Slot 2 must hold
                // an Integer when present; otherwise code is 0.
                if (args != null) {
                    if (args.length > 0)
                        remind = (Remind) args[0];
                    if (args.length > 1)
                        contacts = (List<Contact>) args[1];
                    result.code = args.length > 2 ? (Integer) args[2] : 0;
                    if (args.length > 3)
                        reminds = (List<Remind>) args[3];
                    if (args.length > 4)
                        contact = (Contact) args[4];
                }
                // An eventName matching none of these three leaves the call with only the code
                // set.
                if (Constant.Remind.OperationType.INSERT.name().equals(eventName)) {
                    RemindManager.getInstance().insertRemind(context, remind, contacts);
                } else if (Constant.Remind.OperationType.UPDATE.name().equals(eventName)) {
                    RemindManager.getInstance().updateRemind(context, remind, contacts);
                } else if (Constant.Remind.OperationType.DELETE_BY_CONTACT.name().equals(eventName)) {
                    RemindManager.getInstance().deleteReminds(context, reminds, contact);
                }

            } else if (Constant.Remind.DataType.class.getName().equals(eventType)) {          //日历获取
                if (Constant.Remind.DataType.COUNT_ACTIVE.name().equals(eventName)) {
                    result.data = RemindManager.getInstance().countActiveReminds(context);

                } else if (Constant.Remind.DataType.REMIND_DATES.name().equals(eventName)) {
                    result.data = RemindManager.getInstance().getRemindDates(context);
                } else {
                    // Any other name, such as ALL or AllNeedRemind, reads args[0] and args[1] as
                    // start and end. loadRemindsInRange always passes both slots, and queryReminds
                    // drops the date filter unless both are non-null.
                    result.data = RemindManager.getInstance().queryReminds(context, eventName, (Date) args[0], (Date) args[1]);
                }

            } else if (Constant.Contact.DataType.class.getName().equals(eventType)) {             //联系人查询
                // The query stays "" only when args is null. An empty array gives null:
                // loadContacts passes no params, so varargs give a zero-length array and query
                // becomes null.
                String query = "";
                if (args != null) {
                    if (args.length > 0)
                        query = (String) args[0];
                    else
                        query = null;
                }
                if (Constant.Contact.DataType.ALL_APP_DB.name().equals(eventName)) {
                    // Filters contacts by the current user's id, taken through owner.
                    result.data = ContactDataManager.getInstance().filterUserContacts(context, owner.getUser(context).getId(), query);

                } else if (Constant.Contact.DataType.UN_IMPORT_CONTACTS.name().equals(eventName)) {
                    result.data = ContactDataManager.getInstance().loadDeviceContacts(context);

                } else if (Constant.Contact.DataType.RECENT.name().equals(eventName)) {
                    result.data = ContactDataManager.getInstance().searchContacts(context, query);

                } else if (Constant.Contact.DataType.UN_IMPORTED_CACHE.name().equals(eventName)) {
                    result.data = ContactDataManager.getInstance().loadUnInputContacts(context);
                } else if (Constant.Contact.DataType.HAS_UN_IMPORT.name().equals(eventName)) {
                    result.data = ContactDataManager.getInstance().hasDevicePhoneNumber(context);
                }

            } else if (Constant.Contact.OperationType.class.getName().equals(eventType)) {         //联系人修改

                List<Contact> contacts = null;
                Contact contact = null;
                List<Data> datas = null;
                List<Data> removeDatas = null;
                List<Tag> tags = null;
                // Slots are contacts, contact, data rows, data rows to remove and tags.
                if (args != null) {
                    if (args.length > 0) {
                        contacts = (List<Contact>) args[0];
                    }
                    if (args.length > 1)
                        contact = (Contact) args[1];
                    if (args.length > 2)
                        datas = (List<Data>) args[2];
                    if (args.length > 3)
                        removeDatas = (List<Data>) args[3];
                    if (args.length > 4)
                        tags = (List<Tag>) args[4];
                }

                // Only SAVE_CONTACT sets result.data; the other operations return a result with
                // only eventName set.
                if (Constant.Contact.OperationType.INSERT.name().equals(eventName)) {

                    ContactDataManager.getInstance().createContacts(context, contacts);
                } else if (Constant.Contact.OperationType.REFRESH_UN_IMPORTED_CASHE.name().equals(eventName)) {
                    ContactDataManager.getInstance().saveUnInputContacts(context, contacts);
                } else if (Constant.Contact.OperationType.SAVE_CONTACT.name().equals(eventName)) {
                    result.data = ContactDataManager.getInstance().saveContact(context, contact, datas, removeDatas, tags);
                } else if (Constant.Contact.OperationType.DELETE.name().equals(eventName)) {
                    ContactDataManager.getInstance().removeContacts(context, contacts);
                } else if (Constant.Contact.OperationType.UPDATE.name().equals(eventName)) {
                    ContactDataManager.getInstance().updateContacts(context, contacts);
                }
            } else if (Constant.Note.OperationType.class.getName().equals(eventType)) {

                // The note branches read args[0] to args[2] without length checks. Callers must
                // pass the note, the picture paths and the contacts, or the list of notes for
                // DELETE.
                if (Constant.Note.OperationType.INSERT.name().equals(eventName)) {
                    result.data = NoteManager.getInstance().insertNote(context, (Note) args[0], (List<String>) args[1], (List<Contact>) args[2]);
                    // Runs after insertNote has stored the note, so the note id used for the
                    // action record comes from the stored row.
                    ActionManager.getInstance().recordContactsAction(context, (List<Contact>) args[2], Constant.Action.ActionType.NOTE.ordinal(), ((Note)result.data).getId());
                } else if (Constant.Note.OperationType.UPDATE.name().equals(eventName)) {
                    result.data = NoteManager.getInstance().updateNote(context, (Note) args[0], (List<String>) args[1], (List<Contact>) args[2]);
                } else if (Constant.Note.OperationType.DELETE.name().equals(eventName)) {
                    NoteManager.getInstance().deleteNotes(context, (List<Note>) args[0]);
                }
            } else if (Constant.Note.DataType.class.getName().equals(eventType)) {
                if (Constant.Note.DataType.DRAFT.name().equals(eventName)) {
                    result.data = NoteManager.getInstance().getDraftNotes(context);
                } else if (Constant.Note.DataType.ALL.name().equals(eventName)) {
                    result.data = NoteManager.getInstance().getAllNotes(context);
                }
            } else if (Constant.Tag.DataType.class.getName().equals(eventType)) {             //标签操作
                // Slots are contact, tag and result code; the code defaults to 0 when there is no
                // third slot.
                Contact contact = null;
                Tag tag = null;
                if (args != null) {
                    if (args.length > 0) {
                        contact = (Contact) args[0];
                    }
                    if (args.length > 1) {
                        tag = (Tag) args[1];
                    }
                    result.code = args.length > 2 ? (Integer) args[2] : 0;

                }
                if (Constant.Tag.DataType.UPDATE.name().equals(eventName)) {
                    result.data = ContactTagManager.getInstance().updateTag(context, tag);
                } else if (Constant.Tag.DataType.INSERT.name().equals(eventName)) {
                    result.data = ContactTagManager.getInstance().saveTagForContact(context, tag, contact);
                } else if (Constant.Tag.DataType.DELETE.name().equals(eventName)) {
                    ContactTagManager.getInstance().deleteTag(context, tag);
                } else if (Constant.Tag.DataType.ALL.name().equals(eventName)) {
                    result.data = ContactTagManager.getInstance().getContactTags(context, contact);
                }
            } else if (Constant.Data.DataType.class.getName().equals(eventType)) {
                // Unlike the other branches, the code comes first here and the contact second.
                Contact contact = null;
                if (args != null) {
                    result.code = args.length > 0 ? (Integer) args[0] : 0;
                    if (args.length > 1)
                        contact = (Contact) args[1];

                }
                if (Constant.Data.DataType.Phone.name().equals(eventName)) {
                    result.data = ContactDataManager.getInstance().getDataByType(context, Constant.Data.DataType.Phone, contact);
                    // The contact is put into extras under "contact", so the listener gets it
                    // together with its phone rows.
                    result.extras = new Bundle();
                    result.extras.putSerializable("contact", contact);
                }
            }
        }
        return result;
    }
}
