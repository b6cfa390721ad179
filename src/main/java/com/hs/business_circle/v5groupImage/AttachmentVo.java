package com.hs.business_circle.v5groupImage;

import java.io.Serializable;

/**
 * 类名：AttachmentVo
 * 类描述：附件
 */
public class AttachmentVo implements Serializable{

    /**
     * 附件名
     */
    public String name;

    /**
     * 资源id
     */
    public String rid;

    /**
     * url 地址
     */
    public String url;

    /**
     * 文件类型
     */
    public String type;

    /**
     * 大小
     */
    public long size;

    /**
     * 创建时间
     */
    public long ctime;

    /**
     * 附件选中
     */
    public boolean selected;

    public int index;

    /**
     * 图片宽度
     */
    private int imageWidth;
    /**
     * 图片高度
     */
    private int imageHeight;

    /**
     * Defaults to an empty string rather than null.
     */
    public String extra = "";

    /**
     * getter method
     *
     * @see AttachmentVo#imageWidth
     * @return the imageWidth
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * @param index index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @param rid rid
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * @param selected selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * getter method
     *
     * @see AttachmentVo#imageHeight
     * @return the imageHeight
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * getter method
     *
     * @see AttachmentVo#name
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * getter method
     *
     * @see AttachmentVo#rid
     * @return the rid
     */
    public String getRid() {
        return rid;
    }

    /**
     * getter method
     *
     * @see AttachmentVo#size
     * @return the size
     */
    public long getSize() {
        return size;
    }

    /**
     * Equality uses rid only. Attachments with the same rid are equal whatever their other fields,
     * and two null rids are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AttachmentVo other = (AttachmentVo) obj;
        if (rid == null) {
            if (other.rid != null)
                return false;
        } else if (!rid.equals(other.rid))
            return false;
        return true;
    }

    /**
     * Kept consistent with equals by hashing rid alone. A null rid hashes to 31, otherwise the
     * result is 31 + rid.hashCode().
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((rid == null) ? 0 : rid.hashCode());
        return result;
    }

    /**
     * Leaves out selected, index and extra.
     */
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("AttachmentVo=[").append("name=").append(name).append(",rid=")
                .append(rid).append(",type=").append(type).append(",size=").append(size)
                .append(",ctime=").append(ctime).append(",imgw=").append(imageWidth)
                .append(",imgh=").append(imageHeight).append(",url=").append(url).append("]");
        return strBuilder.toString();
    }
}
