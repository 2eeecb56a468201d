/*
 * Two-string bean for a share; the text is stored as given, and no replacement of * happens in
 * this class.
 */
package com.hg.sdk.models;

/**
 * 微信分享参数
 */
public class HGShareParams {

    private String shareContent; // 分享文字，* 替换为用户ID
    private String shareImg; // 分享图片地址

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
