/*
 * Wraps a stored Contact with a UI selection flag and derives from it the values the phone book
 * lists use for display, search, filtering and ordering. Names and phones come back as "" rather
 * than null, and both the index letter and the pinyin fall back to "#", so callers need no null
 * checks. compareTo delegates to compareSortKey, which uses getSortLetter and getPinyin to put "#"
 * entries after lettered ones. The fragments narrow their lists with matchesKeyword and
 * matchesFilter.
 */
package com.dortefen.kemi.logic.phonebook.bean;

import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.TagConnect;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Comparable is raw here: compareTo casts its argument, so comparing with anything other than a
 * ContactsInfo throws ClassCastException.
 */
public class ContactsInfo implements Serializable, Comparable {
    private final Contact contact;
    /**
     * Read by the confirm handler to collect the chosen contacts; starts unticked for every new
     * wrapper.
     */
    private boolean selected = false;

    @Override
    public int compareTo(Object another) {
        return compareSortKey((ContactsInfo) another);
    }

    public ContactsInfo(Contact contact) {
        this.contact = contact;
    }

    public String getName() {
        return contact.getName() == null ? "" : contact.getName();
    }

    public Contact getContact() {
        return contact;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPhone() {
        return contact.getPhone() == null ? "" : contact.getPhone();
    }

    /**
     * 搜索关键字和联系人信息进行匹配
     * 匹配内容包括：姓名、拼音、电话号码
     *
     * @param query 传入一个查询项
     * @return matched 返回匹配结果
     */
    public boolean matchesKeyword(String query) {
        // A null or empty query leaves this true, so an empty search keeps every contact.
        boolean matched = true;

        if (query != null && !query.isEmpty()) {
            // Pinyin and name are upper-cased as well, so "zhang" matches the name "Zhang" or the
            // pinyin "ZHANG"; digits in phone numbers are unaffected by the upper-casing.
            String upperQuery = query.toUpperCase();

            if ((getPinyin().contains(upperQuery)
                    || (getName().toUpperCase().contains(upperQuery)))) {
                matched = true;
            } else if (contact.getPhone() != null && contact.getPhone().contains(upperQuery)) {
                matched = true;
            } else {
                // The extra numbers are compared with the original query; a null list or no hit
                // leaves the contact unmatched.
                List<String> phones = contact.getPhones();
                matched = false;
                if (phones != null) {
                    for (String number : phones) {
                        if (number.contains(query)) {
                            matched = true;
                            break;
                        }
                    }
                }
            }
        }

        return matched;
    }

    public boolean matchesFilter(FilterInfo filterInfo) {
        //匹配标签
        List<TagConnect> tagConnects = contact.getConnectTags();
        long[] filterTags = filterInfo.getTagIds();

        boolean matchTag;
        // Null tag ids means no tag filter; an empty array matches nothing, because the loop never
        // runs and matchTag stays false.
        if (filterTags == null) {
            matchTag = true;
        } else {
            matchTag = false;
            for (int i = 0; i < filterTags.length; i++) {
                for (TagConnect tagConnect : tagConnects) {
                    if (tagConnect.getTag().getId() == filterTags[i]) {
                        matchTag = true;
                        break;
                    }
                }
            }
        }
        //匹配时间
        long lastTime = 0;
        // A contact with no recorded contact counts as time 0, so it passes only when the range
        // starts at 0 or earlier.
        if (contact.getLastConnectTime() != null) {
            lastTime = contact.getLastConnectTime();
        }
        // Both bounds are inclusive: a range of 100..200 accepts 100 and 200.
        boolean matchTime = lastTime >= filterInfo.getStartTime() && lastTime <= filterInfo.getEndTime();

        return matchTag && matchTime;
    }

    /**
     * 取出联系人信息的快捷索引，若无快捷索引或为非字母开头则归类至#
     */
    public String getSortLetter() {
        String shortWord = contact.getShortWord();
        // The whole short word is returned upper-cased, not only its first character, so "zs"
        // gives "ZS"; Character.isLetter also accepts CJK characters.
        String letter = (shortWord == null || shortWord.isEmpty()
                || !Character.isLetter(shortWord.charAt(0))) ? "#" : shortWord;
        return letter.toUpperCase();
    }

    /**
     * 取出用于排序的联系人拼音，若无拼音则归类至#
     */
    public String getPinyin() {
        String pinyin = contact.getPinyin();
        pinyin = (pinyin == null) || pinyin.isEmpty() ? "#" : pinyin;
        return pinyin.toUpperCase();
    }

    public int compareSortKey(ContactsInfo another) {
        // Entries under "#" sort after every lettered entry, so "#" against "A" gives 1; two "#"
        // entries or two lettered ones fall through to the pinyin comparison, where missing pinyin
        // also reads "#".
        if (getSortLetter().equals("#") && (!another.getSortLetter().equals("#"))) {
            return 1;
        } else if ((!getSortLetter().equals("#")) && another.getSortLetter().equals("#")) {
            return -1;
        } else {
            return getPinyin().compareTo(another.getPinyin());
        }
    }

    /**
     * 取得最后一次联系人方式的标签
     */
    public String getLastConnectTypeLabel() {
        String lastConnectString = "无联系记录";
        if (contact.getLastConnectTime() != null) {
            // Type codes 2, 1 and 4 map to the call, SMS and note labels; any other code with a
            // time still shows the no-record text.
            if (contact.getLastConnectType() == 2) {
                lastConnectString = "电话联系";
            } else if (contact.getLastConnectType() == 1) {
                lastConnectString = "短信联系";
            } else if (contact.getLastConnectType() == 4) {
                lastConnectString = "记录笔记";
            }
        }

        return lastConnectString;
    }

    /**
     * 取得最后一次联系人时间文本
     */
    public String getLastConnectTimeText() {
        String lastConnectString = "无联系记录";
        if (contact.getLastConnectTime() != null) {
            // The stored millisecond time is formatted by DateUtil.formatRelative.
            lastConnectString = DateUtil.formatRelative(new Date(contact.getLastConnectTime()));
        }

        return lastConnectString;
    }
}
