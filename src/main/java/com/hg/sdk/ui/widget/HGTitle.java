/*
 * Looks up the title text view by resource name in the activity's current layout, then shows it
 * with the given text or hides it when the text is null or empty.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGResourceHelper.ResourceType;

public class HGTitle {

	private TextView titleTv;

	public HGTitle(Activity activity) {
		if (titleTv != null) {
			titleTv = null;
		}
		titleTv = (TextView) activity
				.findViewById(HGResourceHelper.getResourcesByIdentifier(
						activity, ResourceType.ID, "hg_title_tv"));
	}

	public void setTitle(String msg) {
		if (TextUtils.isEmpty(msg)) {
			// 标题为空
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(msg);
		}
	}
}
