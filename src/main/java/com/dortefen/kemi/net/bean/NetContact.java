/*
 * Holds one contact as exchanged with the server and converts it to and from other forms. The
 * constructor builds it from the edit screen's field items and selected tags, and loadContact
 * builds it from a local Contact and its Data rows. getData, getTagList and toGreenDao convert it
 * back the other way. Before upload, concatToProperSize trims the text fields and toJSONString
 * writes the request body. toJSONString also compresses local pictures into mFiles and rewrites
 * their entries in contactPics, so mFiles is filled only after toJSONString has run.
 */
package com.dortefen.kemi.net.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.logic.client.helper.ContactFieldFactory;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.sjbbase.util.BitmapUtil;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人
 */
public class NetContact implements Serializable {
    /**
     * 联系人ID
     */
    public long contactId;
    public String deviceDbId;       // 设备上联系人数据库ID（此联系人在本地数据库的ID）
    /**
     * Filled from the application instance each time an object is created, including through the
     * no-argument constructor that loadContact uses.
     */
    public String deviceId = MyApplication.getInstance().getImei();     // 设备ID
    public String dataStatus = "1";     // 联系人状态

    public String lastContactTime;      // 最后一次联系的时间
    public int lastContactType;        // 最后一次联系的类型

    public String contactName;      // 联系人姓名

    public String cnquanpin;    // 联系人姓名的全拼

    public String cnjianpin;    // 联系人姓名的简拼

    public List<String> phoneNos;       // 联系人电话

    public String addr;     // 联系人地址

    public String company;      // 联系人公司

    public String positions;    // 联系人职位

    public List<String> emails; //邮箱地址

    public double lat, lon;     // 纬度，经度

    /**
     * Each entry groups values under one field name; loadContact merges rows that share a name,
     * while the editing constructor adds one entry per item.
     */
    public ArrayList<KeyValueArray> otherInfo;  // 其他信息

    public List<Long> tagIds;    // 标签id

    public ArrayList<KeyValue> tags;    // 标签，key为标签id，value为标签名称

    public List<String> contactPics; // 联系人头像地址列表

    public String remarks;       // 备注

    public long dataVersion; //version,for same contact

    /**
     * Rebuilt by each toJSONString call with the compressed copies of local pictures, in the same
     * order as their "new" placeholders in contactPics.
     */
    public List<File> mFiles;   //发送图片的时候用

    public NetContact() {
    }

    /**
     * Only non-empty values are used: name, company, position and address keep the last matching
     * item, while phones and emails accumulate. tagIds, phoneNos and emails stay null when nothing
     * qualifies, and toJSONString then leaves out tagIds and emails.
     */
    public NetContact(List<DataItem> itemList, List<Tag> tags, List<DataItem> moreList, String pics, String remarks) {
        List<Tag> chosenTagList = new ArrayList<Tag>();
        List<String> phoneNoList = new ArrayList<String>();

        for (Tag tag : tags) {
            if (tag.isSelected) {
                chosenTagList.add(tag);
            }
        }

        if (!chosenTagList.isEmpty()) {
            tagIds = new ArrayList<Long>();
            for (Tag tag : chosenTagList) {
                tagIds.add(tag.getId());
            }
        }

        for (DataItem item : itemList) {
            if (!TextUtils.isEmpty(item.value)) {
                Data data = item.data;
                if (data.getTypeId() == Constant.Data.DataType.Name.ordinal()) {
                    contactName = item.value;
                } else if (data.getTypeId() == Constant.Data.DataType.Phone.ordinal()) {
                    phoneNoList.add(item.value);
                } else if (data.getTypeId() == Constant.Data.DataType.Email.ordinal()) {
                    if (emails == null) {
                        emails = new ArrayList<String>();
                    }
                    emails.add(item.value);
                } else if (data.getTypeId() == Constant.Data.DataType.Organization.ordinal()) {
                    company = item.value;
                } else if (data.getTypeId() == Constant.Data.DataType.Position.ordinal()) {
                    positions = item.value;
                } else if (data.getTypeId() == Constant.Data.DataType.Address.ordinal()) {
                    addr = item.value;
                }
            }
        }

        if (!phoneNoList.isEmpty()) {
            phoneNos = phoneNoList;
        }

        if (moreList != null && !moreList.isEmpty()) {
            otherInfo = new ArrayList<KeyValueArray>();

            Map<String, KeyValueArray> map = new HashMap<String, KeyValueArray>();

            KeyValueArray kya;

            for (DataItem item : moreList) {
                // Replaces a null value on the caller's item itself, so the item holds ""
                // afterwards; two items both named "QQ" become two separate one-value entries.
                if (item.value == null) {
                    item.value = "";
                }
                kya = new KeyValueArray();
                kya.key = item.name;
                kya.value = new ArrayList<String>();
                kya.value.add(item.value);
                otherInfo.add(kya);
            }
        }

        // A non-null path becomes the only picture entry; null leaves no picture list at all.
        if (pics != null) {
            if (contactPics == null) {
                contactPics = new ArrayList<String>();
            }

            contactPics.clear();

            contactPics.add(pics);
        } else {
            contactPics = null;
        }

        this.remarks = remarks;
    }

