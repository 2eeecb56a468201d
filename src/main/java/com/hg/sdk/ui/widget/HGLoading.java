/*
 * Controls a loading overlay that is already part of the activity layout. It finds the container,
 * progress bar and label, sets a default label and starts hidden. show and hide only switch the
 * container between GONE and VISIBLE, so a container set to INVISIBLE is left unchanged by both.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hg.sdk.utils.HGResourceHelper;

public class HGLoading {

    private RelativeLayout layout;
    private ProgressBar progressBar;
    private TextView titleTv;

    public HGLoading(Activity instance) {
        layout = (RelativeLayout) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_loading_ll"));
        progressBar = (ProgressBar) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_loading_progress"));
        titleTv = (TextView) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_loading_tv"));
        titleTv.setText("网络正在通讯中");
        // Starts the overlay hidden so it appears only after show is called.
        hide();
    }

    public void setTitle(String title) {
        // A null or empty title keeps the current label, which is the default text unless changed.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public void show() {
        // Does nothing if any of the three views was not found in the layout.
        if (layout != null && progressBar != null && titleTv != null) {
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        if (layout != null && progressBar != null && titleTv != null) {
            if (layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
            }
        }
    }

}
