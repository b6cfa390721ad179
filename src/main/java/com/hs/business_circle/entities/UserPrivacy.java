/*
 * Holds one user account record: contact details, nickname, icon, background, password, sex,
 * level, status and three long time values. equals and hashCode both use all thirteen fields, so
 * two records match only when every value matches. Changing any field after the object is put into
 * a hash-based set or map changes its hash.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

public class UserPrivacy implements Serializable {

	private static final long serialVersionUID = -4440154612802227631L;
	private String background;// 背景图
	private String id;
	/**
	 * The time values ctime, etime and utime are primitives, so an unset record reports 0 for
	 * each, never null.
	 */
	private long ctime;
	private String emial;
	private long etime;
	private String icon;// 头像
	private String level;
	private String mobile;// 手机号
	private String nickName;// 用户名称，昵称
	private String password;// 密码
	private String sex;// 性别
	private long utime;
	private String status;		//用户状态

	public String getBackground() {
		return background;
	}

	public long getCtime() {
		return ctime;
	}

	public String getEmial() {
		return emial;
	}

	public long getEtime() {
		return etime;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return password;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public long getUtime() {
		return utime;
	}

	/**
	 * Runs every comparison instead of returning at the first mismatch, and b can only turn false.
	 * The result is therefore true only if all thirteen fields match. A null string field matches
	 * only another null.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean b = true;
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserPrivacy other = (UserPrivacy) obj;
		if (background == null) {
			if (other.background != null)
				b = false;
		} else if (!background.equals(other.background))
			b = false;
		if (ctime != other.ctime)
			b = false;
		if (emial == null) {
			if (other.emial != null)
				b = false;
		} else if (!emial.equals(other.emial))
			b = false;
		if (etime != other.etime)
			b = false;
		if (icon == null) {
			if (other.icon != null)
				b = false;
		} else if (!icon.equals(other.icon))
			b = false;
		if (id == null) {
			if (other.id != null)
				b = false;
		} else if (!id.equals(other.id))
			b = false;
		if (level == null) {
			if (other.level != null)
				b = false;
		} else if (!level.equals(other.level))
			b = false;
		if (mobile == null) {
			if (other.mobile != null)
				b = false;
		} else if (!mobile.equals(other.mobile))
			b = false;
		if (nickName == null) {
			if (other.nickName != null)
				b = false;
		} else if (!nickName.equals(other.nickName))
			b = false;
		if (password == null) {
			if (other.password != null)
				b = false;
		} else if (!password.equals(other.password))
			b = false;
		if (sex == null) {
			if (other.sex != null)
				b = false;
		} else if (!sex.equals(other.sex))
			b = false;
		if (status == null) {
			if (other.status != null)
				b = false;
		} else if (!status.equals(other.status))
			b = false;
		if (utime != other.utime)
			b = false;
		return b;
	}

	/**
	 * Folds the same thirteen fields as equals with multiplier 31, starting from 1 and using 0 for
	 * a null string. Each long is reduced to an int by XORing its high and low halves: for
	 * example, ctime 5 gives 5 ^ 0 = 5. Equal records therefore always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((background == null) ? 0 : background.hashCode());
		result = prime * result + (int) (ctime ^ (ctime >>> 32));
		result = prime * result + ((emial == null) ? 0 : emial.hashCode());
		result = prime * result + (int) (etime ^ (etime >>> 32));
		result = prime * result + ((icon == null) ? 0 : icon.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((level == null) ? 0 : level.hashCode());
		result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
		result = prime * result
				+ ((nickName == null) ? 0 : nickName.hashCode());
		result = prime * result
				+ ((password == null) ? 0 : password.hashCode());
		result = prime * result + ((sex == null) ? 0 : sex.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		result = prime * result + (int) (utime ^ (utime >>> 32));
		return result;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public void setEmial(String emial) {
		this.emial = emial;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUtime(long utime) {
		this.utime = utime;
	}

	/**
	 * Lists all thirteen fields, starting with id and mobile, in an order unlike the declaration
	 * order.
	 */
	@Override
	public String toString() {
		return "UserPrivacy [id=" + id + ", mobile=" + mobile + ", password="
				+ password + ", icon=" + icon + ", nickName=" + nickName
				+ ", emial=" + emial + ", level=" + level + ", sex=" + sex
				+ ", ctime=" + ctime + ", utime=" + utime + ", etime=" + etime
				+ ", background=" + background + ", status=" + status + "]";
	}

}
