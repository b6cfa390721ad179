/*
 * Holds one share option: a name, an integer icon and the goods to share. Equality and hashing use
 * only the name.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

/**
 * 分享条目的实体类。
 */
public class ShareVo implements Serializable {
	private static final long serialVersionUID = 7788399092253900839L;
	public String name;
	public int icon;
	private Goods goods;
	
	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	@Override
	public boolean equals(Object o) {
		
		// If either name is null or empty, the result is false. A nameless entry therefore never
		// matches anything, not even itself.
		if (o instanceof ShareVo && name != null
				&& ((ShareVo) o).name != null && !"".equals(name)
				&& !"".equals(((ShareVo) o).name)) {
			if (name.equals(((ShareVo) o).name)) {
				return true;
			} else
				return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