    /**
     * Builds the JSON by hand: appendField skips null or empty values and ends each field with a
     * comma, and the last comma is dropped before closing. contactId and dataVersion are always
     * written, even as 0, while lat and lon appear only when both are positive.
     */
    public String toJSONString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        appendField(sb, "contactId", String.valueOf(contactId), false);
        appendField(sb, "dataVersion", String.valueOf(dataVersion), false);
        if (lat > 0 && lon > 0) {
            appendField(sb, "lat", String.valueOf(lat), false);
            appendField(sb, "lon", String.valueOf(lon), false);
        }

        appendField(sb, "contactName", contactName, true);
        appendField(sb, "company", company, true);
        appendField(sb, "positions", positions, true);

        appendField(sb, "deviceDbId", deviceDbId, true);
        appendField(sb, "deviceId", deviceId, true);
        appendField(sb, "addr", addr, true);
        if (lat > 0 && lon > 0) {

        }

        // These values are already serialized JSON, so they are appended without extra quoting.
        appendField(sb, "phoneNos", JSON.toJSONString(phoneNos), false);
        if (tagIds != null) {
            appendField(sb, "tagIds", JSON.toJSONString(tagIds), false);
        }

        if (emails != null) {
            appendField(sb, "emails", JSON.toJSONString(emails), false);
        }

        if (otherInfo != null) {
            appendField(sb, "otherInfo", JSON.toJSONString(otherInfo), false);
        }

        mFiles = new ArrayList<File>();

        if (contactPics != null) {
            for (int i = 0; i < contactPics.size(); i++) {
                String path = contactPics.get(i);
                if (path != null && !isNetPic(path)) {
                    mFiles.add(new File(BitmapUtil.compressImage(path)));
                    contactPics.set(i, "new" + i);
                }
            }
        }

        appendField(sb, "plist", JSON.toJSONString(contactPics), false);

