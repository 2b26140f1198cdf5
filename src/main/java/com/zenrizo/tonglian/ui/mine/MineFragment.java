/*
 * Shows the user's profile page: a header with account details and shortcut entries, followed by a
 * paged list of recommended shops that grows as the user scrolls. initData creates the image
 * loader and presenter, then either asks for fresh user info or shows the logged-out header.
 * onResume and pull-to-refresh reload the first shop page with isRefresh set, so that result
 * replaces the list instead of extending it. The presenter answers through the View callbacks,
 * which fill the header, stop the refresh spinner and merge pages into mHomeShops, the list the
 * adapter also holds. Shortcuts open their screen only when a stored token is non-empty and
 * otherwise open login, and bus events re-fetch the user or reset the header to the logged-out
 * state.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Intent;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetUserContract;
import com.zenrizo.tonglian.event.RefreshLogoutActivityEvent;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.presenter.mine.GetUserPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseFragment;
import com.zenrizo.tonglian.ui.home.entrust_shop.EntrustFindShopActivity;
import com.zenrizo.tonglian.ui.mine.account.CashAccountActivity;
import com.zenrizo.tonglian.ui.mine.account.CashFanxianActivity;
import com.zenrizo.tonglian.ui.mine.attention.MineAttentionActivity;
import com.zenrizo.tonglian.ui.mine.browse_record.BrowseRecordActivity;
import com.zenrizo.tonglian.ui.mine.entrust_find.MyEntrustActivity;
import com.zenrizo.tonglian.ui.mine.lookrecord.LookRecordActivity;
import com.zenrizo.tonglian.ui.mine.member_push.MemberPushActivity;
import com.zenrizo.tonglian.ui.mine.payrecord.MyPayRecordActivity;
import com.zenrizo.tonglian.ui.mine.personal.PersonalInfoActivity;
import com.zenrizo.tonglian.ui.mine.setting.SettingActivity;
import com.zenrizo.tonglian.ui.mine.shop.RentShopActivity;
import com.zenrizo.tonglian.ui.mine.transcation.TranscationRecordActivity;
import com.zenrizo.tonglian.ui.mine.transfer.MineTransferActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the presenter's view, the pull-to-refresh and header click listener, and the item
 * listener for the adapter's shop rows.
 */
public class MineFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, GetUserContract.View, View.OnClickListener, MineRecommendShopAdapter.OnItemClickListener {

    @BindView(R.id.swipeRefreshLayout)
    com.zenrizo.tonglian.common.widgets.SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Title above the recommended shops; a refreshed page with shops shows it, and a refreshed
     * empty page hides it.
     */
    private TextView mTextRecommend;

    private View mFooterView;
    private View mHeaderView;

    /**
     * Footer spinner, visible only while hasMore is true after a shop result.
     */
    private RelativeLayout mLoadingView;
    private RelativeLayout mEmptyView;

    TextView mTvUserNick;
    TextView mTvPhone;
    ImageView mIvHeader;
    ImageView mIvSex;
    TextView mTvInviteUser;
    TextView mTvVipService;
    TextView mTvLookRecord;
    RelativeLayout mLayoutMemberService;

    private GetUserContract.Presenter mPresenter;
    private ImageManager mManager;

    private UserBean mUserInfo;

