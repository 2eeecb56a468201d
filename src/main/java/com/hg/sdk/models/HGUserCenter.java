/*
 * Represents one entry in the user center list: an icon resource id, a title and an attribute
 * string. It has getters, setters and a multi-line toString, and values are stored as given
 * without checks.
 */
package com.hg.sdk.models;

/**
 * 用户中心数据实体类
 */

public class HGUserCenter {

    /**
     * A plain int resource id, so it reads 0 until setImgSource is called.
     */
    private int imgSource; // 图标
    private String titleName; // 标题文字
    private String attribute; // 附带属性

    @Override
    public String toString() {
        return "HGUserCenter{" +
                "\nimgSource=" + imgSource +
                "\n, titleName='" + titleName +
                "\n, attribute='" + attribute +
                "\n}";
    }

    public int getImgSource() {
        return imgSource;
    }

    public void setImgSource(int imgSource) {
        this.imgSource = imgSource;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}
