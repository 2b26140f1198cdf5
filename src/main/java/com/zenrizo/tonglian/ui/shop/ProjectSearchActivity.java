/*
 * Drives a project search screen that has a keyword box with a selectable search condition,
 * recommended tags and per-condition search history, above a content area that holds a result
 * fragment or an empty fragment. A search can start from the IME search key, a history tag or a
 * recommended tag. Each one hides the tag panels, shows the project fragment through
 * controlShowFragment and posts a RefreshProjectChildFragmentEvent on RxBus with the store type,
 * keyword, condition and tag. History lives in mCacheSearchShopKeyList, one ShopSearchHistory per
 * condition, and each change rewrites it as JSON under "search_key" in the "shop_info"
 * preferences. initData must set mSelectCondition before any history lookup, because every lookup
 * calls equals on it.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.DisplayUtil;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.ProjectSearchContract;
import com.zenrizo.tonglian.event.RefreshProjectChildFragmentEvent;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.ShopSearchHistory;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.jasonxu.fuju.library.widget.flowlayout.FlowLayout;
import com.jasonxu.fuju.library.widget.flowlayout.TagAdapter;
import com.jasonxu.fuju.library.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 项目搜索界面
 */
public class ProjectSearchActivity extends BaseActivity implements ProjectSearchContract.View {

    @BindView(R.id.edit_search_keyWords)
    EditText mSearchEt;
    @BindView(R.id.tv_search_condition)
    TextView mSearchConditionTv;
    //推荐搜索布局
    @BindView(R.id.rl_search_rec)
    RelativeLayout mLayoutSearchRec;
    //推荐搜索数组
    @BindView(R.id.flow_search_rec)
    TagFlowLayout mFlowSearchRec;
    //历史搜索布局
    @BindView(R.id.rl_search_history)
    RelativeLayout mLayoutSearchHistory;
    //历史搜索数组
    @BindView(R.id.flow_search_history)
    TagFlowLayout mFlowSearchHistory;
    //fragment布局
    @BindView(R.id.fly_content)
    FrameLayout mFrameLayout;

    /**
     * These tags are used both to add the fragments and to find them again through
     * findFragmentByTag.
     */
    public static final String FRAGMENT_PROJECT = "project_fragment";//项目列表fragment
    public static final String FRAGMENT_EMPTY = "empty_fragment";//空界面fragment
    private PopupWindow mPopupWindow;
    private TagAdapter<String> mSearchHistoryAdapter;
    private TagAdapter<String> mSearchRecAdapter;
    private List<String> mConditionList;
    private List<String> mSearchRecLable = new ArrayList<>();
    /**
     * Holds one entry per search condition, each with its keywords newest first.
     */
    private List<ShopSearchHistory> mCacheSearchShopKeyList = new ArrayList<>();//搜索历史记录
    private String mSelectCondition;//搜索条件
    /**
     * Only a recommended-tag tap sets this; typed and history searches reset it to null before
     * posting.
     */
    private String mSearchTag;//搜索标签
    /**
     * Filled from EXTRA_KEY_STORE_TYPE, and stays null when the screen is opened through start.
     */
    private String mStoreType;//店铺类型
    /**
     * Tag of the fragment currently shown; it is null until the first controlShowFragment call, so
     * that call has nothing to hide.
     */
    private String mCurrentFragmentTag;

    private static final String EXTRA_KEY_STORE_TYPE = "store_type";

    @Override
    public int getResLayoutId() {
        return R.layout.activity_project_search;
    }

