/*
 * Builds the user center screen: a list whose header shows the current user's name, id, phone and,
 * unless the channel id is "107", a virtual money balance with a help dialog, and whose footer
 * holds a logout control. The constructor finds the views, fills the header and wires logout.
 * Callers then supply the menu rows through initData(titles, icons), update a row's status text
 * with refreshData, and map click positions back to rows with isTitleName. Rows live in
 * centerList, which the inner adapter shares by reference, so edits there appear after
 * notifyDataSetChanged.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGActivityListener;
import com.hg.sdk.api.impl.IHGGetVirtualMoneyCallback;
import com.hg.sdk.manager.HGActivityManager;
import com.hg.sdk.manager.HGWechatManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.models.HGUserCenter;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGResourceHelper.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class HGUserCenterListView implements IHGActivityListener {

	/**
	 * Host activity used for view lookups, inflation, the help dialog and closing on logout.
	 */
	private Activity instance;

	private TextView userNameTv;
	private TextView userUidTv;
	private TextView userMobileTv;
	private TextView userVirtualMoneyTv;
	private TextView userVirtualMoneyTitleTv;
	private LinearLayout userVirtualMoneyLayout;
	private ImageView userVirtualMoneyHelpImg;

	private TextView logoutTv;

	private View headerView;
	private View footerView;

	private ListView listView;

	private List<HGUserCenter> centerList;
	private HGUserCenterAdapter centerAdapter;

	public HGUserCenterListView(Activity activity) {
		super();
		this.instance = activity;

		// Order matters: initData and initOnClick use the views that initView finds.
		initView();
		initData();
		initOnClick();
	}

	@Override
	public void initView() {
		listView = (ListView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_listview"));

		// Header and footer are inflated without a parent and added to the list before any adapter
		// is set, which happens later in initData(titles, icons).
		headerView = LayoutInflater.from(instance).inflate(HGResourceHelper.getResourcesByIdentifier(instance, ResourceType.LAYOUT	, "hg_layout_user_center_list_header") ,
				null);
		footerView = LayoutInflater.from(instance).inflate(HGResourceHelper.getResourcesByIdentifier(instance, ResourceType.LAYOUT	, "hg_layout_user_center_list_footer") ,
				null);

		// Adding the header shifts item positions by one, which isTitleName undoes.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		userNameTv = (TextView) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_user_name_tv"));
		userUidTv = (TextView) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_user_uid_tv"));
		userMobileTv = (TextView) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_user_mobile_tv"));

		userVirtualMoneyLayout = (LinearLayout) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
				ResourceType.ID , "hg_virtual_money_layout"));
		userVirtualMoneyTitleTv = (TextView) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_virtual_money_title_tv"));
		userVirtualMoneyTv = (TextView) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_user_virtual_money_tv"));
		userVirtualMoneyHelpImg = (ImageView) headerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_user_virtual_money_help_img"));

		logoutTv = (TextView) footerView.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID ,"hg_logout_tv"));
	}

	@Override
	public void initData() {
		userNameTv.setText(HgSdkManager.getInstance().getCurrentUser().getUsername());
		userUidTv.setText(HgSdkManager.getInstance().getCurrentUser().getUserId());
		// The phone is shown only when it is non-null and non-empty; otherwise a fixed notice is
		// shown in red (#DC3334).
		if(HgSdkManager.getInstance().getCurrentUser().getPhone() != null
				&& !HgSdkManager.getInstance().getCurrentUser().getPhone().equals("") && !TextUtils.isEmpty(HgSdkManager.getInstance().getCurrentUser().getPhone())){
			userMobileTv.setText(HgSdkManager.getInstance().getCurrentUser().getPhone());
		}else{
			userMobileTv.setTextColor(Color.parseColor("#DC3334"));
			userMobileTv.setText("未绑定手机号");
		}

		// For channel id "107" the money area is hidden and no balance request or help listener is
		// set up.
		if ("107".equals(HGSDKParams.getInstance().getSdkChannelId())){
			userVirtualMoneyLayout.setVisibility(View.GONE);
			userVirtualMoneyTitleTv.setVisibility(View.GONE);
		}
		else{
			userVirtualMoneyLayout.setVisibility(View.VISIBLE);
			userVirtualMoneyTitleTv.setVisibility(View.VISIBLE);
			// The balance text is set only when the request answers: the amount as a double string
			// (3 shows "3.0", 12.5 shows "12.5"), or "0" on failure.
			HGUserApiManager.getInstance().getVirtualMoney(new IHGGetVirtualMoneyCallback() {
				@Override
				public void Successed(double virtual_money) {
					userVirtualMoneyTv.setText(virtual_money+"");
				}

				@Override
				public void Failed(String error) {
					userVirtualMoneyTv.setText("0");
				}
			});
			userVirtualMoneyHelpImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showVirtualMoneyHelp();
				}
			});
		}
	}

	private void showVirtualMoneyHelp() {
		// The dialog and its window size are set up before the help text is checked, so with no
		// text nothing is shown.
		Dialog dialog = new Dialog(instance, HGResourceHelper.getResourcesByIdentifier(instance, ResourceType.STYLE, "hg_dialog_theme"));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// Integer division happens before the factor: on a 1080x1920 screen the width is
		// 1080/3*2.8 = 1008 and the height 1920/3*1.8 = 1152 pixels.
		layoutParams.width = (int) (instance.getResources().getDisplayMetrics().widthPixels / 3 * 2.8);
		layoutParams.height = (int) (instance.getResources().getDisplayMetrics().heightPixels / 3 * 1.8);
		window.setAttributes(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(instance).inflate(HGResourceHelper.getResourcesByIdentifier(instance , ResourceType.LAYOUT , "hg_activity_virtual_money_help") , null);
		TextView helpGetTv = (TextView) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID , "hg_virtual_money_help_get_tv"));
		TextView helpUseTv = (TextView) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance ,
				ResourceType.ID , "hg_virtual_money_help_use_tv"));
		String helpMessage = HgSdkManager.getInstance().getVirtualMoneyHelpMessage();
		// A null message or the literal "None" means there is no help text, and the dialog is
		// dropped unshown.
		if (helpMessage == null || helpMessage.equals("None")){
			return;         //无文案
		}
		// Text before the first "&&" goes to the get view and the part after it to the use view;
		// with no text after it, the use view stays empty.
		String[] split = HgSdkManager.getInstance().getVirtualMoneyHelpMessage().split("&&");
		helpGetTv.setText(split[0]);
		helpUseTv.setText(split.length > 1 ? split[1] : "");
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void initOnClick() {
		logoutTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the logout view triggers anything; the user is logged out before the activity is
		// closed.
		if (logoutTv != null) {
			if (v.getId() == logoutTv.getId()) {

				HgSdkManager.getInstance().logout();
				HGActivityManager.getInstance().closeActivity(instance);
			}
		}
	}

	/**
	 * Positions passed to the listener count the header as 0, so the first menu row arrives as 1.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	/**
	 * icons must have at least as many entries as titles, since both are indexed by the same i;
	 * each row starts with an empty status, so no status text is shown until refreshData sets one.
	 */
	public void initData(String[] titles, int[] icons) {

		centerList = new ArrayList<>();

		for (int i = 0; i < titles.length; i++) {
			HGUserCenter center = new HGUserCenter();
			center.setImgSource(icons[i]);
			center.setTitleName(titles[i]);
			center.setAttribute("");
			centerList.add(center);
			//未配置分享图片时不显示分享条目
			if (titles[i].equals("分享") && (HGWechatManager.getInstance().getShareImg() == null || TextUtils.isEmpty(HGWechatManager.getInstance().getShareImg()))) {
				// The row is added and then removed at once; the loop walks titles, not
				// centerList, so the index stays correct.
				centerList.remove(center);
			}
		}

		// Each call replaces any earlier row list and adapter.
		centerAdapter = new HGUserCenterAdapter(instance, centerList);
		listView.setAdapter(centerAdapter);
	}

	/**
	 * Matches the row with the same title and icon resource, copies the new status text into it
	 * and redraws; only the first match is updated, and nothing happens before initData(titles,
	 * icons) has run.
	 */
	public void refreshData(HGUserCenter center) {
		if (centerList == null || centerAdapter == null) {
			return;
		}

		for (int i = 0; i < centerList.size(); i++) {
			HGUserCenter center2 = centerList.get(i);
			if (center2.getTitleName().equals(center.getTitleName()) && center2.getImgSource() == center.getImgSource()) {
				centerList.get(i).setAttribute(center.getAttribute());
				centerAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 根据position 获取某 条目 标题
	 * @param position 某条目
	 * @param titleName  将要比较的名称
	 * @return 标题是否与titleName相同
	 */
	public boolean isTitleName(int position ,String titleName){
		// Valid positions run from 1 to the row count because the header sits at list position 0;
		// with 5 rows, position 1 checks row 0, position 5 checks row 4 and position 6 returns
		// false.
		if (centerList == null || centerList.size() <= 0 || centerList.size() < position || position - 1< 0){
			return false;
		}
		return centerList.get(position - 1).getTitleName().equals(titleName);
	}
	/**
	 * Holds the same list object as the outer class, so outer edits followed by
	 * notifyDataSetChanged update the display.
	 */
	private class HGUserCenterAdapter extends BaseAdapter {

		private Activity activity;
		private List<HGUserCenter> centerList;

		public HGUserCenterAdapter(Activity activity, List<HGUserCenter> centerList) {
			super();
			this.activity = activity;
			this.centerList = centerList;
		}

		@Override
		public int getCount() {
			return centerList != null ? centerList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null when the list is missing or empty.
			return centerList != null ? (centerList.size() != 0 ? centerList.get(position) : null) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows keep their ViewHolder in the tag, so the three child lookups run only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(HGResourceHelper.getResourcesByIdentifier(activity ,
						ResourceType.LAYOUT , "hg_layout_use_center_list_item") , null);
				holder.itemImg = (ImageView) convertView.findViewById(HGResourceHelper.getResourcesByIdentifier(activity ,
						ResourceType.ID , "hg_item_img"));
				holder.itemTitleTv = (TextView) convertView.findViewById(HGResourceHelper.getResourcesByIdentifier(activity ,
						ResourceType.ID , "hg_item_title_tv"));
				holder.itemAttributeTv = (TextView) convertView.findViewById(HGResourceHelper.getResourcesByIdentifier(activity ,
						ResourceType.ID , "hg_item_attribute_tv"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HGUserCenter center = centerList.get(position);

			holder.itemImg.setImageResource(center.getImgSource());
			holder.itemTitleTv.setText(center.getTitleName());
			// Both branches set visibility, since a recycled row may still carry the state of
			// another row.
			if (TextUtils.isEmpty(center.getAttribute())) {
				holder.itemAttributeTv.setVisibility(View.GONE);
			} else {
				holder.itemAttributeTv.setVisibility(View.VISIBLE);
				holder.itemAttributeTv.setText(center.getAttribute());
				// Status text containing 已 is drawn green (#88D86B); any other text is drawn red
				// (#DC3334).
				if (center.getAttribute().contains("已")) {
					holder.itemAttributeTv.setTextColor(Color.parseColor("#88D86B"));
				} else {
					holder.itemAttributeTv.setTextColor(Color.parseColor("#DC3334"));
				}
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so they are looked up once per inflated row.
		 */
		private class ViewHolder {
			ImageView itemImg;
			TextView itemTitleTv;
			TextView itemAttributeTv;
		}
	}
}
