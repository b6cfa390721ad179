/*
 * Feeds a grid of CustomGallery items, showing a micro thumbnail for each item and keeping
 * selection in each item's isSeleted flag. Thumbnails are looked up in the MediaStore by file path
 * in getThumbnail and kept in a SoftMemoryCache keyed by sdcardPath, which clearCache empties. In
 * multiple-pick mode getView also asks the hosting MeipuAlbumsActivity whether a path is selected
 * and marks the item, so the context must be that activity. addAll replaces the whole list, and
 * the selection methods scan it in order.
 */
package com.hs.business_circle.meipu;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.CustomGallery;
import com.hs.business_circle.image.cache.SoftMemoryCache;

import cn.image.loader.ImageSource;

import java.util.ArrayList;
import java.util.List;

public class MeipuGalleryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater infalter;
    /**
     * Untyped list that every read casts to CustomGallery; in getView a bad element is caught, but
     * in selectAll, isAllSelected, isAnySelected and getSelected it throws.
     */
    private ArrayList data = new ArrayList();
    private SoftMemoryCache softMemoryCache;
    private List selectCount;

    private boolean isActionMultiplePick;

    /**
     * The context must be an Activity, since getView casts it for the thumbnail query.
     */
    public MeipuGalleryAdapter(Context c, ImageSource imageLoader) {
    	 infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = c;
        selectCount = new ArrayList();
        softMemoryCache = new SoftMemoryCache(0);
        clearCache();
    }

    public void clearCache() {
        selectCount.clear();
        softMemoryCache.clear();
    }

    public void setMultiplePick(boolean isMultiplePick) {
        this.isActionMultiplePick = isMultiplePick;
    }

    public void selectAll(boolean selection) {
        for (int i = 0; i < data.size(); i++) {
        	((CustomGallery) data.get(i)).isSeleted = selection;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true on an empty list, while isAnySelected returns false on an empty list.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;

        for (int i = 0; i < data.size(); i++) {
            if (!((CustomGallery) data.get(i)).isSeleted) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    public boolean isAnySelected() {
        boolean isAnySelected = false;

        for (int i = 0; i < data.size(); i++) {
            if (((CustomGallery) data.get(i)).isSeleted) {
                isAnySelected = true;
                break;
            }
        }
        return isAnySelected;
    }

    public ArrayList getSelected() {
        // New list holding the same item objects, so later flag changes on them also show in the
        // adapter.
        ArrayList dataT = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            if (((CustomGallery) data.get(i)).isSeleted) {
            	dataT.add(((CustomGallery) data.get(i)));
            }
        }
        return dataT;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return (CustomGallery) data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
           
            convertView = infalter.inflate(R.layout.gallery_item, null);
            holder = new ViewHolder();
            holder.imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
            holder.imgQueueMultiSelected = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imgQueue.setTag(position);
        
        try {
        	// On a cache miss the MediaStore query runs inside getView, and the result is passed
        	// to put even when it is null.
        	Bitmap  bm  = softMemoryCache.get(((CustomGallery) data.get(position)).sdcardPath);
        	if(bm==null){
        		bm = getThumbnail((Activity) mContext, ((CustomGallery) data.get(position)).sdcardPath);
        		  softMemoryCache.put(((CustomGallery) data.get(position)).sdcardPath, bm);
        	} 
        	if(bm==null){
        		holder.imgQueue.setImageResource(R.drawable.no_media);
        	}else{
        		holder.imgQueue.setImageBitmap(bm);
        	}
            if (isActionMultiplePick) {
                holder.imgQueueMultiSelected.setSelected(((CustomGallery) data.get(position)).isSeleted);
                // Items the activity reports as picked are switched on here; this branch never
                // switches an item off.
                if(((MeipuAlbumsActivity) mContext).isSelect(((CustomGallery) data.get(position)).sdcardPath)){
                	((CustomGallery) data.get(position)).isSeleted=true;
                	holder.imgQueueMultiSelected.setSelected(true);
                }
            }
            holder.imgQueueMultiSelected.setTag(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView imgQueue;
        ImageView imgQueueMultiSelected;
    }

    public void addAll(ArrayList files) {
        try {
            // If files is null, addAll throws after the clear, the exception is printed, and the
            // adapter is left empty but still notified.
            this.data.clear();
            this.data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }
    
    /**
     * The path is matched against DATA without regard to case. If no row matches, id stays 0 and
     * that id is passed to the thumbnail lookup. The cursor is closed once the id has been read.
     */
    public static  Bitmap  getThumbnail(Activity act, String path) {
		 ContentResolver  cr = act.getContentResolver();
		 // Only the first matching row is read, so with several matches the sort by bucket name
		 // decides which id is used.
		 Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				 new String[] { MediaStore.Images.Media._ID },
	                "LOWER(" + MediaStore.Images.Media.DATA + ")=?", 
	                new String[] { path.toLowerCase() }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		
		 long id =0;
		 if(cursor.moveToNext())
			  id =  cursor.getLong(0);
		 cursor.close();
		 Bitmap  bm =  MediaStore.Images.Thumbnails.getThumbnail(cr, id,MediaStore.Images.Thumbnails.MICRO_KIND, null);
		 return bm;
	}
}
