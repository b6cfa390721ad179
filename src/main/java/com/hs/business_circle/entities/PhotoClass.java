/*
 * Describes one photo album by its directory path, name, picture and count. Equality and hashing
 * use only the directory path, so two albums with the same path count as the same album in sets
 * and maps.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

/**
 * 商品 图片专辑类
 */
public class PhotoClass implements Serializable ,Cloneable {
	
	private static final long serialVersionUID = 475068807074042380L;
	private String fileName;
	private String picture;
	private String superiorPath;
	private int count;
	
	
	public String getDir() {
		return superiorPath;
	}
	public String getName() {
		return fileName;
	}
	public int getNum() {
		return count;
	}
	public String getPicture() {
		return picture;
	}
	
	
	public void setDir(String superiorPath) {
		this.superiorPath = superiorPath;
	}
	public void setName(String name) {
		this.fileName = name;
	}
	public void setNum(int num) {
		this.count = num;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}


	@Override
	public boolean equals(Object o){
		boolean equal = false;
		if(o == null || !(o instanceof PhotoClass)){
			equal = false;
		}else{
			PhotoClass p = (PhotoClass) o;
			// An album whose own path is null never equals anything, even another album with a
			// null path. hashCode gives 0 in that case.
			if(this.superiorPath != null){
				equal = this.superiorPath.equals(p.superiorPath);
			}
		}
		return equal;
	}

	@Override
	public int hashCode(){
		// Hashes the same field that equals compares, so equal albums always share a hash.
		return superiorPath == null ? 0 : superiorPath.hashCode();
	}

}
