/*
 * Shows the signed-in user's avatar, nickname and invite code, lists the friends they have
 * invited, and offers WeChat shares, a QR code dialog and a page of invite rules. initData asks
 * InvitedRecordPresenter for the first page; each page arrives in showInvitesRecordsListView,
 * which appends it to mDatas, a list shared with InviteRecordAdapter, and sets hasMore. The scroll
 * listener calls loadMore when the end of the list comes into view, with isLoading held until the
 * next page arrives so only one request is pending. The QR dialog reports back through onSavePic,
 * which writes the image to a file.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.DialogUtils;
import com.zenrizo.tonglian.common.utils.FileManagerUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.WXShareUtils;
import com.zenrizo.tonglian.common.widgets.dialog.ShowImageDialog;
import com.zenrizo.tonglian.contract.mine.InvitedRecordsContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.InvitedFriendsBean;
import com.zenrizo.tonglian.model.entity.mine.QRCodeBean;
import com.zenrizo.tonglian.presenter.mine.InvitedRecordPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener, InvitedRecordsContract.View, ShowImageDialog.OnSaveClickListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rcyInvites)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    TextView mTvNoRecord;
    @BindView(R.id.tvInvitedCode)
    TextView mTvInviteCode;
    @BindView(R.id.ivToInviteHeader)
    ImageView mIvHeader;//头像
    @BindView(R.id.tvToInviteName)
    TextView mTvName;//用户名

    private TextView mEmptyTipTv;
    private InviteRecordAdapter mAdapter;
    private InvitedRecordsContract.Presenter mPresenter;
    private View mFooterView;
    private RelativeLayout mEmptyView, mLoadingView;
    /**
     * True only while the last parsed page was full; it gates the scroll listener and picks which
     * footer panel is shown.
     */
    private boolean hasMore = false;
    /**
     * When set, the next response replaces mDatas instead of appending to it, and the flag is
     * reset once used.
     */
    private boolean isRefresh = false;
    /**
     * Set when a load-more is scheduled and cleared when a page arrives, so scrolling during the
     * 300 ms delay or the request queues no extra calls.
     */
    private boolean isLoading = false;
    /**
     * The same list object is handed to the adapter, so it must be changed in place rather than
     * replaced.
     */
    private List<InvitedFriendsBean> mDatas = new ArrayList<>();
    private View mHeaderView;
    private WXShareUtils mShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any click can reach onClick, which uses it for both share items.
        mShareUtils = new WXShareUtils(this);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.invite_friend));
        if (!StringUtils.isEmpty(UserInfoUtils.getUserPhone(this))) {
            // The invite code shown is the stored phone number; with no phone stored, the layout's
            // own text stays.
            mTvInviteCode.setText("您的邀请码：" + UserInfoUtils.getUserPhone(this));
        }

        mAdapter = new InviteRecordAdapter(mDatas, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Must run after setAdapter, because it attaches the footer to mAdapter.
        initViewFooter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new InvitedRecordPresenter(this);
        // The only explicit page request; later pages are requested through loadMore from the
        // scroll listener.
        mPresenter.getInvitedRecordList(UserInfoUtils.getUserToken(this));
        // Falls back to the bundled default avatar when no head image is stored.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserHead(this))) {
            new ImageManager(this).loadCircleImage(UserInfoUtils.getUserHead(this), mIvHeader);
        } else {
            new ImageManager(this).loadResImage(R.drawable.ic_default_headpic, mIvHeader);
        }
        if (!StringUtils.isEmpty(UserInfoUtils.getUserNick(this))) {
            mTvName.setText(UserInfoUtils.getUserNick(this));
        }
    }

    private void initViewFooter() {
        // Inflated without a parent; both footer panels start hidden until the first page decides
        // between the loading row and the end tip.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer_view, null);
        mAdapter.setFooterView(mFooterView);
        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);
        mEmptyTipTv = (TextView) mFooterView.findViewById(R.id.rv_with_footer_empty_title);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyTipTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        mEmptyTipTv.setText(getString(R.string.shop_visit_record_end_tip2));
        // The listener field is initialised when the activity is constructed, so it is non-null
        // here.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @OnClick({R.id.ivBack, R.id.tvWeiChat, R.id.tvWeiFriends, R.id.tvQr,R.id.tvInviteRule})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvWeiChat://邀请微信好友
                mShareUtils.weiChatShareInvite(UserInfoUtils.getUserId(this), 0);
                break;
            case R.id.tvWeiFriends://邀请朋友圈
                mShareUtils.weiChatShareInvite(UserInfoUtils.getUserId(this), 1);
                break;
            case R.id.tvQr://邀请二维码
                // The QR result comes back in showInvitesQRView.
                mPresenter.getInvotedQR(UserInfoUtils.getUserId(this), "10", UserInfoUtils.getUserToken(this));
                break;
            case R.id.tvInviteRule://邀请规则
                MineWebViewActivity.start(this, "https://api.invite-host.example/app/dist/index.html#/inviteRules");
                break;
        }
    }


    @Override
    public void showInvitesRecordsListView(BaseResponse baseResponse) {
        // Starts empty, so a "[]" response adds nothing.
        List<InvitedFriendsBean> newList = new ArrayList<>();
        if (isRefresh) {
            mDatas.clear();
            isRefresh = false;
        }
        // An empty page is recognised by its string form being exactly "[]", which ends paging.
        if (baseResponse.getData().toString().equals("[]")){
            hasMore = false;
        }else {
            // Converts the untyped data back to JSON and parses it as a typed list of
            // InvitedFriendsBean.
            newList = GsonUtils.fromJson(GsonUtils.toJson(baseResponse.getData(),true),
                    new TypeToken<List<InvitedFriendsBean>>() {});

            // Example: a page of 100 rows keeps hasMore true, a page of 37 sets it false, and a
            // page that parses to null or no rows leaves hasMore as it was.
            if (newList != null && newList.size() > 0) {
                mDatas.addAll(newList);
                // A full page of 100 rows, the presenter's page size, means another page may follow.
                hasMore = newList.size() >= 100;
            }
        }
        // The whole list is passed each time, so the adapter gets earlier pages plus the new one.
        mAdapter.setData(mDatas);
        // The no-data text is hidden on every response, even an empty first page; the footer's end
        // tip shows instead.
        mTvNoRecord.setVisibility(View.GONE);
        if (hasMore) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // Cleared last, after the footer is updated, so the scroll listener may ask for the next
        // page.
        isLoading = false;
    }

    @Override
    public void showInvitesQRView(QRCodeBean qrCodeBean) {
        // A null result shows nothing; the dialog gets this activity as its save listener, so its
        // save action ends in onSavePic.
        if (qrCodeBean != null) {
            DialogUtils.imageDialog(this,qrCodeBean.getPath(),this).show();
        }
    }

    @Override
    public void showNetErrorView(String message) {
        super.showNetErrorView(message);
    }

    /**
     * 滑动控件的监听器
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    // 获取可见的Item的个数(非网格)
                    int visibleItemCount = layoutManager.getChildCount();
                    // 获取所有Item的个数
                    int totalItemCount = layoutManager.getItemCount();
                    // 获取第一个可见Item的索引位置
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // 如果还有更多的数据，并且不是正在加载，并且 滑到了要加载的时候
                    if (hasMore && !isLoading && (visibleItemCount + lastVisibleItemPosition >= totalItemCount)) {
                        // Example: 8 visible rows from first position 92 in 100 total gives 8 + 92
                        // = 100 >= 100, so a load is scheduled; isLoading then blocks further
                        // triggers.
                        isLoading = true;
                        // new Handler() binds to the thread calling onScrolled, so loadMore later
                        // runs on that same thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 延迟300ms后加载更多
                                mPresenter.loadMore();
                            }
                        }, 300);
                    }
                }
            }
        }
    };
    /**
     * Launches with no extras; the screen reads everything from the stored user info.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSavePic(Bitmap bitmap,String img) {
        // A missing bitmap or an empty image path only shows a toast and saves nothing.
        if(bitmap==null||StringUtils.isEmpty(img)){
            ToastUtils.showShort(this,"图片不存在！");
        }else {
            String filePath=img.substring(img.lastIndexOf("/")+1,img.length()-1);
            boolean result = FileManagerUtils.saveBitmapAdapt(this, bitmap, filePath);
            // The toast reports whether saveBitmapAdapt returned true.
            ToastUtils.showShort(this, getString(result?R.string.invite_qr_save_success:R.string.invite_qr_save_failed));
        }
    }
}