    @Override
    public void initView() {

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and both branches return false, so the event
                // is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Appending to "" turns the Editable into a String; empty input shows a toast
                    // instead of searching.
                    if (!StringUtils.isEmpty(mSearchEt.getText()+"")) {
                        boolean isHasList = false;
                        //按搜索条件分组保存搜索历史
                        if (mCacheSearchShopKeyList.size() > 0) {
                            // Example: the history holds group A with ["x"] and A is selected.
                            // Input "y" makes the group ["y","x"]. Input "x" again leaves the
                            // order as it is, because a duplicate is skipped and not moved to the
                            // front.
                            for (int i = 0; i < mCacheSearchShopKeyList.size(); i++) {
                                if (mSelectCondition.equals(mCacheSearchShopKeyList.get(i).getSearch_tag())) {
                                    isHasList = true;
                                    List<String> searchKey = mCacheSearchShopKeyList.get(i).getSearchKey();
                                    if (!searchKey.contains(mSearchEt.getText().toString())) {
                                        searchKey.add(0, mSearchEt.getText().toString());
                                        mCacheSearchShopKeyList.get(i).setSearchKey(searchKey);
                                    }
                                }
                            }
                            // No group matched the current condition, so a new group starting with
                            // this keyword is appended at the end.
                            if (!isHasList) {
                                List<String> searchKey = new ArrayList<>();
                                searchKey.add(0, mSearchEt.getText().toString());
                                ShopSearchHistory shopSearchHistory = new ShopSearchHistory(mSelectCondition, searchKey);
                                mCacheSearchShopKeyList.add(shopSearchHistory);
                            }
                        } else {
                            // With empty history the first group is created the same way.
                            List<String> searchKey = new ArrayList<>();
                            searchKey.add(0, mSearchEt.getText().toString());
                            ShopSearchHistory shopSearchHistory = new ShopSearchHistory(mSelectCondition, searchKey);
                            mCacheSearchShopKeyList.add(shopSearchHistory);
                        }

                        // The whole list is rewritten on every search; apply writes
                        // asynchronously.
                        SharedPreferences.Editor edit = getSharedPreferences("shop_info", Context.MODE_PRIVATE).edit();
                        edit.putString("search_key", GsonUtils.toJson(mCacheSearchShopKeyList, true));
                        edit.apply();

                        // Cleared so that a typed search is not filtered by a recommended tag
                        // picked earlier.
                        mSearchTag = null;
                        //跳转搜索后界面
                        mLayoutSearchRec.setVisibility(View.GONE);
                        mLayoutSearchHistory.setVisibility(View.GONE);
                        mFrameLayout.setVisibility(View.VISIBLE);
                        controlShowFragment(FRAGMENT_PROJECT);
                        // The new keyword appears among the history tags only when
                        // setSearchHistoryLableView runs again, in initData or after a condition
                        // change.
                        RxBus.getInstance().post(new RefreshProjectChildFragmentEvent(true, mStoreType,"" + mSearchEt.getText(), mSelectCondition, mSearchTag));
                    } else {
                        ToastUtils.showShort(ProjectSearchActivity.this, "请输入有效关键字");
                    }
                    return false;
                }
                return false;
            }
        });

        // The recommended tags are laid out once, here.
        setSearchLableView();//设置推荐搜索Lable布局
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mConditionList = Arrays.asList(getResources().getStringArray(R.array.shop_search_condition));
        // The first entry of the shop_search_condition array is the default condition.
        mSelectCondition = mConditionList.get(0);
        mSearchConditionTv.setText(mConditionList.get(0));
        mSearchEt.setHint(getString(R.string.project_search_hint) + mSelectCondition);
        // Runs only after mSelectCondition is set, because the lookup compares each group against
        // it.
        setSearchHistoryLableView();//设置历史搜索Lable布局
        if (getIntent().hasExtra(EXTRA_KEY_STORE_TYPE)) {
            mStoreType = getIntent().getStringExtra(EXTRA_KEY_STORE_TYPE);
        }

        // Adds the project fragment only on first creation; after recreation the fragment manager
        // restores it under the same tag.
        if (savedInstanceState == null) {
            ProjectSearchChildFragment childFragment = ProjectSearchChildFragment.newInstance(mStoreType);
            getSupportFragmentManager().beginTransaction().add(R.id.fly_content, childFragment, FRAGMENT_PROJECT).commit();
        }
    }


    /**
     * 设置历史搜索Lable View
     */
    private void setSearchHistoryLableView() {
        // Hidden first, and made visible only when the current condition's group has keywords.
        mLayoutSearchHistory.setVisibility(View.GONE);
        if (UserInfoUtils.getCacheSearchShopKeyList(this) != null) {
            mCacheSearchShopKeyList = UserInfoUtils.getCacheSearchShopKeyList(this);
            if (mCacheSearchShopKeyList.size() > 0) {
                for (int i = 0; i < mCacheSearchShopKeyList.size(); i++) {
                    // Only the first matching group with keywords is shown, and showing history
                    // also hides the result area.
                    if (mSelectCondition.equals(mCacheSearchShopKeyList.get(i).getSearch_tag())) {
                        List<String> searchKey = mCacheSearchShopKeyList.get(i).getSearchKey();
                        if (searchKey != null && searchKey.size() > 0) {
                            mLayoutSearchHistory.setVisibility(View.VISIBLE);
                            mFrameLayout.setVisibility(View.GONE);
                            setHistoryLableView(searchKey);
                            break;
                        }
                    }
                }

                // Writes the loaded list back to preferences.
                SharedPreferences.Editor edit = getSharedPreferences("shop_info", Context.MODE_PRIVATE).edit();
                edit.putString("search_key", GsonUtils.toJson(mCacheSearchShopKeyList, true));
                edit.apply();
            }
        }
    }


    private void setHistoryLableView(List<String> searchKey) {
        // Shows at most the ten newest keywords; with 12 stored, positions 0 to 9 are shown.
        // subList is a view of the stored list.
        if (searchKey.size() > 10) {
            searchKey = searchKey.subList(0, 10);
        }
        // The select listener indexes this capped list, so each position matches a displayed tag.
        final List<String> finalSearchKey = searchKey;
        mSearchHistoryAdapter = new TagAdapter<String>(searchKey) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(ProjectSearchActivity.this).inflate(R.layout.item_search_rec_view,
                        parent, false);
                ((TextView) view.findViewById(R.id.tv_type_name)).setText(s);
                return view;
            }
        };

        mFlowSearchHistory.setAdapter(mSearchHistoryAdapter);
        mFlowSearchHistory.setMaxSelectCount(1);
        mFlowSearchHistory.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (int position : selectPosSet) {
                    // The chosen history keyword is copied into the edit box, so the event below
                    // posts it as the keyword.
                    mSearchEt.setText(finalSearchKey.get(position));
                }
                mLayoutSearchRec.setVisibility(View.GONE);
                mLayoutSearchHistory.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mSearchTag = null;
                //跳转搜索后界面
                controlShowFragment(FRAGMENT_PROJECT);
                RxBus.getInstance().post(new RefreshProjectChildFragmentEvent(true, mStoreType,"" + mSearchEt.getText(), mSelectCondition, mSearchTag));
            }
        });
    }

    /**
     * 设置推荐搜索Lable View
     */
    private void setSearchLableView() {
        // The recommended panel starts visible, with labels from the shop_search_recommend array.
        mLayoutSearchRec.setVisibility(View.VISIBLE);
        mSearchRecLable = Arrays.asList(getResources().getStringArray(R.array.shop_search_recommend));
        mSearchRecAdapter = new TagAdapter<String>(mSearchRecLable) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(ProjectSearchActivity.this).inflate(R.layout.item_search_rec_view,
                        parent, false);
                ((TextView) view.findViewById(R.id.tv_type_name)).setText(s);
                return view;
            }
        };

        mFlowSearchRec.setAdapter(mSearchRecAdapter);
        mFlowSearchRec.setMaxSelectCount(1);
        mFlowSearchRec.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (int position : selectPosSet) {
                    // The tag goes into mSearchTag while the keyword box keeps whatever text it
                    // already has.
                    mSearchTag = mSearchRecLable.get(position);
                }
                mLayoutSearchRec.setVisibility(View.GONE);
                mLayoutSearchHistory.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
                //跳转搜索后界面
                controlShowFragment(FRAGMENT_PROJECT);
                RxBus.getInstance().post(new RefreshProjectChildFragmentEvent(true, mStoreType,"" + mSearchEt.getText(), mSelectCondition, mSearchTag));
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_search_btn, R.id.tv_search_condition, R.id.iv_delete})
    public void onClick(View v) {
        // One handler serves the three ids wired by the binding and tells them apart by view id.
        switch (v.getId()) {
            // This button closes the screen rather than searching.
            case R.id.tv_search_btn://关闭当前界面
                finish();
                break;
            case R.id.tv_search_condition://搜索条件
                mConditionList = Arrays.asList(getResources().getStringArray(R.array.shop_search_condition));
                // Falls back to 0 when the current condition is not found. Example: with [A,B,C]
                // and B selected, position is 1 and the popup lists [A,C].
                int position = 0;
                for (int i = 0; i < mConditionList.size(); i++) {
                    if (mConditionList.get(i).equals(mSelectCondition)) {
                        position = i;
                        LogUtils.e("position", position + "");
                    }
                }
                List<String> conditionList = new ArrayList<>();
                conditionList.addAll(mConditionList);
                conditionList.remove(position);
                showPopDialog(conditionList);
                break;
            case R.id.iv_delete:
                // Removes only the current condition's group. For example, groups A and B with B
                // selected saves [A], keeping the other condition's history.
                if (UserInfoUtils.getCacheSearchShopKeyList(this) != null) {
                    mCacheSearchShopKeyList = UserInfoUtils.getCacheSearchShopKeyList(this);
                    if (mCacheSearchShopKeyList.size() > 0) {
                        for (int i = 0; i < mCacheSearchShopKeyList.size(); i++) {
                            if (mSelectCondition.equals(mCacheSearchShopKeyList.get(i).getSearch_tag())) {
                                mCacheSearchShopKeyList.remove(i);
                                mLayoutSearchHistory.setVisibility(View.GONE);

                                SharedPreferences.Editor edit = getSharedPreferences("shop_info", Context.MODE_PRIVATE).edit();
                                edit.putString("search_key", GsonUtils.toJson(mCacheSearchShopKeyList, true));
                                edit.apply();
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 搜索条件布局的PopupWindow
     */
    private void showPopDialog(List<String> conditionList) {
        // Inflated without a parent because the popup window hosts it.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_search_condition_view, null);
        RecyclerView recyclerView = popView.findViewById(R.id.rcy_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PopUpConditionAdapter(conditionList,
                new PopUpConditionAdapter.ConditionItemClickListener() {
                    @Override
                    public void onItemClick(String condition, int position) {
                        //处理选择的PopUpWindow条目
                        handleSelectPopItem(condition);
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    }
                }));
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // The popup is 120 dp wide and as tall as its content.
        mPopupWindow = new PopupWindow(popView, DisplayUtil.dip2px(this, 120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        //透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
        //设置弹出窗体可点击
        mPopupWindow.setFocusable(true);
        // Together with the background drawable set above, this lets a touch outside the window
        // dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        // Drops below the condition label, shifted 20 dp to the left.
        mPopupWindow.showAsDropDown(mSearchConditionTv, -DisplayUtil.dip2px(this, 20.0F), 0);
    }

    /**
     * 处理选择的PopUpWindow条目
     */
    private void handleSelectPopItem(String condition) {
        // Clears the keyword and rebuilds the hint from project_search_hint plus the new
        // condition.
        mSearchConditionTv.setText(condition);
        mSearchEt.setText("");
        mSearchEt.setHint(getString(R.string.project_search_hint) + condition);
        // Must come before setSearchHistoryLableView, which filters the history by this value.
        mSelectCondition = condition;
        setSearchHistoryLableView();//设置历史搜索Lable布局
    }


    /**
     * Presenter callback: a non-empty list shows the project fragment and posts a refresh event
     * with the current inputs, while an empty list switches to the empty-state fragment.
     */
    @Override
    public void showProjectListView(List<HomeListBean> projectList, boolean isEmks) {
        mLayoutSearchRec.setVisibility(View.GONE);
        if (projectList.size() > 0) {
            //跳转搜索后界面
            controlShowFragment(FRAGMENT_PROJECT);
            RxBus.getInstance().post(new RefreshProjectChildFragmentEvent(true, mStoreType,"" + mSearchEt.getText(), mSelectCondition, mSearchTag));
        } else {
            controlShowFragment(FRAGMENT_EMPTY);
        }
    }

    /**
     * Hides the current fragment and then shows or adds the target in one transaction. Example:
     * going from project to empty for the first time hides project and adds a new empty fragment,
     * and switching back shows the existing project fragment without recreating it.
     */
    private void controlShowFragment(String targetFragmentTag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
        //隐藏当前的Fragment
        if (fragment!=null){
            mFragmentTransaction.hide(fragment);
        }
        mCurrentFragmentTag = targetFragmentTag;
        Fragment fragFragment = fragmentManager.findFragmentByTag(targetFragmentTag);
        if (fragFragment != null) { //直接显示设置
            mFragmentTransaction.show(fragFragment);
        } else { //添加
            Fragment targetFragment = getFragment(targetFragmentTag);
            mFragmentTransaction.add(R.id.fly_content, targetFragment, targetFragmentTag);
        }
        // Lets the switch go through even after state is saved, though such a change can be lost
        // on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 获取Fragment
     */
    private Fragment getFragment(String tag) {
        // Only the two known tags produce a fragment; any other tag returns null.
        Fragment targetFragment = null;
        switch (tag) {
            case FRAGMENT_PROJECT:
                targetFragment = ProjectSearchChildFragment.newInstance(mStoreType);
                break;

            case FRAGMENT_EMPTY:
                targetFragment = ProjectSearchEmptyFragment.newInstance();
            default:
                break;
        }
        return targetFragment;
    }

    /**
     * 跳转当前界面
     *
     * @param context 当前上下文实体类
     */
    public static void start(Context context) {
        // Adds no store-type extra, so mStoreType stays null in the new screen.
        Intent intent = new Intent(context, ProjectSearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转当前界面
     *
     * @param context 当前上下文实体类
     */
    public static void startForStoreType(Context context, String storeType) {
        Intent intent = new Intent(context, ProjectSearchActivity.class);
        // initData reads this back under the same key.
        intent.putExtra(EXTRA_KEY_STORE_TYPE, storeType);
        context.startActivity(intent);
    }
}
