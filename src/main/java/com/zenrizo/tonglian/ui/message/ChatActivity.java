/*
 * Runs a one-to-one chat screen with a single peer, whose chat id comes from the launching
 * intent's "userId" extra. Messages come into one MessageAdapter from four sources: paged history
 * loads, a five-second poll, IM SDK callbacks and a local broadcast. Text, picture and card
 * messages go out through ChatPresenter, which reports back through the ChatContract.View
 * callbacks such as showSendMsgResultView and showUploadPicResultView. Picking a picture first
 * uploads it, and the upload result then triggers the send. The adapter, the paging counters and
 * mLastMsgId are shared by these paths, and the handler and callbacks update them on the UI
 * thread.
 */
package com.zenrizo.tonglian.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.SoftKeyBoardListener;
import com.zenrizo.tonglian.common.utils.CommonUtils;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.ImageLoaderUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.TimeUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.common.utils.media.MediaFileImp;
import com.zenrizo.tonglian.common.utils.media.MediaUtils;
import com.zenrizo.tonglian.common.widgets.CustomPopWindow;
import com.zenrizo.tonglian.contract.message.ChatContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.NotificationMsg;
import com.zenrizo.tonglian.model.entity.message.ChatCacheMsgId;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.message.SendImageBean;
import com.zenrizo.tonglian.model.entity.message.SendMessageResultBean;
import com.zenrizo.tonglian.presenter.message.ChatPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.message.util.HXHelper;
import com.zenrizo.tonglian.ui.message.util.MessageListItemClickListener;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDetailActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements ChatContract.View, SwipeRefreshLayout.OnRefreshListener,
        EMMessageListener, View.OnTouchListener, CustomPopWindow.ViewInterface, View.OnClickListener {

    /**
     * Action sent by onBackPressed so a message list can refresh. The receiver in this class
     * listens for a different action string, "message.list.refresh.action".
     */
    public static final String BROAD_CASTER_REFRESH_MESSAGE_LIST_ACTION = "fragment.message.list.refresh.action";

    /**
     * Extra key under which onBackPressed attaches a ChatCacheMsgId, but only when the newest
     * message came from the peer.
     */
    public static final String EXTRA_LATEST_MSG = "extra_latest_msg";

    /**
     * Static handle to the live chat page. It is set in onCreate and cleared to null in onDestroy.
     */
    public static ChatActivity activityInstance = null;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivPersonal)
    ImageView mIvPersonal;
    @BindView(R.id.ivCall)
    ImageView mIvCall;
    @BindView(R.id.message_list)
    ListView mListView;
    @BindView(R.id.editContent)
    EditText mEtSendContent;
    @BindView(R.id.btnSend)
    Button mBtnSend;
    @BindView(R.id.btnMore)
    Button mBtnMore;
    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Only assigned when the intent carries "userPhone". The call button shows a toast instead of
     * dialing while it is empty.
     */
    private String mPhone;

    /**
     * Peer chat id. It is the target of every load, poll and send, the filter for incoming IM and
     * broadcast messages, and the value onNewIntent compares against.
     */
    private String toChatUsername;
    private String mChatFromUserId;
    private String mToChatNick;
    private String mToChatAvator;
    /**
     * Defaults to 0 when "targetUserId" is absent. It is passed to AgentDetailActivity and to the
     * call record.
     */
    private int mTargetId;

    private EMConversation mConversation;

    private ChatContract.Presenter mPresenter;
    /**
     * History paging starts at page 1 and grows by one per accepted pull-to-refresh.
     */
    private int mPageNo = 1;
    /**
     * Used both as the request size and as the threshold in showLoadMoreMsgResultView: a page
     * shorter than this ends paging.
     */
    private int mPageSize = 10;
    /**
     * Together with haveMoreData, this gates onRefresh. The shown code only clears it, in
     * showLoadMoreMsgResultView.
     */
    protected boolean isloading;
    protected boolean haveMoreData = true;

    /***
     * 消息内容列表
     */
    private List<MessageBean> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    private String mSendContent;

    private ChatCacheMsgId mChatCacheId;

    /**
     * 更多功能的相关属性
     */
    private CustomPopWindow mMorePopWindow;

    private RefreshBroadCastReceiver mBroadCastReceiver;

    private KProgressHUD mProgressHud;

    private Timer mTimer;

    /**
     * Poll period in milliseconds: 5 * 1000 = 5000, so the timer fires every five seconds.
     */
    private long mTime = 5 * 1000;

    /**
     * Id of the newest message known to the poll. It starts at 0 for the first history load and is
     * overwritten from the adapter's last item before each poll. showUpdateMsgView only accepts
     * data whose first id is greater than this.
     */
    private int mLastMsgId = 0;

    /**
     * Default card origin when no "tag_from" extra is given. It selects the card type sent in
     * initData.
     */
    private String mTagFrom = "store";

    /**
     * Created on the activity's thread, so the timer's background ticks are handled on the UI
     * thread, where reading the adapter and calling the presenter can happen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mAdapter.getItem(mAdapter.getCount() - 1) != null) {
                        MessageBean item = mAdapter.getItem(mAdapter.getCount() - 1);
                        // Stores the last shown id before polling, so the request asks for
                        // messages newer than what is already displayed.
                        mLastMsgId = item.getId();
                        mPresenter.updateLastMessage("users", UserInfoUtils.getChatOnlyId(ChatActivity.this), toChatUsername,
                                mPageNo, mPageSize, mLastMsgId);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * setMessageItemListener dereferences mAdapter, so the adapter must already exist by the time
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        setMessageItemListener();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        mIvPersonal.setVisibility(View.VISIBLE);
        mIvCall.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent.hasExtra("userPhone")) {
            mPhone = intent.getStringExtra("userPhone");
        }
        toChatUsername = intent.getStringExtra("userId");
        mChatFromUserId = intent.getStringExtra("fromUserId");
        mToChatNick = intent.getStringExtra("userNick");
        mToChatAvator = intent.getStringExtra("userAvator");
        mTargetId = intent.getIntExtra("targetUserId", 0);
        // The title falls back to the raw peer id when no nickname was passed.
        if (!StringUtils.isEmpty(mToChatNick)) {
            mTvTitle.setText(mToChatNick);
        } else {
            mTvTitle.setText(toChatUsername);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);

        // The adapter wraps mMessages, so later adapter additions grow this same list.
        mAdapter = new MessageAdapter(this, mMessages, mToChatAvator, mChatFromUserId, mListView);
        mListView.setAdapter(mAdapter);
        mAdapter.refreshSelectLast();
        // Any touch on the list hides the keyboard through onTouch.
        mListView.setOnTouchListener(this);

        //初始化进度条
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        //初始化多图选择控件
        ImageLoaderUtils.initImagePicker(false, true, 1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so broadcast updates only reach a live
        // page.
        mBroadCastReceiver = new RefreshBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("message.list.refresh.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, filter);
        mPresenter = new ChatPresenter(this);
        // First history load: page 1, size 10, last id 0. The result arrives in
        // showLoadMoreMsgResultView.
        mPresenter.loadMoreMessage("users", UserInfoUtils.getChatOnlyId(this), toChatUsername,
                mPageNo, mPageSize, mLastMsgId, UserInfoUtils.getChatOnlyId(this));


        if (getIntent().hasExtra("tag_from")) {
            mTagFrom = getIntent().getStringExtra("tag_from");
        }
        // When an "id" extra is present, a card message is sent on opening, with the id as its
        // body. "store" sends type 3 and "office" sends type 5. Any other tag_from sends nothing.
        // Example: no tag_from and id 17 sends type "3" with body "17".
        if (getIntent().hasExtra("id")) {
            String syncId = String.valueOf(getIntent().getIntExtra("id", 0));
            if (syncId != null) {
                if (mTagFrom.equals("store")) {
                    mPresenter.sendMessage("users", toChatUsername, "1", "0",
                            String.valueOf(3),
                            syncId, UserInfoUtils.getChatOnlyId(ChatActivity.this), UserInfoUtils.getUserNick(ChatActivity.this));
                } else if (mTagFrom.equals("office")) {
                    mPresenter.sendMessage("users", toChatUsername, "1", "0",
                            String.valueOf(5),
                            syncId, UserInfoUtils.getChatOnlyId(ChatActivity.this), UserInfoUtils.getUserNick(ChatActivity.this));
                }
            }
        }

        // First tick after five seconds, then one every mTime. Each tick only posts what = 1 to
        // the handler. The timer is cancelled in onDestroy.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 5 * 1000, mTime);

        // When the keyboard opens, the list jumps to its last item so the newest message stays
        // visible above it.
        SoftKeyBoardListener.setListener(ChatActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (mAdapter != null) {
                    mAdapter.refreshSelectLast();
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

    }

    /**
     * Wires bubble taps. Only the single-tap callback acts. Long taps and avatar callbacks are
     * left empty.
     */
    private void setMessageItemListener() {
        mAdapter.setItemClickListener(new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(MessageBean msgBean) {
                // Type 2 bubbles open ImageScanActivity with a one-item list, built from the fixed
                // image base path plus the message body, starting at position 0.
                if (msgBean.getType().equals(2)) {
                    Intent intent = new Intent(ChatActivity.this, ImageScanActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    images.add("http://images.chatapp.example/static/chat_image/" + msgBean.getBody());
                    intent.putExtra("images", images);
                    intent.putExtra("current_position", 0);
                    startActivity(intent);
                } else if (msgBean.getType().equals(3)) {
                    if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(ChatActivity.this))) {
                        ShopDetailsActivity.startForHomeItem(ChatActivity.this, msgBean.getBody(), msgBean.getShopBean().getTitle());
                    } else {
                        LoginActivity.start(ChatActivity.this, true, "from_mine_fragment");
                    }
                }
                // Returns false whatever branch ran.
                return false;
            }

            @Override
            public void onBubbleLongClick(MessageBean msgBean) {

            }

            @Override
            public void onUserAvatarClick(String userId) {

            }

            @Override
            public void onUserAvatarLongClick(String userId) {

            }
        });
    }

    @OnClick({R.id.ivBack, R.id.btnSend, R.id.btnMore, R.id.ivPersonal, R.id.ivCall})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivPersonal: {
                Intent agentIntent = new Intent(ChatActivity.this, AgentDetailActivity.class);
                agentIntent.putExtra("comment_agent_id", mTargetId);
                agentIntent.putExtra("real_name", mToChatNick);
                startActivity(agentIntent);
            }
            break;
            case R.id.ivCall:
                // Records the call through the presenter with the target id, client id and token,
                // then shows the dial dialog. Without a phone number, only a toast is shown.
                if (!StringUtils.isEmpty(mPhone)) {
                    mPresenter.recordPhoneCall(String.valueOf(mTargetId), UserInfoUtils.getClientId(AppApplication.getInstance()),
                            UserInfoUtils.getUserToken(AppApplication.getInstance()));
                    DialogUtils.phoneCallDialog(this, mPhone).show();
                } else {
                    ToastUtils.showShort(this, getString(R.string.message_phone_empty));
                }
                break;
            case R.id.btnSend:
                mSendContent = mEtSendContent.getText().toString();
                if (!StringUtils.isEmpty(mSendContent)) {
                    // Disabling the button blocks a second send while one is pending.
                    // showSendMsgResultView or showNetErrorView enables it again.
                    mBtnSend.setEnabled(false);
                    mPresenter.sendMessage("users", toChatUsername, "1", "0", String.valueOf(1),
                            mSendContent, UserInfoUtils.getChatOnlyId(this), UserInfoUtils.getUserNick(this));
                } else {
                    mBtnSend.setEnabled(true);
                    ToastUtils.showShort(this, getString(R.string.message_send_not_null));
                }
                break;
            case R.id.btnMore:
                showMoreView();
                break;
        }
    }

    /**
     * Hides the keyboard first, then does nothing if the picker popup is already showing. This
     * keeps a second popup from stacking.
     */
    private void showMoreView() {
        hideKeyboard();
        if (mMorePopWindow != null && mMorePopWindow.isShowing()) {
            return;
        }
        // Inflated only to measure its height, because the builder inflates the same layout itself
        // through setView. The popup is full width with that measured height and a 0.6 background
        // level.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_select_pic, null);
        CommonUtils.measureWidthAndHeight(contentView);
        mMorePopWindow = new CustomPopWindow.Builder(this)
                .setView(R.layout.layout_popupwindow_select_pic)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.mypopwindow_anim_style)
                .setViewOnclickListener(this)
                .create();
        mMorePopWindow.showAtLocation((View) findViewById(R.id.llChat), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Popup callback that routes the camera, album and cancel items to this activity's onClick.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvCamera = (TextView) view.findViewById(R.id.tvCamera);
        TextView tvPhoto = (TextView) view.findViewById(R.id.tvPhoto);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCamera:
                // After the photo is taken, the spinner shows, and after 500 ms the path is
                // wrapped in a one-item list and uploaded if it is not empty.
                MediaUtils.getInstance().openCamera(this, MediaUtils.MediaType.PHOTO, file -> {
                    showProgressLoading();
                    new Handler().postDelayed(() -> {
                        ArrayList<MediaFile> mPaths = new ArrayList<>();
                        if (!StringUtils.isEmpty(file.path())) {
                            mPaths.add(new MediaFileImp(file.path()));
                        }
                        if (!mPaths.isEmpty()) {
                            mPresenter.updatePicPortrait(mPaths);
                            showProgressLoading();
                        }
                    }, 500);
                });
                // The popup is dismissed as soon as the picker is launched, not when it returns.
                mMorePopWindow.dismiss();
                break;

            case R.id.tvPhoto:
                MediaUtils.getInstance().openAlbum(this, MediaUtils.MediaType.PHOTO, true, 1, list -> {
                    //没有数据
                    if(list.isEmpty()) {
                        ToastUtils.showShort(this, "没有数据");
                    }
                    // An empty pick shows a toast and then falls through, leaving mPaths empty so
                    // nothing is uploaded. Entries with empty paths are skipped.
                    ArrayList<MediaFile> mPaths = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (!StringUtils.isEmpty(list.get(i).path())) {
                            mPaths.add(new MediaFileImp(list.get(i).path()));
                        }
                    }
                    if (!mPaths.isEmpty()) {
                        mPresenter.updatePicPortrait(mPaths);
                        showProgressLoading();
                    }
                });
                mMorePopWindow.dismiss();
                break;

            case R.id.tvCancle:
                mMorePopWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for IM SDK callbacks each time the page resumes. onDestroy removes the
        // listener.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops the IM listener added in onResume and any request still running, so neither
        // reaches this page once it is gone.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        mPresenter.unSubscribe();
    }

    /**
     * Keeps one chat page: the same peer id reuses this page, while a different or missing id
     * finishes it and starts a fresh one with the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // 发送本地广播，通知消息列表刷新
        Intent intent = new Intent();
        intent.setAction(BROAD_CASTER_REFRESH_MESSAGE_LIST_ACTION);

        // The newest item's id and sender are packed into the broadcast only when the peer sent
        // it. Own messages add no extra.
        if (mAdapter.getItem(mAdapter.getCount() - 1) != null) {
            MessageBean item = mAdapter.getItem(mAdapter.getCount() - 1);
            // 最后一条消息来自对方时带上该消息
            if (item.getFrom_id().equals(toChatUsername)) {
                mChatCacheId = new ChatCacheMsgId("", item.getId(), item.getFrom_id());
                intent.putExtra(EXTRA_LATEST_MSG, mChatCacheId);
            }
        }

        // Sent before super.onBackPressed, so listeners are told before the page closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // History loads only when the list is scrolled to the top, no load is flagged and more
        // pages remain. Otherwise a toast is shown and the spinner stops.
        if (mListView.getFirstVisiblePosition() == 0 &&
                !isloading &&
                haveMoreData) {
            mPageNo++;
            // The request is delayed 600 ms. mPageNo is already incremented, so the request asks
            // for the next page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadMoreMessage("users", UserInfoUtils.getChatOnlyId(ChatActivity.this),
                            toChatUsername, mPageNo, mPageSize, mLastMsgId, UserInfoUtils.getChatOnlyId(ChatActivity.this));
                }
            }, 600);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.message_is_no_more));
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showSendMsgResultView(MessageBean messageBean, BaseResponse<SendMessageResultBean> sendMessageResult) {
        //根据返回更新本地数据
        hideProgressLoading();
        mBtnSend.setEnabled(true);
        // Only code "200" counts as success: it clears the input, appends the returned bean and
        // scrolls to the end. Any other code shows the server message and keeps the text for a
        // retry.
        if (sendMessageResult.getCode().equals("200")) {
            mEtSendContent.setText("");
            mSendContent = null;
            if (mAdapter != null) {
                if (messageBean != null) {
                    mAdapter.addLastest(messageBean);
                }
                mAdapter.refreshSelectLast();
            }
        } else {
            ToastUtils.showLong(this, sendMessageResult.getMsg());
        }
    }

    @Override
    public void showLoadMoreMsgResultView(List<MessageBean> data) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Example with mPageSize 10: a page of 7 items is shown and ends paging, a page of 10
        // leaves paging open, and an empty page ends it at once. The adapter seeks to data.size()
        // - 1, the last row of the loaded batch.
        if (data.size() > 0) {
            mAdapter.refreshSeekTo(data, data.size() - 1);
            if (data.size() != mPageSize) {
                haveMoreData = false;
            }
        } else {
            haveMoreData = false;
        }
        isloading = false;
    }

    @Override
    public void showUpdateMsgView(BaseResponse<List<MessageBean>> listBaseResponse) {
        // Poll data is appended only under all of these: code "200", a non-empty list, a non-empty
        // adapter, a first id above mLastMsgId, and a first item not sent by this user. Own
        // messages are already added by showSendMsgResultView. Example: mLastMsgId 40 and a first
        // item with id 41 from the peer are appended.
        if (listBaseResponse.getCode().equals("200") && listBaseResponse.getData() != null &&
                listBaseResponse.getData().size() > 0 &&
                (mAdapter.getCount() > 0) &&
                (listBaseResponse.getData().get(0).getId() > mLastMsgId) &&
                !listBaseResponse.getData().get(0).getFrom_id().equals(UserInfoUtils.getChatOnlyId(this))) {
            mAdapter.addLastAll(listBaseResponse.getData());
            mAdapter.refreshSelectLast();
        }
    }

    @Override
    public void showLoadMoreMsgErrorView(String errorMsg) {
        ToastUtils.showShort(this, "" + errorMsg);
    }

    @Override
    public void showUploadPicResultView(SendImageBean uploadResult) {
        hideProgressLoading();
        // The upload finished, so a type 2 message is sent whose body is the uploaded file's name.
        mPresenter.sendMessage("users", toChatUsername, "1", "0",
                String.valueOf(2),
                uploadResult.getName(), UserInfoUtils.getChatOnlyId(this), UserInfoUtils.getUserNick(this));
    }

    @Override
    public void showUploadPicErrorView(String errorMsg) {
        ToastUtils.showShort(this, "" + errorMsg);
    }

    /**
     * Resets every busy state a request may have set: the refresh spinner, the progress HUD and
     * the disabled send button.
     */
    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        hideProgressLoading();
        mBtnSend.setEnabled(true);
    }

    /**
     * IM SDK callback. Each message is mapped to a MessageBean, then either shown here or handed
     * to the notifier.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        List<MessageBean> messagesArray = new ArrayList<>();

        for (EMMessage message : messages) {
            MessageBean messageBean = new MessageBean();
            messageBean.setTo_id(message.getTo());
            messageBean.setFrom_id(message.getFrom());
            messageBean.setCreated_at(TimeUtils.format(message.getMsgTime(), "yyyy-MM-dd HH:mm:ss"));
            // The body is read as a text body. The type comes from the "msg_type" attribute,
            // defaulting to "1".
            EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
            messageBean.setBody(messageBody.getMessage().toString());
            messageBean.setType(message.getStringAttribute("msg_type", String.valueOf(1)));
            messagesArray.add(messageBean);
            String username = null;
            // 群聊和聊天室消息取接收方
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getTo();
            } else {
                username = message.getFrom();
            }

            // A match on sender, receiver or conversation id shows the message here with a tone
            // and vibration. Any other message goes to the general new-message notification.
            if (username.equals(toChatUsername) || message.getTo().equals(toChatUsername)
                    || message.conversationId().equals(toChatUsername)) {
                mAdapter.addLastest(messageBean);
                mAdapter.refreshSelectLast();
                // 声音和震动提示有新消息
                HXHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
            } else {
                // 如果消息不是和当前聊天ID的消息
                HXHelper.getInstance().getNotifier().onNewMsg(message);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * Returns false so the list still receives the touch and keeps scrolling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        hideKeyboard();
        return false;
    }

    /**
     * 隐藏输入框
     */
    public void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not already hidden and some
        // view has focus. Without a focused view there is no window token to pass.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        int flags = getWindow().getAttributes().softInputMode;
        if (flags != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 刷新界面
     */
    private class RefreshBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Builds a MessageBean from the broadcast's "extra_msg" payload, including the server
            // message id, and appends it only when its sender is the current peer.
            if (action.equals("message.list.refresh.action")) {
                NotificationMsg.ExtBean extBean = (NotificationMsg.ExtBean) intent.getSerializableExtra("extra_msg");
                MessageBean messageBean = new MessageBean();
                messageBean.setTo_id(extBean.getTo_id());
                messageBean.setFrom_id(extBean.getFrom_id());
                messageBean.setCreated_at(extBean.getCreated_at());
                messageBean.setBody(extBean.getBody());
                messageBean.setId(extBean.getMessage_id());
                messageBean.setType(String.valueOf(extBean.getMsg_type()));
                if (extBean.getFrom().equals(toChatUsername)) {
                    mAdapter.addLastest(messageBean);
                    mAdapter.refreshSelectLast();
                }
            }
        }
    }

    /**
     * Guarded so calls before initView creates the HUD do nothing.
     */
    private void showProgressLoading() {
        if (mProgressHud != null) {
            mProgressHud.show();
        }
    }

    /**
     * Dismisses only a HUD that is showing, so repeated calls have no effect.
     */
    private void hideProgressLoading() {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
    }

    /**
     * Builds the intent used from a notification. It sets a dedicated action and fills
     * "fromUserId" with this user's chat id, but passes no avatar.
     */
    public static Intent launchNotificationIntent(Context context, String userId, String userNick, int targetId, String phone) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setAction("com.notification.chat");
        intent.putExtra("userId", userId);
        intent.putExtra("userNick", userNick);
        intent.putExtra("targetUserId", targetId);
        intent.putExtra("userPhone", phone);
        intent.putExtra("fromUserId", UserInfoUtils.getChatOnlyId(context));
        return intent;
    }


    /**
     * Starts the chat directly with a nickname, avatar, phone and target id. Unlike
     * launchNotificationIntent, it puts no "fromUserId" extra, so mChatFromUserId reads null.
     */
    public static void start(Context context, String userId, String userNick, String userAvator, String phone, int targetId) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("userId", userId);
        chatIntent.putExtra("userNick", userNick);
        chatIntent.putExtra("userAvator", userAvator);
        chatIntent.putExtra("userPhone", phone);
        chatIntent.putExtra("targetUserId", targetId);
        context.startActivity(chatIntent);
    }
}
