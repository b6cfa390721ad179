/*
 * An ImageView that, while overlay mode is on, draws its own sourceBitmap centred, darkens the
 * rows not yet loaded and prints the load percentage over it. With the mode off, it draws as a
 * plain ImageView. The adapter and ImageDownloadTask toggle the mode and loading flags and feed
 * progress from 0 to 1 through setProgress, which repaints. bitmapSrc holds the finally loaded
 * image separately so releaseBitmap can recycle it.
 */
package com.hs.business_circle.v5groupImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hs.business_circle.SwitchButtonStyles;
import com.hs.business_circle.widget.PhotoViewAttacher;

import java.text.DecimalFormat;

public class PorterDuffView extends ImageView {

    /**
     * Builds a one-pixel-high strip of semi-transparent black; onDraw stamps it once per row to
     * shade the image.
     */
    private static Bitmap createStripBitmap(int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, 1, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x80000000);

        RectF rect = new RectF(0, 0, width, 1);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    private Paint paint;
    private boolean porterDuffEnabled;
    /**
     * Same width as sourceBitmap; rebuilt whenever that bitmap changes.
     */
    private Bitmap stripBitmap;

    private Bitmap bitmapSrc;
    private Bitmap sourceBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean loading;
    private float progress;

    /**
     * Baseline offset that vertically centres the percentage text within the bitmap's height.
     */
    private float textY;

    private DecimalFormat percentFormat;                               //进度百分比格式化

    public PorterDuffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public void releaseBitmap() {  
        
        // Detaches the bitmap from the view first so nothing draws it after it is recycled.
        this.setImageBitmap(null);
        // 1.确定其不是null之后，判断是否回收过  
        if (bitmapSrc != null && !bitmapSrc.isRecycled()) {  
            // 2.回收并且置为null  
        	bitmapSrc.recycle();  
        	// The other references are dropped only when a live bitmapSrc was recycled.
        	bitmapSrc = null;
        	sourceBitmap = null;
        	stripBitmap = null;
        }  
        
    }  

    /**
     * 显示照片类
     */
    private PhotoViewAttacher mAttacher;

    /**
     * 获取当前的照片显示工具类
     *
     * @return mAttacher
     */
    public PhotoViewAttacher getPhotoViewAttacher() {
        return mAttacher;
    }

    /**
     * 设置当前的照片显示工具类
     *
     * @param attacher attacher
     */
    public void setPhotoViewAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, SwitchButtonStyles.PorterDuffView);
            // Index 0 of the styleable array enables overlay mode from layout XML; without
            // attributes it stays off.
            porterDuffEnabled = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        Drawable drawable = getDrawable();
        if (porterDuffEnabled && drawable != null && drawable instanceof BitmapDrawable) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
            stripBitmap = createStripBitmap(bitmapWidth);
        } else {
            // Overlay mode needs a bitmap drawable to size itself, so it is forced off otherwise.
            porterDuffEnabled = false;
        }
        paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setAntiAlias(true);
        paint.setTextSize(50);
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Half the height minus the midpoint of the font's top and bottom, both measured from the
        // baseline, centres the text.
        textY = (bitmapHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        percentFormat = new DecimalFormat("0%");
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (porterDuffEnabled) {
            int left = (getWidth() - bitmapWidth) / 2;
            int top = (getHeight() - bitmapHeight) / 2;
            // Clearing the xfermode draws the image normally before DARKEN is applied to the
            // strips.
            paint.setXfermode(null);
            canvas.drawBitmap(sourceBitmap, left, top, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
            if (loading) {
                // The unshaded area grows with progress; e.g. height 200 at 0.25 shades the top
                // 150 rows.
                int n = bitmapHeight - (int) (progress * bitmapHeight);
                for (int i = 0; i < n; i++) {
                    canvas.drawBitmap(stripBitmap, left, top + i, paint);
                }
                paint.setXfermode(null);
                int color = paint.getColor();
                paint.setColor(Color.WHITE);
                paint.setTextSize(50);
                // The "0%" pattern multiplies by 100, so 0.25 becomes 25%.
                String percent = percentFormat.format(progress);
                float textSize = paint.measureText(percent);
                String percentText = percentFormat.format(progress);
                float paddingX = (bitmapWidth - textSize) / 2;
                canvas.drawText(percentText, left + paddingX, top + textY, paint);
                // Restores the previous colour so later draws are unaffected.
                paint.setColor(color);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 获取图片bitmap原始数据
     *
     * @return bitmapSrc
     */
    public Bitmap getBitMapSrc() {
        return bitmapSrc;
    }

    /**
     * 设置图片bitmap原始数据
     *
     * @param bitmapSrc bitmapSrc
     */
    public void setBitMapSrc(Bitmap bitmapSrc) {
        this.bitmapSrc = bitmapSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        // Ignored unless overlay mode is on; otherwise recomputes size, strip and text position
        // for the new bitmap.
        if (porterDuffEnabled) {
            sourceBitmap = bitmap;
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
            stripBitmap = createStripBitmap(bitmapWidth);
            FontMetrics fontMetrics = paint.getFontMetrics();
            textY = (bitmapHeight - fontMetrics.bottom - fontMetrics.top) / 2;
            setImageBitmap(bitmap);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPorterDuffMode(boolean enabled) {
        porterDuffEnabled = enabled;
    }

    public void setProgress(float progress) {
        // Progress is stored and repainted only in overlay mode; updates arriving after the mode
        // is off are dropped.
        if (porterDuffEnabled) {
            this.progress = progress;
            invalidate();
        }
    }
}
