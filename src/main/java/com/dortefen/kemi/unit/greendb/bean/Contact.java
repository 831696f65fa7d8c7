/*
 * This is a greenDAO entity for a contact row. It has a to-one User and five to-many lists: data,
 * tags, reminds, notes and actions. Each list is queried by this contact's id on first access and
 * kept until its reset method runs. The lazy getters and delete, update and refresh need a session
 * from __setDaoSession. Beyond its persisted columns, the class keeps an in-memory phone list
 * built from phone-type Data rows and a formatted last-contact string. isMatch uses these for
 * search by name, pinyin or phone, and findContact looks a contact up by id through the
 * application's session.
 */
package com.dortefen.kemi.unit.greendb.bean;

import android.text.TextUtils;

import com.dortefen.kemi.Constant.Data.DataType;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.dao.ContactDao;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Serializable {

	private Long id;
	private long userId;
	private String netId;
	private String source;
	private String deviceId;
	private String localId;
	private Long modification;
	private String name;
	private String pinyin;
	private String shortWord;
	private String phone;
	private String company;
	private String position;
	private String address;
	private Double lan;
	private Double lon;
	private String email;
	private Long lastConnectType;
	private Long lastConnectTime;
	private Long version;
	private User user;
	/**
	 * Holds the userId that the cached user was loaded for. A null value means the user has not
	 * been loaded yet.
	 */
	private Long user__resolvedKey;
	private List<Data> data;
	private List<TagConnect> connectTags;
	private List<RemindConnect> connectReminds;
	private List<NoteContactConnect> connectNotes;
	private List<ActionConnect> connectActions;
	/**
	 * Transient, so a deserialized contact is detached until __setDaoSession is called again.
	 */
	private transient DaoSession daoSession;
	private transient ContactDao myDao;
	/**
	 * Not set by any constructor and starts as an empty string.
	 */
	private String lastContactTimeFormat = "";

	public Contact() {
		
	}

	public Contact(Long id) {
		this.id = id;
	}

	/**
	 * Sets only the persisted columns; the cached relations and phone list stay null until they
	 * are first used.
	 */
	public Contact(Long id, long userId, String netId, String source, String deviceId, String localId, Long modification, String name, String pinyin, String shortWord, String phone, String company, String position, String address, Double lan, Double lon, String email, Long lastConnectType, Long lastConnectTime, Long version) {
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

	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getContactDao() : null;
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

	public User getUser() {
		long __key = this.userId;
		// The user is reloaded whenever userId differs from the key it was last resolved for, for
		// example after setUserId.
		if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			User userNew = (User) daoSession.getUserDao().load(__key);
			synchronized (this) {
				user = userNew;
				user__resolvedKey = __key;
			}
		}
		return user;
	}

	public void setUser(User user) {
		if (user == null) {
			throw new DaoException("To-one property 'userId' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.user = user;
			// A user whose id is null throws NullPointerException when that id is unboxed into
			// userId.
			userId = user.getId();
			user__resolvedKey = userId;
		}
	}

	/**
	 * The first call queries Data rows by this contact's id. Later database changes are not seen
	 * until resetData clears the cache.
	 */
	public List<Data> getData(){
		if (data == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			List<Data> dataNew = daoSession.getDataDao()._queryContact_Data(id);
			synchronized (this) {
				// Checked again inside the lock: if two threads both queried, the first list
				// stored wins and both threads return that same instance.
				if(data == null) {
					data = dataNew;
				}
			}
		}
		return data;
	}
	
	/**
	 * Clears only the cached Data list; a phone list already built by getPhones is kept.
	 */
	public synchronized void resetData() {
		data = null;
	}

	public List<TagConnect> getConnectTags() {
		if (connectTags == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			// The tags, reminds, notes and actions lists use the same lazy load and double check
			// as getData.
			List<TagConnect> connectTagsNew = daoSession.getTagConnectDao()._queryContact_ConnectTags(id);
			synchronized (this) {
				if(connectTags == null) {
					connectTags = connectTagsNew;
				}
			}
		}
		return connectTags;
	}

	public synchronized void resetConnectTags() {
		connectTags = null;
	}

	public List<RemindConnect> getConnectReminds() {
		if (connectReminds == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			List<RemindConnect> connectRemindsNew = daoSession.getRemindConnectDao()._queryContact_ConnectReminds(id);
			synchronized (this) {
				if(connectReminds == null) {
					connectReminds = connectRemindsNew;
				}
			}
		}
		return connectReminds;
	}

	public synchronized void resetConnectReminds() {
		connectReminds = null;
	}

	public List<NoteContactConnect> getConnectNotes() {
		if (connectNotes == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			List<NoteContactConnect> connectNotesNew = daoSession.getNoteContactConnectDao()._queryContact_ConnectNotes(id);
			synchronized (this) {
				if(connectNotes == null) {
					connectNotes = connectNotesNew;
				}
			}
		}
		return connectNotes;
	}

	public synchronized void resetConnectNotes() {
		connectNotes = null;
	}

	public List<ActionConnect> getConnectActions() {
		if (connectActions == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			List<ActionConnect> connectActionsNew = daoSession.getActionConnectDao()._queryContact_ConnectActions(id);
			synchronized (this) {
				if(connectActions == null) {
					connectActions = connectActionsNew;
				}
			}
		}
		return connectActions;
	}

	public synchronized void resetConnectActions() {
		connectActions = null;
	}

	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}
	
	/**
	 * Falls back to the phone when name is null or empty. Example: name "" and phone "123" gives
	 * "123".
	 */
	public String getShowName() {
		return TextUtils.isEmpty(name) ? phone : name;
	}
	
	/**
	 * Replaces the cached phones. An empty list is refilled from the Data rows on the next
	 * getPhones call, and null is replaced by a new list.
	 */
	public void setPhones(List<String> phones) {
		this.mPhones = phones;
	}

	private List<String> mPhones;
	public List<String> getPhones() {
		if (mPhones == null) {
			mPhones = new ArrayList<String>();
		}
		
		// The list is built only when empty. Once filled, it is returned as is, even after
		// resetData.
		if (mPhones.isEmpty()) {
			// Any failure is swallowed, such as a detached contact or a null type id. Phones
			// collected before the failure stay in the list, and a detached contact gets an empty
			// list.
			try {
				for (Data data : getData()) {
					// The stored type id is compared with the ordinal of DataType.Phone, so this
					// depends on the order of the enum's constants.
					if (data.getTypeId().intValue() == DataType.Phone.ordinal()) {
						mPhones.add(data.getValue());
					}
				}
			} catch (Exception e) {
			}
		}
		return mPhones;
	}

	/**
	 * Queries through the application's session, not this entity's, and returns the first row with
	 * the id, or null if there is none.
	 */
	public static Contact findContact(Long id) {
		List<Contact> list = MyApplication.getDaoSession(MyApplication.getInstance()).getContactDao().queryBuilder()
				.where(ContactDao.Properties.Id.eq(id)).list();
		if (list.size() != 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * A null or empty phrase matches every contact. The name match is case-sensitive; the pinyin
	 * match is not, because both sides are upper-cased. Example: pinyin "zhangsan" with the phrase
	 * "ZHANG" matches.
	 */
	public boolean isMatch(String phrase) {
		boolean match = false;

		if (TextUtils.isEmpty(phrase)) {
			match = true;
		}
		else {
			// && binds tighter than ||, so each null check guards only its own field.
			if (null != name && name.contains(phrase) || null != pinyin && pinyin.toUpperCase().contains(phrase.toUpperCase())) {
				match = true;
			}
			else {

				// Reached only when neither name nor pinyin matched. It can trigger the lazy Data
				// query through getPhones, and it stops at the first phone that contains the
				// phrase.
				for(String phone : getPhones()) {
					if (null != phone && phone.contains(phrase)){
						match = true;
						break;
					}
				}
			}
		}
		return match;
	}

	public String getLastContactTimeFormat() {
		return lastContactTimeFormat;
	}

	public void setLastContactTimeFormat(String lastContactTimeFormat) {
		this.lastContactTimeFormat = lastContactTimeFormat;
	}
}
