/*
 * Builds the payment screen: a header with order details, a list of payment types and a footer
 * with the pay button. The constructor runs initView, initData and initOnClick in that order,
 * because initData fills views that initView finds. The selection is kept in each
 * HGPayTypeParams's select flag, and resetList marks exactly one entry and redraws. Rows whose pay
 * name has a given prefix show a help icon that opens a dialog with text from HgSdkManager.
 * Callers handle item clicks through setOnItemClickListener and the pay button through getPayBtn.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGActivityListener;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.HGPayTypeParams;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;

import java.util.List;

public class HGPayListView implements IHGActivityListener {
    private Activity instance;
    private HGSDKOrder order;
    /**
     * The same list the adapter reads. resetList changes its select flags, so the redraw after a
     * change shows the new selection.
     */
    private List<HGPayTypeParams> typeParamses;

    private ListView listView;

    private View headerView;
    private TextView orderIdTv;
    private TextView orderProductTv;
    private TextView orderRoleNameTv;
    private TextView orderAmountTv;
    private View footerView;
    private HGPayAdapter payAdapter;
    private Button payBtn;

    public HGPayListView(Activity instance, HGSDKOrder order, List<HGPayTypeParams> typeParamses) {
        this.instance = instance;
        this.order = order;
        this.typeParamses = typeParamses;
        // The order matters: initView creates the header, footer and text views that initData
        // writes into.
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        listView = (ListView) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_listview"));
        headerView = LayoutInflater.from(instance).inflate(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.LAYOUT, "hg_layout_pay_list_header"), null);
        footerView = LayoutInflater.from(instance).inflate(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.LAYOUT, "hg_layout_pay_list_footer"), null);
        //为list设置头和脚
        listView.addHeaderView(headerView);
        // Header and footer are added before setAdapter in initData, since older ListView versions
        // reject addHeaderView after an adapter has been set.
        listView.addFooterView(footerView);
        // These views live in the inflated header, not in the activity layout, so they are looked
        // up on headerView.
        orderIdTv = (TextView) headerView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_order_id_tv"));
        orderProductTv = (TextView) headerView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_order_product_tv"));
        orderRoleNameTv = (TextView) headerView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_order_role_name_tv"));
        orderAmountTv = (TextView) headerView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_order_aoumnt_tv"));
        payBtn = (Button) footerView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_pay_btn"));
    }

    @Override
    public void initData() {
        // The labels are padded with full-width spaces so their colons line up in the header.
        orderIdTv.setText("订　单　号：" + order.getOrderId());
        orderProductTv.setText("道　　　具：" + order.getProductName());
        orderRoleNameTv.setText("角　　　色：" + order.getRoleName());
        orderAmountTv.setText("金　　　额：￥" + order.getAmount() + "元");
        payBtn.setText("确认支付" + order.getAmount() + "元");
        payAdapter = new HGPayAdapter(instance, typeParamses);
        //为list设置数据
        listView.setAdapter(payAdapter);
    }

    @Override
    public void initOnClick() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * position is an index into typeParamses, not a ListView position; because the header counts
     * as ListView position 0, the first payment type is ListView position 1 but index 0. Clears
     * every flag first so only one entry stays selected, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    public void resetList(int position) {
        for (int i = 0; i < typeParamses.size(); i++) {
            typeParamses.get(i).setSelect(false);
        }
        typeParamses.get(position).setSelect(true);
        payAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the rows after the caller has changed the payment types or their flags.
     */
    public void refreshData() {
        payAdapter.notifyDataSetChanged();
    }

    /**
     * 仙钻虚拟币使用说明
     */
    private void showVirtualMoneyHelp() {
        Dialog dialog = new Dialog(instance,
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.STYLE, "hg_dialog_theme"));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置window的属性
        params.gravity = Gravity.CENTER;
        // The division happens in int before the multiplication: a width of 1080 gives 1080 / 3 =
        // 360, then 360 * 2.8 = 1008 px. A height of 1920 gives 640 * 1.8 = 1152 px.
        params.width = (int) (instance.getResources().getDisplayMetrics().widthPixels / 3 * 2.8);
        params.height = (int) (instance.getResources().getDisplayMetrics().heightPixels / 3 * 1.8);
        window.setAttributes(params);

        dialog.setCanceledOnTouchOutside(true);
        View dialogView = LayoutInflater.from(instance).inflate(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.LAYOUT, "hg_activity_virtual_money_help"), null);
        TextView help_get_tv = (TextView) dialogView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_virtual_money_help_get_tv"));
        TextView help_use_tv= (TextView) dialogView.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_virtual_money_help_use_tv"));

        //设置充值界面的提示
        String visualMoneyHelpMessage = HgSdkManager.getInstance()
                .getVirtualMoneyHelpMessage();
        // The dialog is shown only when a message exists and is not "None". The part before "&&"
        // goes to the get text and the part after to the use text, empty when there is none.
        if (visualMoneyHelpMessage != null && !visualMoneyHelpMessage.equals("None")) {

            // split takes a regex, but '&' is not special there. "A&&B" gives ["A", "B"], and
            // "A&&" gives ["A"] because trailing empty strings are dropped, so the use text
            // becomes empty.
            String message[] = HgSdkManager.getInstance()
                    .getVirtualMoneyHelpMessage().split("&&");

            help_get_tv.setText(message[0]);
            help_use_tv.setText(message.length > 1 ? message[1] : "");
            // The content view is set and the dialog shown only inside this branch; otherwise the
            // dialog is built but never shown.
            dialog.setContentView(dialogView);
            dialog.show();
        }

    }

    /**
     * Does nothing if the list view was not found. Positions passed to the listener include the
     * header row.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * The caller attaches the pay action to this button; the class sets only its text.
     */
    public Button getPayBtn() {
        return payBtn;
    }

    private class HGPayAdapter extends BaseAdapter {

        private Activity activity;
        private List<HGPayTypeParams> typeParamses;

        public HGPayAdapter(Activity activity, List<HGPayTypeParams> typeParamses) {
            this.activity = activity;
            this.typeParamses = typeParamses;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return typeParamses != null ? typeParamses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for a null or empty list; otherwise the position must be within
            // range.
            return typeParamses != null && typeParamses.size() != 0 ? typeParamses.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when none can be recycled, and caches its four views in a
            // ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(HGResourceHelper.getResourcesByIdentifier(
                        activity, HGResourceHelper.ResourceType.LAYOUT, "hg_layout_pay_list_item"), null);
                viewHolder.itemImg = (ImageView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity,
                                HGResourceHelper.ResourceType.ID, "hg_item_img"));
                viewHolder.itemHelpImg = (ImageView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity,
                                HGResourceHelper.ResourceType.ID, "hg_item_help_img"));
                viewHolder.itemSelectImg = (ImageView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity,
                                HGResourceHelper.ResourceType.ID, "hg_item_select_img"));
                viewHolder.itemTitleTv = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity,
                                HGResourceHelper.ResourceType.ID, "hg_item_title_tv"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HGPayTypeParams payTypeParams = typeParamses.get(position);
            viewHolder.itemImg.setImageResource(payTypeParams.getPayImageId());
            HGLogUtils.LogActivity("PayName==>"+payTypeParams.getPayName());
            // Visibility is set in both branches, because a recycled row would otherwise keep the
            // help icon state of the entry it showed before.
            if (payTypeParams.getPayName().startsWith("仙钻")) {
                viewHolder.itemHelpImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemHelpImg.setVisibility(View.GONE);
            }
            viewHolder.itemTitleTv.setText(payTypeParams.getPayName());
            // The select flag set by resetList decides which drawable is shown.
            if (payTypeParams.isSelect()) {
                viewHolder.itemSelectImg.setImageResource(HGResourceHelper.getResourcesByIdentifier(activity,
                        HGResourceHelper.ResourceType.DRAWABLE, "hg_paytype_selected"));
            } else {
                viewHolder.itemSelectImg.setImageResource(HGResourceHelper.getResourcesByIdentifier(activity,
                        HGResourceHelper.ResourceType.DRAWABLE, "hg_paytype_unselected"));
            }
            // A new listener is attached on each bind and replaces the old one. The dialog it
            // opens does not depend on the row.
            viewHolder.itemHelpImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVirtualMoneyHelp();
                }
            });
            return convertView;
        }

        /**
         * Caches one row's image and title views for reuse through the row's tag.
         */
        private class ViewHolder {
            ImageView itemImg;
            ImageView itemHelpImg;
            ImageView itemSelectImg;
            TextView itemTitleTv;
        }

    }
}
