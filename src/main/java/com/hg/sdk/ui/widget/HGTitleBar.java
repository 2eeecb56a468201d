/*
 * Wraps a shared title bar made of a back button, a title text and a close button, each found by
 * resource name in the activity's current content view. The constructor hides both buttons, so
 * callers reveal them with showBack or showClose and attach their own click handlers through the
 * image getters. setTitle and showBack return the bar itself so calls can be chained.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGResourceHelper.ResourceType;

/**
 * @Description: 统一标题栏
 */

public class HGTitleBar {
    private ImageView closeImg;
    private ImageView backImg;
    private TextView titleTv;

    /**
     * Lookup goes through findViewById, so the activity's content view holding these ids must
     * already be set before the bar is built.
     */
    public HGTitleBar(Activity activity) {
        backImg = (ImageView) activity.findViewById(HGResourceHelper.getResourcesByIdentifier(activity,
                ResourceType.ID, "hg_back_img"));
        titleTv = (TextView) activity.findViewById(HGResourceHelper.getResourcesByIdentifier(activity,
                ResourceType.ID, "hg_title_tv"));
        closeImg = (ImageView) activity.findViewById(HGResourceHelper.getResourcesByIdentifier(activity,
                ResourceType.ID, "hg_close_img"));
        backImg.setVisibility(View.GONE);
        closeImg.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public HGTitleBar setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * 获取标题
     * @return 获取标题
     */
    public String getTitle() {
        // Falls back to an empty string, never null, when no title view was found.
        String title = "";
        if (titleTv != null) {
            title = titleTv.getText().toString();
        }
        return title;
    }

    public HGTitleBar showBack() {
        if (backImg != null) {
            backImg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike showBack this returns nothing, so it can only end a chain.
     */
    public void showClose() {
        if (closeImg != null) {
            closeImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the close view was not found, so callers must check before attaching
     * listeners.
     */
    public ImageView getClosImage() {
        ImageView img = null;
        if (closeImg != null) {
            img = closeImg;
        }
        return img;
    }

    public ImageView getBackImage() {
        ImageView img = null;
        if (backImg != null) {
            img = backImg;
        }
        return img;
    }
}
