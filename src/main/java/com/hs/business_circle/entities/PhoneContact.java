/*
 * Holds one phone contact's identifiers, name, number, address, photo and sort key, and prints
 * them all in toString.
 */
package com.hs.business_circle.entities;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 封装联系人信息的类。
 */
public class PhoneContact implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long, so it can be null when no id is known, whereas photoId is a primitive that
	 * defaults to 0.
	 */
	private Long contactsId;// 通讯录id
	private String phoneNumber;// 电话号码
	private String displayName;// 联系人姓名
	private Bitmap contactPhoto;// 联系人头像
	private String lookupKey;
	private String address;// 地址
	private long photoId;
	/**
	 * Stored as given; nothing in this class compares or orders contacts by it.
	 */
	private String sortkey;

	public String getAddress() {
		return address;
	}

	public Bitmap getContactPhoto() {
		return contactPhoto;
	}

	public Long getContactsId() {
		return contactsId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getLookupKey() {
		return lookupKey;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public long getPhotoId() {
		return photoId;
	}

	public String getSortkey() {
		return sortkey;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContactPhoto(Bitmap contactPhoto) {
		this.contactPhoto = contactPhoto;
	}

	public void setContactsId(Long contactsId) {
		this.contactsId = contactsId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhotoId(long phoneid) {
		this.photoId = phoneid;
	}

	public void setSortkey(String sortkey) {
		this.sortkey = sortkey;
	}

	@Override
	public String toString() {
		// contactPhoto appears through the bitmap's own toString, and photoId is printed under the
		// label phoneid.
		return "PhoneContact [contactsId=" + contactsId + ", phoneNumber="
				+ phoneNumber + ", displayName=" + displayName + ", "
				+ ", contactPhoto=" + contactPhoto + ", lookupKey=" + lookupKey
				+ ", address=" + address + ", phoneid=" + photoId + ", sortkey="
				+ sortkey + "]";
	}

}
