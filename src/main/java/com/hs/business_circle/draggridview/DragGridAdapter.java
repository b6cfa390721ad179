/*
 * Declares what a paged drag-and-drop grid needs from its data source: item, page, row and column
 * counts, lookup of items and views by page and position, and operations that move, insert, set or
 * swap items.
 */
package com.hs.business_circle.draggridview;

import android.view.View;

public interface DragGridAdapter {

	int getItemCount();
	
	int getPageStart(int page);

	int getPageCount();

	int getRowCount();

	int getColumnCount();

	void moveItem(int oldStartPosition, int oldEndPosition, int newStartPosition);
	
	void insertItem(int page, int position);
	
	void setItemAt(int page, int position);

	View getItemView(int page, int position);
	
	Object getItem(int page, int position);

	int getPageForPosition(int position);

	boolean isEmpty2();
	
	boolean isEditing();

	void swapItems2(int position, int item);
}
