/*
 * Keeps an ordered list of Shop items and lets callers add, remove by index and swap them.
 */
package com.hs.business_circle.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FocusPage {
	
	private List items = new ArrayList();
	
	public void addItem(Shop item) {		
		items.add(item);
	}
	
	public void deleteItem(int position) {
		items.remove(position);
	}
	
	public Shop removeItem(int position) {
		// The item is read before removal so it can be returned. An index out of range throws
		// before the list changes.
		Shop item = (Shop) items.get(position);
		items.remove(position);
		return item;
	}
	
	public void swapItems(int positionA, int positionB) {
		Collections.swap(items, positionA, positionB);
	}

	public List getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later edits through either reference affect
	 * both.
	 */
	public void setItems(List items) {
		this.items = items;
	}
}
