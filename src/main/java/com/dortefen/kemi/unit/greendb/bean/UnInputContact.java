/*
 * A device contact kept apart before import, one row of the UN_INPUT_CONTACT table, carrying the
 * same data as a Contact. It has no session or relations. The copy constructor and toContact
 * convert to and from Contact field by field, in both directions leaving the id null so the row
 * keys of the two tables stay separate. Both conversions pass their arguments by position, so they
 * depend on the full constructors of both classes keeping the same argument order.
 */
package com.dortefen.kemi.unit.greendb.bean;

import java.io.Serializable;

/**
 * Entity mapped to table "UN_INPUT_CONTACT".
 */
public class UnInputContact implements Serializable {

    private Long id;
    /**
     * Primitive, so a row always has an owning user id, 0 until set.
     */
    private long userId;
    private String netId;
    private String source;
    private String deviceId;
    private String localId;
    /**
     * Boxed longs and doubles here may be null; nothing in this class fills in defaults.
     */
    private Long modification;
    private String name;
    private String pinyin;
    private String shortWord;
    private String phone;
    private String company;
    private String position;
    private String address;
    private Double lan;
    /**
     * lan and lon are passed through unchanged in both conversions, as a pair.
     */
    private Double lon;
    private String email;
    private Long lastConnectType;
    private Long lastConnectTime;
    private Long version;

    public UnInputContact() {
    }

    /**
     * Argument order must match Contact's full constructor, because both conversions pass all
     * twenty values positionally. Swapping two same-typed arguments, such as phone and email,
     * would compile and silently move data between columns.
     */
    public UnInputContact(Long id, long userId, String netId, String source, String deviceId, String localId, Long modification, String name, String pinyin, String shortWord, String phone, String company, String position, String address, Double lan, Double lon, String email, Long lastConnectType, Long lastConnectTime, Long version) {
        this.id = id;
        this.userId = userId;
        this.netId = netId;
        this.source = source;
        this.deviceId = deviceId;
        this.localId = localId;
        this.modification = modification;
        this.name = name;
        this.pinyin = pinyin;
        this.shortWord = shortWord;
        this.phone = phone;
        this.company = company;
        this.position = position;
        this.address = address;
        this.lan = lan;
        this.lon = lon;
        this.email = email;
        this.lastConnectType = lastConnectType;
        this.lastConnectTime = lastConnectTime;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public Long getModification() {
        return modification;
    }

    public void setModification(Long modification) {
        this.modification = modification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortWord() {
        return shortWord;
    }

    public void setShortWord(String shortWord) {
        this.shortWord = shortWord;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLan() {
        return lan;
    }

    public void setLan(Double lan) {
        this.lan = lan;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getLastConnectType() {
        return lastConnectType;
    }

    public void setLastConnectType(Long lastConnectType) {
        this.lastConnectType = lastConnectType;
    }

    public Long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setLastConnectTime(Long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /** A not-yet-imported copy of a device contact; the copy gets its own id. */
    public UnInputContact(Contact c) {
        // A null id lets the copy get its own key on insert instead of reusing the contact's key.
        // A null contact fails with NullPointerException at the first getter.
        this(null, c.getUserId(), c.getNetId(), c.getSource(), c.getDeviceId(), c.getLocalId(), c.getModification(),
                c.getName(), c.getPinyin(), c.getShortWord(), c.getPhone(), c.getCompany(), c.getPosition(), c.getAddress(),
                c.getLan(), c.getLon(), c.getEmail(), c.getLastConnectType(), c.getLastConnectTime(), c.getVersion());
    }

    /** The device contact again, without an id: it is not in the contact table. */
    public Contact toContact() {
        // The id is left null because the contact's original key is not kept. So new
        // UnInputContact(c).toContact() matches c in every field except the id.
        return new Contact(null, userId, netId, source, deviceId, localId, modification, name, pinyin, shortWord, phone,
                company, position, address, lan, lon, email, lastConnectType, lastConnectTime, version);
    }
}
