/*
 * Shows the user's consume records page by page, with pull-to-refresh and load-more. A refresh
 * resets loadPage to 0 and a load-more advances it; then loadData asks HGUserApiManager for that
 * page. The callback wraps the JSON in a Message, and its what code tells mHandler whether to
 * replace the list, append to it, or show the tip layout for an empty or network-error state.
 * loadPage is the only paging state, shared by onRefreshOrMore and the failure path. initView must
 * run before initData and initOnClick, since both use the views it creates.
 */
package com.hg.sdk.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGGetConsumeListCallback;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGConsumeListView;
import com.hg.sdk.ui.widget.HGPullListView;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

/**
 * 功能: 用户中心-消费记录
 */
public class HGConsumeListActivity extends HGBaseActivity implements HGPullListView.PullListViewListener {

    private HGTitleBar titleBar;//标题栏
    private LinearLayout tipLl;//提示布局
    private ImageView tipImg;//提示图片
    private TextView tipTv;//提示文字
    private HGConsumeListView consumeListView;//消费记录列表view
    /**
     * Zero-based page index sent to getConsumeList: a refresh sets it to 0, each load-more adds 1,
     * and a failed load-more takes that 1 back.
     */
    private int loadPage = 0;//页数
    /**
     * Message codes that mHandler switches on: Refresh and Load carry the JSON string in obj,
     * while errorRefresh carries no payload.
     */
    private final int Refresh = 0x101;//下拉刷新
    private final int Load = 0x102;//加载更多
    private final int errorRefresh = 0x201;//错误刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_consume_list"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        tipLl = (LinearLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_tip_ll"));
        tipImg = (ImageView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_tip_img"));
        tipTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_tip_tv"));
        consumeListView = new HGConsumeListView(instance);
    }

    @Override
    public void initData() {
        titleBar.setTitle("消费记录").showBack().showClose();//title
        tipLl.setVisibility(View.GONE);
        // The first load takes the refresh path, so an empty answer shows the no-data tip rather
        // than the "no more data" toast.
        loadData(true);
    }

    @Override
    public void initOnClick() {
        consumeListView.getListView().setOnRefreshListener(this);//刷新 加载监听
        consumeListView.getListView().setOnMoreListener(this);//刷新 加载监听
        //titleBar
        titleBar.getBackImage().setOnClickListener(this);
        titleBar.getClosImage().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (titleBar.getBackImage() != null && v.getId() == titleBar.getBackImage().getId()) {//返回
            startActivity(instance, HGUserCenterActivity.class);
        } else if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {//关闭
            closeActivity(instance);
        }
    }

    /**
     * isRefresh only picks the message code, and so whether the result replaces or extends the
     * list; the page requested is whatever loadPage holds when this is called.
     */
    private void loadData(final boolean isRefresh) {
        //获取数据
        HGUserApiManager.getInstance().getConsumeList(loadPage, new IHGGetConsumeListCallback() {
            @Override
            public void Successed(String dataJson) {
                //刷新
                Message message = new Message();
                if (isRefresh) {
                    message.what = Refresh;
                } else {
                    //加载
                    message.what = Load;
                }
                message.obj = dataJson;
                // The message is processed at once, on the thread running this callback, by
                // calling handleMessage directly instead of queueing it.
                mHandler.handleMessage(message);
            }

            @Override
            public void Failed(String error) {
                if (isRefresh) {
                    // A failed refresh is queued to the handler and ends in the network-error tip;
                    // a failed load-more is handled inline below.
                    mHandler.obtainMessage(errorRefresh).sendToTarget();
                } else {
                    //加载: the same page is asked for again next time
                    loadPage--;
                    consumeListView.getListView().doneMore();
                    HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String jsonString = (String) msg.obj;
            switch (msg.what) {
                case Refresh:
                    HGLogUtils.LogActivity("Refresh");
                    // The pull indicator is stopped before the data is checked, so it ends whether
                    // or not records came back.
                    consumeListView.getListView().doneRefresh();
                    //刷新-------------
                    if (consumeListView.isNull(jsonString)) {//无数据
                        tipLl.setVisibility(View.VISIBLE);
                        tipImg.setImageResource(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_nodatainfoimage"));
                        tipTv.setText("没有该项数据");
                    } else {
                        tipLl.setVisibility(View.GONE);
                        consumeListView.initData(instance, jsonString);
                    }
                    break;
                case Load:
                    HGLogUtils.LogActivity("Load");
                    // The load-more indicator is stopped first; an empty page then only shows a
                    // toast and leaves the existing rows as they are.
                    consumeListView.getListView().doneMore();
                    //加载-------------
                    if (consumeListView.isNull(jsonString)) {//无数据
                        HGToastUtils.showToast(instance, "没有更多的数据了", HGToastUtils.LENGTH_SHORT);
                    } else {
                        consumeListView.addData(jsonString);
                    }
                    break;
                case errorRefresh:
                    HGLogUtils.LogActivity("errorRefresh");
                    consumeListView.getListView().doneRefresh();
                    tipLl.setVisibility(View.VISIBLE);
                    tipImg.setImageResource(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_nonetworkimage"));
                    tipTv.setText("请求失败，请检查网络稍后重试");
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the user center page instead of simply finishing this one.
        startActivity(instance, HGUserCenterActivity.class);
    }

    @Override
    public boolean onRefreshOrMore(HGPullListView dynamicListView, final boolean isRefresh) {
        // Example: after pages 0 and 1 are shown, a load-more sets loadPage to 2; pulling down
        // afterwards sets it back to 0 and the list is rebuilt from the first page.
        if (isRefresh) {
            loadPage = 0;
        } else {
            loadPage++;
        }
        loadData(isRefresh);
        return false;
    }
}
