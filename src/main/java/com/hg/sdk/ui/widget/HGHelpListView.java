/*
 * Shows help entries as question-and-answer rows in the activity's list view. The constructor
 * finds the list view, and initData wraps the given list in an adapter and binds it. Each row
 * displays one entry's question and answer text.
 */
package com.hg.sdk.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hg.sdk.models.HGHelp;
import com.hg.sdk.utils.HGResourceHelper;

import java.util.List;

public class HGHelpListView {

    private ListView listView;
    private HGHelpAdapter helpAdapter;

    public HGHelpListView(Activity instance) {
        // The activity's content view must already contain a view with this id.
        listView = (ListView) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(instance,
                        HGResourceHelper.ResourceType.ID, "hg_listview"));
    }

    /**
     * Must run after the constructor, because it sets the adapter on the list view found there.
     * The adapter keeps a reference to the caller's list.
     */
    public void initData(Activity instance, List<HGHelp> helpList) {
        helpAdapter = new HGHelpAdapter(instance, helpList);
        listView.setAdapter(helpAdapter);
    }

    private class HGHelpAdapter extends BaseAdapter {

        private Activity activity;
        private List<HGHelp> helpList;

        public HGHelpAdapter(Activity instance, List<HGHelp> helpList) {
            this.activity = instance;
            this.helpList = helpList;
        }

        @Override
        public int getCount() {
            // A null help list gives zero rows instead of failing.
            return helpList!=null?helpList.size():0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for a null or empty list; otherwise the position must be within
            // range.
            return helpList!=null&&helpList.size()!=0?helpList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when there is none to recycle, and caches its two TextViews in
            // the tag for later reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(
                        HGResourceHelper.getResourcesByIdentifier(activity,
                                HGResourceHelper.ResourceType.LAYOUT, "hg_layout_help_list_item"), null);
                viewHolder.questionTv = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_question_tv"));
                viewHolder.answerTv = (TextView) convertView.findViewById(
                        HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ID, "hg_answer_tv"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both texts are set on every bind, so a recycled row never keeps the previous entry's
            // content.
            HGHelp help = helpList.get(position);
            viewHolder.questionTv.setText(help.getQuestion());
            viewHolder.answerTv.setText(help.getAnswer());
            return convertView;
        }

        private class ViewHolder {
            TextView questionTv;
            TextView answerTv;
        }
    }
}
