/*
 * Shows the message tab: a header with the unread evaluation count, the conversation list below
 * it, and a footer, all filled from ConversionPresenter results. onRefresh starts a load on first
 * data setup, when the tab becomes visible, on pull to refresh and on a broadcast from the chat
 * screen; without a user token it only empties the list. A load may first fetch the chat account
 * id and then the conversations, which arrive in showGetOnlyIdView and showGetRelationListView. A
 * broadcast carrying the latest chat message instead asks for that one conversation and patches
 * its row in showGetUnReadListView.
 */
package com.zenrizo.tonglian.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.message.ConversationContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.ChatCacheMsgId;
import com.zenrizo.tonglian.model.entity.message.ChatConversationBean;
import com.zenrizo.tonglian.model.entity.message.SystemUnreadMsgBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.presenter.message.ConversionPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;


/**
 * 消息 tab：评价消息入口在列表头部，下面是与经纪人的会话，点击进入聊天。
 */
public class ConversationFragment extends BaseFragment implements ConversationContract.View,
        ConversationAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private TextView mTvCommentUnread;
    private ConversationAdapter mAdapter;
    /**
     * The adapter gets this list at construction. It is replaced by a new list when the user is
     * logged out or a full load succeeds, and each new list is handed to the adapter with update.
     */
    private List<ChatConversationBean> mConversations = new ArrayList<>();
    private ConversationContract.Presenter mPresenter;
    /**
     * 待评价的预约 id（逗号分隔），进入评价页时标记为已读
     */
    private String mEvaluateIds;

    /**
     * 聊天页返回时刷新该会话
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast carries a message and a chat id exists, only that conversation is
            // asked for again, matched by relation id. Otherwise the whole list is reloaded.
            ChatCacheMsgId latest = (ChatCacheMsgId) intent.getSerializableExtra(ChatActivity.EXTRA_LATEST_MSG);
            if (latest != null && !StringUtils.isEmpty(UserInfoUtils.getChatOnlyId(getActivity()))) {
                mPresenter.getUnReadCount(latest.getRelation_id(), UserInfoUtils.getChatOnlyId(getActivity()), "1");
            } else {
                onRefresh();
            }
        }
    };

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void initView(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.srl_conversation);
        mRecyclerView = rootView.findViewById(R.id.rv_conversation);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConversationAdapter(mConversations, getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        // The header is inflated with the list as parent but not attached, so its layout params
        // fit the RecyclerView; the adapter places it above the rows.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_conversation_header, mRecyclerView, false);
        mTvCommentUnread = header.findViewById(R.id.tv_comment_unread);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids from the last successful unread load are marked read before the
                // evaluation page opens. With no ids, the page still opens and nothing is marked.
                if (!StringUtils.isEmpty(mEvaluateIds)) {
                    mPresenter.setUnReanCommentIds(mEvaluateIds);
                }
                CommentActivity.start(getActivity());
            }
        });
        mAdapter.setHeaderView(header);
        mAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_conversation_footer, mRecyclerView, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new ConversionPresenter(this, getActivity());
        // Registered here and unregistered in onDestroy; only local broadcasts with ChatActivity's
        // refresh action arrive.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter(ChatActivity.BROAD_CASTER_REFRESH_MESSAGE_LIST_ACTION));
        // The presenter is created first because onRefresh uses it whenever a token is present.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Logged out: the spinner stops and an empty list is shown, without calling the presenter.
        if (StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            mSwipeRefreshLayout.setRefreshing(false);
            mConversations = new ArrayList<>();
            mAdapter.update(mConversations);
            return;
        }
        mPresenter.loadCommentUnreadMsg(UserInfoUtils.getUserId(getActivity()));
        // 没有聊天账号时先获取，再加载会话
        if (StringUtils.isEmpty(UserInfoUtils.getChatOnlyId(getActivity()))) {
            // The "2", 1, null and -1 arguments match LoginFragment's getChatId call. The answer
            // comes to showGetOnlyIdView, which loads the list with the returned id.
            mPresenter.getChatUserId(UserInfoUtils.getUserId(getActivity()), UserInfoUtils.getUserPhone(getActivity()), "2",
                    AppUtils.getDeviceId(getActivity()), UserInfoUtils.getClientId(getActivity()), 1, null, -1);
        } else {
            mPresenter.loadConversations(UserInfoUtils.getChatOnlyId(getActivity()), "1");
        }
    }

    @Override
    public void onMsgItemClick(int position) {
        // position is used directly as an index into mConversations.
        ChatConversationBean bean = mConversations.get(position);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The extras carry the conversation partner's details and the local chat id; the relation
        // id is turned into a string by concatenation.
        intent.putExtra("userId", bean.getRelation_id() + "");
        intent.putExtra("fromUserId", UserInfoUtils.getChatOnlyId(getActivity()));
        intent.putExtra("userNick", bean.getName());
        intent.putExtra("userAvator", bean.getImg());
        intent.putExtra("userPhone", bean.getPhone());
        intent.putExtra("targetUserId", bean.getUser_id());
        startActivity(intent);
    }

    @Override
    public void showGetOnlyIdView(BaseResponse<HXLoginInfo> mBaseResponse) {
        if (mBaseResponse.getCode().equals("200")) {
            // The fetched id is used for this load only. On failure the spinner stops and the list
            // stays as it was.
            mPresenter.loadConversations(mBaseResponse.getData().getOnly_id(), "1");
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showGetCommentUnReadListView(BaseResponse<Object> mBaseResponse) {
        int count = 0;
        if (mBaseResponse.getCode().equals("200") && mBaseResponse.getData() != null) {
            // The data arrives as a generic object, so it is written back to JSON and read again
            // as SystemUnreadMsgBean.
            SystemUnreadMsgBean bean = GsonUtils.fromJson(GsonUtils.toJson(mBaseResponse.getData(), false), SystemUnreadMsgBean.class);
            count = bean.getEvaluate_agent_count();
            mEvaluateIds = bean.getEvaluate_agent_id();
        }
        // A failed or empty answer leaves count at 0 and hides the badge, while mEvaluateIds keeps
        // its last value.
        mTvCommentUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvCommentUnread.setText(String.valueOf(count));
    }

    @Override
    public void showGetRelationListView(BaseResponse<List<ChatConversationBean>> mBaseResponse) {
        // The spinner stops on any answer; an error code or null data keeps the current rows.
        mSwipeRefreshLayout.setRefreshing(false);
        if (mBaseResponse.getCode().equals("200") && mBaseResponse.getData() != null) {
            mConversations = mBaseResponse.getData();
            mAdapter.update(mConversations);
        }
    }

    @Override
    public void showGetUnReadListView(BaseResponse<List<ChatConversationBean>> mBaseResponse) {
        if (mBaseResponse.getCode().equals("200") && mBaseResponse.getData() != null) {
            // 只替换返回的会话行
            for (ChatConversationBean row : mBaseResponse.getData()) {
                for (int i = 0; i < mConversations.size(); i++) {
                    if (mConversations.get(i).getRelation_id().equals(row.getRelation_id())) {
                        mConversations.set(i, row);
                    }
                }
            }
            mAdapter.update(mConversations);
        }
    }

    @Override
    public void showSetUnReanCommentIdsView(BaseResponse<Object> mBaseResponse) {
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // Any network failure ends the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. unSubscribe is skipped when initData never
        // created the presenter.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
