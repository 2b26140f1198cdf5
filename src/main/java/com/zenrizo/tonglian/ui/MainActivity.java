/*
 * Shows one of four tab fragments in R.id.fl_content, adding each on first use and afterwards
 * hiding and showing it, so a tab keeps its state. Tab changes always pass through the RadioGroup:
 * selectTab checks a button, the listener set in initView calls showTab, and showTab records the
 * tag. On start the presenter requests filters and a version check, plus, for a user with a token,
 * red packet, comment reminder, unread count and area saving; its results return through the show
 * methods, which open dialogs or set the unread badge. RxBus events pick tabs or rerun the user
 * requests.
 */
package com.zenrizo.tonglian.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.AppUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.SPUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.versionupdate.UpdateAppDialog;
import com.zenrizo.tonglian.contract.MainContract;
import com.zenrizo.tonglian.event.MainTabSetEvent;
import com.zenrizo.tonglian.event.MainTabSetShopEvent;
import com.zenrizo.tonglian.event.RegisterFinishEvent;
import com.zenrizo.tonglian.event.ShopTypeTabEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.RedPacketDialogBean;
import com.zenrizo.tonglian.model.entity.RemindCommentBean;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.presenter.MainPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.common.dialog.RedPacketArrivedDialog;
import com.zenrizo.tonglian.ui.common.dialog.RemindToCommentDialog;
import com.zenrizo.tonglian.ui.home.HomeFragment;
import com.zenrizo.tonglian.ui.message.ConversationFragment;
import com.zenrizo.tonglian.ui.mine.MineFragment;
import com.zenrizo.tonglian.ui.shop.ShopsFragment;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 主页：底部四个 tab（首页、找铺、消息、我的），启动时检查版本、红包、评价提醒、未读消息并缓存筛选条件。
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Fragment tags for the four tabs; newTab and selectTab treat any other value as home, and
     * showTab saves the chosen one through SPUtils.
     */
    public static final String TAG_HOME = "home_fragment";
    public static final String TAG_SHOP = "shop_fragment";
    public static final String TAG_MESSAGE = "message_fragment";
    public static final String TAG_MINE = "mine_fragment";

    private RadioGroup mRgTab;
    private TextView mTvUnread;

    private MainContract.Presenter mPresenter;
    /**
     * Tag of the tab now shown; null before the first showTab, so that call hides nothing.
     */
    private String mCurrentTag;

    /**
     * CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and reuses it
     * instead of starting a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mRgTab = findViewById(R.id.rg_tab);
        mTvUnread = findViewById(R.id.tv_unread);
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids of other buttons fall through and change nothing.
                if (checkedId == R.id.rb_home) {
                    showTab(TAG_HOME);
                } else if (checkedId == R.id.rb_shop) {
                    showTab(TAG_SHOP);
                } else if (checkedId == R.id.rb_message) {
                    showTab(TAG_MESSAGE);
                } else if (checkedId == R.id.rb_mine) {
                    showTab(TAG_MINE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs after initView, so if home was not already checked this fires the listener and adds
        // the home fragment before any presenter request.
        mRgTab.check(R.id.rb_home);
        mPresenter = new MainPresenter(this);
        String city = UserInfoUtils.getLocationCity(this);
        // The same city feeds both filter requests and, for a signed-in user, saveArea.
        mPresenter.loadProjectFilter(city);
        mPresenter.getOfficeFilter(city);
        mPresenter.checkVersion("0", UserInfoUtils.getUserToken(this));
        checkUser();
    }

    /**
     * 登录用户：红包、评价提醒、未读消息、保存所在城市
     */
    private void checkUser() {
        String token = UserInfoUtils.getUserToken(this);
        // Without a token none of the four user requests is sent; RegisterFinishEvent calls this
        // again later.
        if (StringUtils.isEmpty(token)) {
            return;
        }
        mPresenter.checkRedPacket(token);
        mPresenter.checkRemindComment(token);
        mPresenter.getUnreadMessageCount(UserInfoUtils.getChatOnlyId(this));
        mPresenter.saveArea(UserInfoUtils.getUserId(this), UserInfoUtils.getLocationCity(this), token);
    }

    private void showTab(String tag) {
        // Re-selecting the visible tab commits no transaction.
        if (tag.equals(mCurrentTag)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The previous fragment is hidden only if the manager still holds it.
        if (mCurrentTag != null && manager.findFragmentByTag(mCurrentTag) != null) {
            transaction.hide(manager.findFragmentByTag(mCurrentTag));
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        // First visit creates the fragment under its tag; later visits show that same instance.
        if (fragment == null) {
            transaction.add(R.id.fl_content, newTab(tag), tag);
        } else {
            transaction.show(fragment);
        }
        // Commits synchronously, so a following findFragmentByTag already sees the change, and
        // does not throw if the activity state was saved, at the cost of that change possibly
        // being lost on restore.
        transaction.commitNowAllowingStateLoss();
        mCurrentTag = tag;
        SPUtils.setLastSelectTag(tag);
    }

    private Fragment newTab(String tag) {
        // TAG_HOME and any unknown tag go to the default HomeFragment.
        switch (tag) {
            case TAG_SHOP:
                return ShopsFragment.newInstance();
            case TAG_MESSAGE:
                return ConversationFragment.newInstance();
            case TAG_MINE:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    private void selectTab(String tag) {
        // Checking the button rather than calling showTab keeps the RadioGroup and the visible
        // fragment in step; a null or unknown tag selects home.
        if (TAG_SHOP.equals(tag)) {
            mRgTab.check(R.id.rb_shop);
        } else if (TAG_MESSAGE.equals(tag)) {
            mRgTab.check(R.id.rb_message);
        } else if (TAG_MINE.equals(tag)) {
            mRgTab.check(R.id.rb_mine);
        } else {
            mRgTab.check(R.id.rb_home);
        }
    }

    @Override
    protected Subscription subscriptionEvents() {
        // Events are handled on the main thread because selectTab touches views; BaseActivity
        // unsubscribes the returned subscription in onDestroy.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof MainTabSetEvent) {
                            selectTab(((MainTabSetEvent) event).getMLastTabSelect());
                        } else if (event instanceof MainTabSetShopEvent) {
                            selectTab(((MainTabSetShopEvent) event).getTabSelect());
                        } else if (event instanceof RegisterFinishEvent) {
                            // Reruns checkUser so the signed-in requests go out once a token is
                            // stored.
                            checkUser();
                        } else if (event instanceof ShopTypeTabEvent) {
                            selectTab(TAG_SHOP);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void showSaveCityResult(BaseResponse mBaseResponse, String cityName) {
    }

    @Override
    public void showCheckVersionView(AppVersionBean entity) {
        // 服务器版本更新时才提示
        if (AppUtils.compareVersion(entity.getVersion_no(), AppUtils.getVersionName(this)) == 1) {
            UpdateAppDialog.newInstance(entity, true).show(getSupportFragmentManager(), "app_update");
        }
    }

    @Override
    public void showCheckRedPacketView(BaseResponse entity) {
        // Stops on a code other than "200", null data, or data whose string form is "[]", an empty
        // list.
        if (!entity.getCode().equals("200") || entity.getData() == null || entity.getData().toString().equals("[]")) {
            return;
        }
        // Data is written back to JSON and read with a TypeToken to get typed beans; only the
        // first packet is shown.
        List<RedPacketDialogBean> datas = GsonUtils.fromJson(GsonUtils.toJson(entity.getData(), true), new TypeToken<List<RedPacketDialogBean>>() {
        });
        final RedPacketArrivedDialog dialog = RedPacketArrivedDialog.newInstance(datas.get(0));
        dialog.show(getSupportFragmentManager(), "redPacketDialog");
        // The find-shop button switches to the shops tab through selectTab, then closes the
        // dialog.
        dialog.setDialogCallback(new RedPacketArrivedDialog.DialogCallback() {
            @Override
            public void findShopClick() {
                selectTab(TAG_SHOP);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showRemindCommentView(BaseResponse entity) {
        if (!entity.getCode().equals("200") || entity.getData() == null || entity.getData().toString().equals("[]")) {
            return;
        }
        List<RemindCommentBean> datas = GsonUtils.fromJson(GsonUtils.toJson(entity.getData(), true), new TypeToken<List<RemindCommentBean>>() {
        });
        // Same guard as the red packet; only the first entry's name reaches the dialog.
        RemindToCommentDialog.newInstance(datas.get(0).getName()).show(getSupportFragmentManager(), "remindCommentDialog");
    }

    @Override
    public void showGetUnreadMessageCountResult(BaseResponse entity) {
        int count = 0;
        if (entity.getCode().equals("200") && entity.getData() != null) {
            // Data is read as a double and truncated, so "3.0" gives 3; a non-200 code or null
            // data keeps 0.
            count = (int) Double.parseDouble(entity.getData().toString());
        }
        // Zero hides the badge; the text is still set.
        mTvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvUnread.setText(String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before BaseActivity tears down the spinner, event subscription
        // and bindings.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
