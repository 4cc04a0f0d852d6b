package com.velletix.quanminsale.horizontal.msg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.workspace.model.MessageCenterDetailData;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.msg.adapter.MessageListAdapter;
import com.velletix.quanminsale.horizontal.msg.activity.MessageCenterHActivity;
import com.velletix.quanminsale.horizontal.msg.dialog.MessageDetailDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Shows one message type, set under TYPE_KEY. Pull-down reloads page 1, and pull-up loads the next
 * page.
 */
public class MessageDetailFragment extends BaseFragment {

    private PtrFrameLayout refreshLayout;
    private TextView emptyView;
    private ListView listView;
    private int page = 1;

    private String type;
    private MessageListAdapter adapter;
    private List<MessageCenterDetailData.Data.ItemData> items;

    public static final String TYPE_KEY = "KEY_TYPE";
    private View readAllView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_fragment_message_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.lv_msg_list);
        readAllView = view.findViewById(R.id.rl_read_msg);

        // The arguments must be set before the view is created. The host activity supplies
        // TYPE_KEY.
        type = getArguments().getString(TYPE_KEY);

        String count = getArguments().getString("red_point_count");
        // The read-all row appears only for type "0" with a positive count. Only the system tab's
        // bundle carries red_point_count.
        if ("0".equals(type) && !TextUtils.isEmpty(count) && StringUtils.toInt(count) > 0) {
            readAllView.setVisibility(View.VISIBLE);
        }

        ViewUtils.initPtrFrame(refreshLayout);

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page number advances before the request, so the response is handled as that
                // page.
                page++;
                loadMessages();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadMessages();
            }
        });

        // Triggers onRefreshBegin, so the first load is always page 1.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's items. The read request is sent without
                // waiting, while the dialog opens.
                markRead(adapter.getItems().get(i).getId());

                new MessageDetailDialog(getActivity(), adapter.getItems().get(i)).show();
                ClickTracker.getInstance().onOtherClick();
            }
        });

        view.findViewById(R.id.tv_read_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "Haveread");
                markAllRead();
            }
        });
    }

    private void markRead(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        HttpClient.request(getActivity(), HttpClient.GET, "/app/message/read", params, new HttpClient
                .ResponseCallback() {

            @Override
            public void onFailure(int code, String desc) {

            }

            @Override
            public void onSuccess(Object result) {
                // After a read, the list is reloaded from page 1 and the tab badges are refreshed.
                // This assumes the host is MessageCenterHActivity.
                if (getActivity() == null) {
                    return;
                }
                refreshLayout.autoRefresh();
                ((MessageCenterHActivity) getActivity()).loadTypes();
            }
        }, MessageCenterDetailData.class);
    }

    private void loadMessages() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);

        HttpClient.request(getActivity(), HttpClient.GET, "/app/message/read-type-message", params, new HttpClient
                .ResponseCallback() {

            @Override
            public void onFailure(int code, String desc) {
                refreshLayout.refreshComplete();
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(desc);
            }

            @Override
            public void onSuccess(Object result) {
                // Ends the refresh or load-more indicator on every response.
                refreshLayout.refreshComplete();
                if (result != null) {
                    MessageCenterDetailData msgData = (MessageCenterDetailData) result;
                    if (msgData.getData() != null && msgData.getData().getData() != null && msgData.getData().getData
                            ().size() > 0) {
                        emptyView.setVisibility(View.GONE);

                        // The first non-empty page's list becomes the adapter's backing list.
                        // Later pages edit that same list: page 1 replaces it, and other pages
                        // append.
                        if (adapter == null) {
                            items = msgData.getData().getData();
                            adapter = new MessageListAdapter(getActivity(), items);
                            listView.setAdapter(adapter);
                        } else {
                            if (page == 1) {
                                items.clear();
                            }
                            items.addAll(msgData.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (page == 1) {
                        if (adapter != null) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, MessageCenterDetailData.class);
    }

    private void markAllRead() {
        RequestParams params = new RequestParams();

        // No parameters are sent, so all system messages are marked read at once.
        HttpClient.request(getActivity(), HttpClient.GET, "/app/message/system-message-read-all", params, new HttpClient
                .ResponseCallback() {

            @Override
            public void onFailure(int code, String desc) {

            }

            @Override
            public void onSuccess(Object result) {
                if (getActivity() == null) {
                    return;
                }
                refreshLayout.autoRefresh();
                ((MessageCenterHActivity) getActivity()).loadTypes();
            }
        }, CommonData.class);
    }

    /**
     * Can be called before the view exists, when readAllView is still null.
     */
    public void hideReadButton() {
        if (readAllView != null) {
            readAllView.setVisibility(View.GONE);
        }
    }
}
