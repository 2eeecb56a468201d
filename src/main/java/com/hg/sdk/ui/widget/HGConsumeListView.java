/*
 * Shows a user's consume orders, parsed from JSON strings, in a pull list view with one row per
 * order. initData parses the first response, creates the backing list and adapter, and binds them.
 * addData parses later responses, appends them to that same list and notifies the adapter. isNull
 * parses a response the same way and only reports whether Gson produced null. Each row shows the
 * order id, product, amount, a formatted creation time and a status text chosen from the order and
 * game status codes.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hg.sdk.models.HGConsumeOrderParams;
import com.hg.sdk.utils.HGResourceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HGConsumeListView {
    private HGPullListView listView;
    /**
     * Created in initData and handed to the adapter, so addData must not run before initData or it
     * has no list to append to.
     */
    private List<HGConsumeOrderParams> orderParamsList;
    private HGConsumeListAdapter consumeListAdapter;

    public HGConsumeListView(Activity instance) {
        // Looked up by resource name, so the activity's content view must already contain a view
        // with this id when the constructor runs.
        listView = (HGPullListView) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_pull_listview"));
        listView.setDoMoreWhenBottom(false);
    }

    /**
     * Must run before addData, because it creates the list that addData appends to. The adapter
     * keeps this same list object, so later appends only need a notify. A null parse result starts
     * an empty list.
     */
    public void initData(Activity instance, String response) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HGConsumeOrderParams objects rather than generic maps.
        orderParamsList = new Gson().fromJson(response, new TypeToken<List<HGConsumeOrderParams>>() {
        }.getType());
        if (orderParamsList == null) {
            orderParamsList = new ArrayList<>();
        }
        consumeListAdapter = new HGConsumeListAdapter(instance, orderParamsList);
        listView.setAdapter(consumeListAdapter);
    }

    public void addData(String response) {
        List<HGConsumeOrderParams> params = new Gson().fromJson(response, new TypeToken<List<HGConsumeOrderParams>>() {
        }.getType());
        // Appends to the list the adapter already holds, so no new adapter is needed; the notify
        // below makes the list view redraw with the added rows.
        orderParamsList.addAll(params);
        consumeListAdapter.notifyDataSetChanged();
    }

    /**
     * A JSON array with no elements parses to an empty list, not null, so this returns false for
     * it.
     */
    public boolean isNull(String response){
        List<HGConsumeOrderParams> params = new Gson().fromJson(response, new TypeToken<List<HGConsumeOrderParams>>() {
        }.getType());
        return params==null;
    }


    public HGPullListView getListView() {
        return listView;
    }

    private class HGConsumeListAdapter extends BaseAdapter {

        private Activity activity;
        private List<HGConsumeOrderParams> orderParamsList;

        public HGConsumeListAdapter(Activity activity, List<HGConsumeOrderParams> orderParamsList) {
            this.activity = activity;
            this.orderParamsList = orderParamsList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the view shows nothing rather than failing.
            return orderParamsList!=null?orderParamsList.size():0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for a null or empty list; otherwise the position must be within
            // range.
            return orderParamsList!=null&&orderParamsList.size()!=0?orderParamsList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and their TextViews are cached in a ViewHolder stored as the
            // tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(HGResourceHelper.getResourcesByIdentifier(
                        activity,HGResourceHelper.ResourceType.LAYOUT, "hg_layout_consume_list_item"), null);

                viewHolder.orderId = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_order_id_tv"));
                viewHolder.orderNo = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_order_no_tv"));
                viewHolder.orderCreateTime = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_order_create_time_tv"));
                viewHolder.orderStatus = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_order_status_tv"));
                viewHolder.orderProduct = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_order_product_tv"));
                viewHolder.orderAmount = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_order_amount_tv"));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HGConsumeOrderParams params = orderParamsList.get(position);
            viewHolder.orderId.setText(params.getOrderid());
            // The order number view is always set to empty text, whatever the order holds.
            viewHolder.orderNo.setText("");
            viewHolder.orderProduct.setText(params.getSubject());
            viewHolder.orderAmount.setText(params.getPay_money()+"元");

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // create_time is read as whole seconds since the epoch and multiplied by 1000L as a
            // long, so the millisecond value does not overflow int: 1500000000 becomes
            // 1500000000000 ms, shown in the device's default time zone. A non-numeric value
            // throws NumberFormatException.
            int time = Integer.parseInt(params.getCreate_time());
            String createTime = format.format(new Date(time * 1000L));
            viewHolder.orderCreateTime.setText(createTime);


            // order_status "0" gives the unpaid text in red. For "1", game_status "0" gives the
            // unfinished text in red, "1" gives the finished text in green, and any other
            // game_status keeps the paid text. Any other order_status leaves the text empty.
            String status = "";
            if (params.getOrder_status().equals("0")) {
                status = "订单未支付";
                viewHolder.orderStatus.setTextColor(Color.parseColor("#DC4443"));
            } else if (params.getOrder_status().equals("1")) {
                status = "订单已支付";
                if (params.getGame_status().equals("0")) {
                    status = "订单未完成";
                    viewHolder.orderStatus.setTextColor(Color.parseColor("#DC4443"));
                } else if (params.getGame_status().equals("1")) {
                    status = "订单已完成";
                    viewHolder.orderStatus.setTextColor(Color.parseColor("#88D86B"));
                }
            }
            viewHolder.orderStatus.setText(status);
            return convertView;
        }

        /**
         * Holds one row's TextViews so getView can reuse them through the row's tag.
         */
        private class ViewHolder {
            TextView orderId;
            TextView orderNo;
            TextView orderCreateTime;
            TextView orderStatus;
            TextView orderProduct;
            TextView orderAmount;
        }
    }
}