        if (remarks != null) {
            // Serialized here so the text is quoted and escaped; an empty remark therefore still
            // appears, as "".
            appendField(sb, "remarks", JSON.toJSONString(remarks), false);
        }

        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }

        sb.append("}");

        return sb.toString();
    }

    private boolean isNetPic(String pic) {
        if (pic != null && pic.length() > 7 && pic.substring(0, 7).equals("http://")) {
            return true;
        }

        return false;
    }

    /**
     * With includeStringSign set, fastjson quotes and escapes the value; without it the value goes
     * in raw, so it must already be a number or valid JSON.
     */
    private void appendField(StringBuilder sb, String key, String value, boolean includeStringSign) {
        if (!TextUtils.isEmpty(value)) {
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            if (includeStringSign) {
                // 转义引号等特殊字符，保证生成的json合法
                sb.append(JSON.toJSONString(value));
            } else {
                sb.append(value);
            }
            sb.append(",");
        }
    }

    /**
     * 截取到规定大小
     */
    public void concatToProperSize() {
        // Limits are counted in Java chars: 30 for the name, 20 for each phone, and 50 each for
        // company, position, every email and the address. Lists are trimmed in place.
        if (contactName != null && contactName.length() > 30) {
            contactName = contactName.substring(0, 30);
        }

        if (phoneNos != null) {
            for (int i = 0; i < phoneNos.size(); i++) {
                if (phoneNos.get(i) != null && phoneNos.get(i).length() > 20) {
                    phoneNos.set(i, phoneNos.get(i).substring(0, 20));
                }
            }
        }

        if (company != null && company.length() > 50) {
            company = company.substring(0, 50);
        }

        if (positions != null && positions.length() > 50) {
            positions = positions.substring(0, 50);
        }

        if (emails != null) {
            for (int i = 0; i < emails.size(); i++) {
                if (emails.get(i) != null && emails.get(i).length() > 50) {
                    emails.set(i, emails.get(i).substring(0, 50));
                }
            }
        }

        if (addr != null && addr.length() > 50) {
            addr = addr.substring(0, 50);
        }
    }

    /**
     * 转为GreenDao
     */
    public Contact toGreenDao() {
        // Only the scalar fields and phones are copied; tags, emails, other info, pictures and
        // remarks are not. The last-contact type and time are set only when a time string exists,
        // and the time is parsed by DateUtil.
        Contact contact = new Contact();
        contact.setNetId(String.valueOf(contactId));
        contact.setName(contactName);
        contact.setCompany(company);
        contact.setPosition(positions);
        contact.setPinyin(cnquanpin);
        contact.setShortWord(cnjianpin);
        contact.setAddress(addr);
        if (this.lastContactTime != null) {
            contact.setLastConnectType((long) this.lastContactType);
            contact.setLastConnectTime(DateUtil.parseDateTime(this.lastContactTime).getTime());
        }

        contact.setPhones(phoneNos);

        return contact;
    }

    /**
     * 装载数据
     */
    public static NetContact loadContact(Contact c) {
        // Rows with an empty name or value are skipped, phone rows go to phoneNos, name rows are
        // ignored, and every other row is grouped by its name.
        NetContact contact = new NetContact();
        contact.deviceDbId = c.getLocalId();
        contact.contactName = c.getName();
        contact.addr = c.getAddress();
        contact.company = c.getCompany();
        contact.positions = c.getPosition();

        List<Data> netContactDatas = DataService.getInstance().getData(c.getLocalId());

        if (netContactDatas != null) {
            List<String> phones = new ArrayList<String>();
            ArrayList<KeyValueArray> others = new ArrayList<KeyValueArray>();
            for (Data contactData : netContactDatas) {
                if (TextUtils.isEmpty(contactData.getName()) || TextUtils.isEmpty(contactData.getValue())) {
                    continue;
                }

                if (contactData.getTypeId() == Constant.Data.DataType.Phone.ordinal()) {
                    phones.add(contactData.getValue());
                } else if (contactData.getTypeId() != Constant.Data.DataType.Name.ordinal()) {
                    if (!TextUtils.isEmpty(contactData.getName()) &&
                            !TextUtils.isEmpty(contactData.getValue())) {
                        boolean hasInsert = false;

                        // The value is cut to 20 chars on the Data object itself before grouping.
                        if (contactData.getValue().length() > 20) {
                            contactData.setValue(contactData.getValue().substring(0, 20));
                        }

                        // A linear search finds an entry with the same name; rows ("QQ","1") and
                        // ("QQ","2") yield one entry QQ holding [1, 2].
                        for (KeyValueArray otherInfo : others) {
                            if (otherInfo.key.equals(contactData.getName())) {
                                otherInfo.value.add(contactData.getValue());
                                hasInsert = true;
                                break;
                            }
                        }

                        if (!hasInsert) {
                            others.add(new KeyValueArray(contactData.getName(), contactData.getValue()));
                        }
                    }
                }
            }
            // phoneNos becomes an empty list when rows exist but none are phones, and stays null
            // when no rows came back.
            contact.phoneNos = phones;
            if (others != null && !others.isEmpty()) {
                contact.otherInfo = others;
            }
        }

        return contact;
    }

    /**
     * 将联系人数据填充到各列表中
     */
    public void getData(List<DataItem> itemList, List<String> tagsTvList, List<DataItem> moreList) {
        // Appends to the caller's lists in a fixed order: name, up to three phones, the first
        // email or "", company, position and address. Other info goes to moreList as Custom items
        // named by their key, and tag keys go to tagsTvList.
        DataItem nameItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Name.ordinal(), contactName);
        DataItem compItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Organization.ordinal(), company);
        DataItem posiItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Position.ordinal(), positions);
        DataItem emailItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Email.ordinal(), emails != null && emails.size() > 0 ? emails.get(0) : "");
        DataItem addrItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Address.ordinal(), addr != null ? addr : "");

        itemList.add(nameItem);
        if (phoneNos != null) {
            // 只显示3个电话号码
            for (int i = phoneNos.size() - 1; i >= 3; --i) {
                phoneNos.remove(i);
            }

            for (String no : phoneNos) {
                DataItem phoneItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Phone.ordinal(), no);
                itemList.add(phoneItem);
            }
        }
        itemList.add(emailItem);
        itemList.add(compItem);
        itemList.add(posiItem);
        itemList.add(addrItem);


        if (otherInfo != null) {
            for (KeyValueArray others : otherInfo) {
                if (others.value != null) {
                    for (String other : others.value) {
                        if (other == null) {
                            other = "";
                        }

                        DataItem otherItem = ContactFieldFactory.createFieldWithValue(Constant.Data.DataType.Custom.ordinal(), other);
                        otherItem.name = others.key;
                        moreList.add(otherItem);
                    }
                }
            }
        }

        if (tagsTvList != null) {
            if (tags != null) {
                for (KeyValue keyValue : tags) {
                    tagsTvList.add(keyValue.key);
                }
            }
        }
    }

    /**
     * 招出tagList
     */
    public List<Tag> getTagList() {
        // Each tag key is parsed as a long id, so a non-numeric key throws NumberFormatException;
        // the result is an empty list when there are no tags.
        List<Tag> tagList = new ArrayList<Tag>();
        if (tags != null) {
            for (KeyValue keyValue : tags) {
                Tag tag = new Tag();
                tag.setId(Long.valueOf(keyValue.key));
                tag.setValue(keyValue.value);
                tagList.add(tag);
            }
        }

        return tagList;
    }
}
