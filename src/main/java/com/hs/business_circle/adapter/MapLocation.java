package com.hs.business_circle.adapter;

import java.io.Serializable;

/**
 * Serializable, so it can travel as an Intent extra.
 */
public class MapLocation implements Serializable {
	/**
	 * Both start null, and the getters unbox them, so reading either before its setter throws
	 * NullPointerException.
	 */
	public Double latitude = null;
	public Double longitude = null;
	private String name;
	private String address;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	
	/**
	 * 
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

}