    /**
     * True when the last page held at least 10 shops; the scroll listener only asks for more while
     * it is set.
     */
    private boolean hasMore = false;
    /**
     * Marks the next shop result as a first page so it clears the list before adding; each result
     * branch resets it once used.
     */
    private boolean isRefresh = false;
    /**
     * Blocks a second load-more while one is pending; the scroll listener sets it and
     * showGetShopView clears it.
     */
    private boolean isLoading = false;
    /**
     * The same list instance is handed to the adapter here and again in update, so it is cleared
     * and appended in place, never replaced.
     */
    private List<HomeListBean> mHomeShops = new ArrayList<>();
    private MineRecommendShopAdapter mAdapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_myself;
    }

    @Override
    public void initView(View view) {
        // The adapter must exist before initViewHeader and initViewFooter run, since both attach
        // their views to it.
        mAdapter = new MineRecommendShopAdapter(mHomeShops, getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.main_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        initViewHeader();
        initViewFooter();

        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void initViewHeader() {
        // Inflated without a parent; the adapter places it as the first row, so the header scrolls
        // with the list.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_header, null);
        mTvUserNick = (TextView) mHeaderView.findViewById(R.id.tvUserNick);
        mTvPhone = (TextView) mHeaderView.findViewById(R.id.tvUserPhone);
        mIvHeader = (ImageView) mHeaderView.findViewById(R.id.ivUserHead);
        mIvSex = mHeaderView.findViewById(R.id.ivSex);
        mTvInviteUser = (TextView) mHeaderView.findViewById(R.id.tvInviteUser);
        mLayoutMemberService = mHeaderView.findViewById(R.id.rlMemberService);
        mTvVipService = (TextView) mHeaderView.findViewById(R.id.tvUserVip);
        mTvLookRecord = (TextView) mHeaderView.findViewById(R.id.tvLookRecord);
        mTextRecommend = mHeaderView.findViewById(R.id.tvRecommend);

        // Each listed view routes to onClick, which dispatches on the view id.
        mHeaderView.findViewById(R.id.rlUserInfo).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvRecord).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvTransaction).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvDelegation).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvAttention).setOnClickListener(this);
        mHeaderView.findViewById(R.id.ivInvite).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlInvite).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlSetting).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlInvitedUser).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlCashAccount).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlFanxian).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvEntrust).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvPayRecord).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rlMemberService).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvVipMember).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvMineShop).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tvLookRecord).setOnClickListener(this);

        mAdapter.setHeaderView(mHeaderView);
    }

    private void initViewFooter() {
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer_view, null);
        mLoadingView = (RelativeLayout) mFooterView.findViewById(R.id.rly_loading);
        mEmptyView = (RelativeLayout) mFooterView.findViewById(R.id.rly_empty);

        mAdapter.setFooterView(mFooterView);

        // The footer starts with the spinner hidden until a page reports that more may follow.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mManager = new ImageManager(getActivity());
        mPresenter = new GetUserPresenter(getActivity(), this);
        // A non-empty stored token counts as logged in; without one the header shows the login
        // prompt and no request is made.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            mPresenter.refreshUserInfo(UserInfoUtils.getUserId(getActivity()), UserInfoUtils.getUserToken(getActivity()));
        } else {
            setNoLoginView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("on resume...");

        // Each resume while logged in reloads the first shop page; isRefresh is set before the
        // request so the result replaces the old list.
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(requireActivity()))) {
            isRefresh = true;
            mPresenter.loadRecShop(UserInfoUtils.getUserToken(getActivity()));
        }
    }

    /**
     * Starts a load-more when the last item comes into view while scrolling down. Example: 5
     * children on screen, first visible position 16 and 21 items in total gives 5 + 16 = 21 >= 21,
     * so a request follows if hasMore is set and nothing is loading.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItemCount = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                    if (hasMore && (!isLoading)) {
                        if (visibleItemCount + pastVisibleItemCount >= totalItemCount) {
                            // Set before the delay so further scroll events during the 300 ms wait
                            // do not queue another request.
                            isLoading = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.loadMore(UserInfoUtils.getUserToken(requireActivity()));
                                }
                            }, 300);
                        }
                    }
                }
            }
        }
    };

    /**
     * Refreshes both the header and the first shop page. When logged out no callback will arrive,
     * so the spinner is stopped here.
     */
    @Override
    public void onRefresh() {
        if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
            mPresenter.refreshUserInfo(UserInfoUtils.getUserId(getActivity()), UserInfoUtils.getUserToken(getActivity()));
            isRefresh = true;
            mPresenter.loadRecShop(UserInfoUtils.getUserToken(getActivity()));
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry except settings checks the token first and sends logged-out users to login
        // with the same arguments. The entrust entry does not navigate directly: it asks the
        // presenter, and showGetMyEntrustView chooses the screen.
        switch (v.getId()) {
            case R.id.rlSetting: //设置
                SettingActivity.start(getActivity());
                break;
            case R.id.rlUserInfo://个人信息
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    PersonalInfoActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.ivInvite:
            case R.id.rlInvite://邀请好友
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    InviteFriendsActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.rlCashAccount://现金账户
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    CashAccountActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.rlFanxian://我的返现
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    CashFanxianActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.rlInvitedUser://我的人脉
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    Intent intent = new Intent(getActivity(), MyInviteUserActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvVipMember:
            case R.id.rlMemberService: //会员服务
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    MemberPushActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvRecord:
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    LookRecordActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvTransaction://成交记录
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    TranscationRecordActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvDelegation://我的转让
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    MineTransferActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvEntrust: //我的委托
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    // The result arrives in showGetMyEntrustView, which picks the screen to open.
                    mPresenter.getMyEntrust(UserInfoUtils.getUserId(getActivity()), UserInfoUtils.getUserToken(getActivity()));
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvAttention://我的关注
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    MineAttentionActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvPayRecord: //交易记录
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    MyPayRecordActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvMineShop:
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    Intent intent = new Intent(requireActivity(), RentShopActivity.class);
                    requireActivity().startActivity(intent);
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            case R.id.tvLookRecord:
                if (!StringUtils.isEmpty(UserInfoUtils.getUserToken(getActivity()))) {
                    BrowseRecordActivity.start(requireActivity());
                } else {
                    LoginActivity.start(getActivity(), true, "from_mine_fragment");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfoResultView(UserBean result) {
        // The field is overwritten even with null, but the header is only redrawn for a non-null
        // user.
        mUserInfo = result;
        if (result != null) {
            mUserInfo = result;

            setUsers(result);
        }
    }

    @Override
    public void refreshUserInfoView(UserBean result) {
        // The spinner is stopped before the null check so it ends even when no user comes back.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (result != null) {
            mUserInfo = result;

            setUsers(result);
        }
    }

    @Override
    public void showGetUserInfoErrorView(String error) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showGetMyEntrustView(BaseResponse response) {
        // Code "200" with data that is null or prints as "[]" means no entrusts yet, so the create
        // screen opens; any other data, or any other code, opens the list of entrusts.
        if (response.getCode().equals("200")) {
            if ((response.getData() == null) || (response.getData().toString().equals("[]"))) {
                EntrustFindShopActivity.start(getActivity());
            } else {
                MyEntrustActivity.start(getActivity());
            }
        } else {
            MyEntrustActivity.start(getActivity());
        }
    }

    /**
     * Handles both refresh and load-more results. For example, a page of 10 sets hasMore and shows
     * the footer spinner, and a page of 7 clears it. An empty page on refresh clears the list and
     * hides the "recommend" title. An empty page while loading more leaves the list and clears
     * hasMore.
     */
    @Override
    public void showGetShopView(BaseResponse response) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // A non-200 reply leaves the list and hasMore untouched, but the footer and isLoading
        // below are still updated.
        if (response.getCode().equals("200")) {
            if ((response.getData() == null) || (response.getData().toString().equals("[]"))) {
                hasMore = false;
                if (isRefresh) {
                    isRefresh = false;
                    mHomeShops.clear();
                    mTextRecommend.setVisibility(View.GONE);
                }
            } else {
                // The untyped data is written back to JSON and parsed again to get a typed list of
                // shops.
                List<HomeListBean> listBeans = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true),
                        new TypeToken<List<HomeListBean>>() {
                        });
                if (listBeans.size() > 0) {
                    if (listBeans.size() >= 10) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    // The old list is cleared only once new shops have been parsed, so a refresh
                    // never shows an empty gap before its data.
                    if (isRefresh) {
                        mTextRecommend.setVisibility(View.VISIBLE);
                        isRefresh = false;
                        mHomeShops.clear();
                    }
                    mHomeShops.addAll(listBeans);
                } else {
                    if (isRefresh) {
                        isRefresh = false;
                        hasMore = false;
                        mHomeShops.clear();
                    }
                }
            }
            // The adapter gets the same list it already holds, after it was changed in place.
            mAdapter.update(mHomeShops);
        }

        // The footer spinner follows hasMore, so it stays visible only while another page may
        // follow.
        if (hasMore) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        // Cleared whatever the response code, which lets the scroll listener request the next page
        // again.
        isLoading = false;
    }

    @Override
    public void showNetErrorView(String error) {
        super.showNetErrorView(error);
        // The refresh spinner is stopped only when the error message is non-empty.
        if (!StringUtils.isEmpty(error)) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the header from a user. An empty phone or invite value keeps the previous text, while
     * an empty nickname shows a fixed default. The avatar uses the picture address when present,
     * otherwise a default chosen by the stored sex: 0 or 1 gives the male icon, 2 the female, and
     * any other value leaves the image as it was.
     */
    private void setUsers(UserBean userBean) {
        if (!StringUtils.isEmpty(userBean.getUser_phone())) {
            mTvPhone.setText(userBean.getUser_phone());
        }
        if (!StringUtils.isEmpty(userBean.getUser_nick())) {
            mTvUserNick.setText(userBean.getUser_nick());
        } else {
            mTvUserNick.setText("用户");
        }

        if (!StringUtils.isEmpty(userBean.getUser_pic())) {
            mManager.loadCircleImage(userBean.getUser_pic(), mIvHeader);
        } else if (UserInfoUtils.getUserSex(getActivity()) == 0) {
            mManager.loadResImage(R.drawable.icon_default_header_male, mIvHeader);
        } else if (UserInfoUtils.getUserSex(getActivity()) == 1) {
            mManager.loadResImage(R.drawable.icon_default_header_male, mIvHeader);
        } else if (UserInfoUtils.getUserSex(getActivity()) == 2) {
            mManager.loadResImage(R.drawable.icon_default_header_female, mIvHeader);
        }

        // Sex 0 hides the sex icon, 1 and 2 show their icon, and other values leave the view
        // unchanged.
        if (UserInfoUtils.getUserSex(getActivity()) == 0) {
            mIvSex.setVisibility(View.GONE);
        } else if (UserInfoUtils.getUserSex(getActivity()) == 1) {
            mIvSex.setVisibility(View.VISIBLE);
            mIvSex.setImageResource(R.drawable.icon_sex_male);
        } else if (UserInfoUtils.getUserSex(getActivity()) == 2) {
            mIvSex.setVisibility(View.VISIBLE);
            mIvSex.setImageResource(R.drawable.icon_sex_female);
        }

        if (!StringUtils.isEmpty(userBean.getUser_invite())) {
            mTvInviteUser.setText(userBean.getUser_invite());
        }

        // Reads mUserInfo rather than the parameter, so callers must assign the field first, as
        // both user callbacks do. A serve_id of 0 hides the VIP expiry line.
        if (mUserInfo.getServe_id() == 0) {
            mTvVipService.setVisibility(View.GONE);
        } else {
            mTvVipService.setText("VIP到期时间：" + mUserInfo.getEnd_time());
            mTvVipService.setVisibility(View.VISIBLE);
        }

        // An is_show_serve of 0 hides the member-service row; any other value shows it.
        if (mUserInfo.getIs_show_serve() == 0) {
            mLayoutMemberService.setVisibility(View.GONE);
        } else {
            mLayoutMemberService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets only the nickname, avatar, sex icon and phone; the invite text, VIP line,
     * member-service row and shop list keep their previous state.
     */
    private void setNoLoginView() {
        mTvUserNick.setText("请登录/注册");
        mIvHeader.setImageResource(R.drawable.ic_default_headpic);
        mIvSex.setVisibility(View.GONE);
        mTvPhone.setText("");
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread, so both handlers can update views directly.
        return RxBus.getInstance().
                toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof RefreshPersonalInfoEvent) {
                            // Each event acts only when its isRefresh flag is true: the first
                            // re-fetches the user, the second shows the logged-out header.
                            if (((RefreshPersonalInfoEvent) event).isRefresh) {
                                mPresenter.getUserInfo();
                            }
                        } else if (event instanceof RefreshLogoutActivityEvent) {
                            if (((RefreshLogoutActivityEvent) event).isRefresh) {
                                setNoLoginView();
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onProjectItemClick(HomeListBean projectItemBean) {
        // With at least one image, the item's api_path joined with the first image name is passed
        // as the picture address; without images only the id and title are passed.
        if (projectItemBean.getImages() != null && projectItemBean.getImages().size() > 0) {
            ShopDetailsActivity.startForHomeItemContainPic(getActivity(), projectItemBean.getId(),
                    projectItemBean.getTitle(), projectItemBean.getApi_path() + projectItemBean.getImages().get(0).getImg_name());
        } else {
            ShopDetailsActivity.startForHomeItem(getActivity(), projectItemBean.getId(),
                    projectItemBean.getTitle());
        }
    }
}
