/*
 * Runs the office-building search screen. The user picks a search condition from a dropdown popup,
 * types a keyword and presses the keyboard's search action. That hands the store type, keyword and
 * condition to the presenter and asks it to load the list. The presenter answers through
 * showProjectListView, which switches the content frame between the result-list fragment and an
 * empty-result fragment, tracked by mCurrentFragmentTag. On a non-empty result it also posts a
 * refresh event over RxBus carrying the keyword and condition. The search listener relies on
 * mPresenter and mSelectCondition, both of which initData sets.
 */
package com.zenrizo.tonglian.ui.office;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.contract.office.OfficeSearchContract;
import com.zenrizo.tonglian.event.RefreshProjectChildFragmentEvent;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.presenter.office.OfficeSearchPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.PopUpConditionAdapter;
import com.zenrizo.tonglian.ui.shop.ProjectSearchEmptyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 有关写字楼的搜索页
 */
public class OfficeSearchActivity extends BaseActivity implements OfficeSearchContract.View {

    /**
     * Tags that controlSowFragment and getFragment switch on; a new content fragment needs a
     * matching case in getFragment or it would be added as null.
     */
    public static final String FRAGMENT_PROJECT = "project_fragment";
    public static final String FRAGMENT_EMPTY = "empty_fragment";


    /**
     * Intent extra read in initData into mStoreType; start() does not put it, so mStoreType stays
     * null unless the caller adds this extra.
     */
    private static final String EXTRA_KEY_STORE_TYPE = "store_type";
    @BindView(R.id.edit_search_keyWords)
    EditText mSearchEt;
    @BindView(R.id.tv_search_condition)
    TextView mSearchConditionTv;

    /**
     * 当前选择的搜索条件
     */
    private String mSelectCondition;

    /**
     * fragment tag
     */
    private String mCurrentFragmentTag = FRAGMENT_PROJECT;
    /**
     * Replaced on every showPopDialog call, so the item listener always dismisses the most
     * recently shown popup.
     */
    private PopupWindow mPopupWindow;
    private List<String> mConditionList;

    /**
     * 商铺类型
     */
    private String mStoreType;

    private OfficeSearchContract.Presenter mPresenter;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_office_search;
    }

    @Override
    public void initView() {

        // Only IME_ACTION_SEARCH is handled; returning false leaves the editor's default action
        // handling in place.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Appending "" turns the Editable into a String, giving "" rather than null
                    // when the field is empty.
                    String inputStr = mSearchEt.getText() + "";
                    // Empty input only shows a toast; otherwise the filter is updated before
                    // loading so the presenter loads with the new keyword and condition.
                    if (!StringUtils.isEmpty(inputStr)) {
                        //更新条件
                        mPresenter.updateSearchFilter(mStoreType, mSearchEt.getText() + "", mSelectCondition);

                        //刷新列表
                        mPresenter.loadProjectList();
                    } else {
                        ToastUtils.showShort(OfficeSearchActivity.this, "请输入有效关键字");
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first entry of the string array is the default condition, shown in the label and
        // appended to the hint, e.g. hint text plus the first condition's text.
        mConditionList = Arrays.asList(getResources().getStringArray(R.array.office_search_condition));
        mSelectCondition = mConditionList.get(0);
        mSearchConditionTv.setText(mConditionList.get(0));
        mSearchEt.setHint(getString(R.string.project_search_hint) + mSelectCondition);

        mPresenter = new OfficeSearchPresenter(this);

        if (getIntent().hasExtra(EXTRA_KEY_STORE_TYPE)) {
            mStoreType = getIntent().getStringExtra(EXTRA_KEY_STORE_TYPE);
        }

        // Adding only on a fresh start avoids a duplicate after recreation, when the fragment
        // manager restores the tagged fragment itself.
        if (null == savedInstanceState) {
            Fragment findFragment = OfficeSearchChildFragment.newInstance("search");
            getSupportFragmentManager().beginTransaction().add(R.id.fly_content, findFragment, FRAGMENT_PROJECT).commit();
        }
    }


    @OnClick({R.id.tv_search_btn, R.id.tv_search_condition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_btn:
                // The search button closes the screen rather than searching.
                finish();
                break;
            case R.id.tv_search_condition:
                // Finds the index of the current condition (the last match wins if entries repeat)
                // and offers every other condition in the popup. Example: with conditions A, B, C
                // and B selected, selPosition is 1 and the popup lists A and C.
                mConditionList = Arrays.asList(getResources().getStringArray(R.array.office_search_condition));

                int selPosition = 0;
                for (int i = 0; i < mConditionList.size(); i++) {
                    if (mConditionList.get(i).equals(mSelectCondition)) {
                        LogUtils.e("position", i + "");
                        selPosition = i;
                    }
                }

                List<String> popList = new ArrayList<>();
                popList.addAll(mConditionList);
                // An int argument removes by index; if nothing matched, selPosition stays 0 and
                // the first entry is removed.
                popList.remove(selPosition);

                showPopDialog(popList);
                break;

        }
    }


    /**
     * Builds a 120dp-wide dropdown under the condition label, shifted 20dp left, listing the given
     * conditions; picking one applies it through handleSelectPopItem and then dismisses the popup.
     */
    private void showPopDialog(List<String> conditionList) {
        View contentView = LayoutInflater.from(OfficeSearchActivity.this).inflate(R.layout.popup_search_condition_view, null);
        RecyclerView popRcy = contentView.findViewById(R.id.rcy_pop);
        popRcy.setLayoutManager(new LinearLayoutManager(OfficeSearchActivity.this));

        //建立适配器
        PopUpConditionAdapter popUpConditionAdapter = new PopUpConditionAdapter(conditionList, new PopUpConditionAdapter.ConditionItemClickListener() {
            @Override
            public void onItemClick(String condition, int selectPosition) {
                handleSelectPopItem(condition);

                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popRcy.setAdapter(popUpConditionAdapter);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // 设置PopupWindow的View
        mPopupWindow = new PopupWindow(contentView, DisplayUtil.dip2px(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
        // 设置PopupWindow弹出窗体可点击
        mPopupWindow.setFocusable(true);
        // With a background set, focus and outside touch enabled, a tap outside the popup closes
        // it.
        mPopupWindow.setOutsideTouchable(true);
        //显示的view
        mPopupWindow.showAsDropDown(mSearchConditionTv, -DisplayUtil.dip2px(this, 20), 0);
    }

    /**
     * 处理选择的搜索条件
     *
     * @param condition 条件选择
     */
    private void handleSelectPopItem(String condition) {
        // Changing the condition clears the keyword and rewrites the hint but does not search; the
        // new condition takes effect on the next search action.
        mSearchConditionTv.setText(condition);
        mSearchEt.setText("");
        mSearchEt.setHint(getString(R.string.project_search_hint) + condition);
        mSelectCondition = condition;

    }

    @Override
    public void showProjectListView(List<OfficeBuildingListBean> listBeans, boolean loadMore) {
        // Non-empty results show the list fragment and broadcast the current keyword and condition
        // so subscribers can refresh; an empty result shows the empty fragment instead.
        if (listBeans.size() > 0) {
            controlShowFragment(FRAGMENT_PROJECT);
            RxBus.getInstance().post(new RefreshProjectChildFragmentEvent(true, mSearchEt.getText() + "", mSelectCondition));

        } else {
            controlShowFragment(FRAGMENT_EMPTY);
        }
    }


    /**
     * 控制显示哪个Fragment
     *
     * @param fragmentTag show fragment tag
     */
    private void controlShowFragment(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // mCurrentFragmentTag starts as FRAGMENT_PROJECT, the fragment added in initData.
        Fragment currentFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
        // The fragment may be absent, e.g. the empty fragment before its first add, so hiding is
        // skipped then.
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }

        // Updated before the lookup so the next call hides this fragment; passing the current tag
        // hides and shows the same fragment in one transaction.
        mCurrentFragmentTag = fragmentTag;
        Fragment toFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (null != toFragment) {
            fragmentTransaction.show(toFragment);
        } else {
            // The first switch to a tag adds a new instance; later switches reuse it through show.
            fragmentTransaction.add(R.id.fly_content, getFragment(mCurrentFragmentTag), mCurrentFragmentTag);
        }
        //可能会有状态丢失的问题
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Maps a tag to a new fragment instance; an unknown tag yields null.
     */
    private Fragment getFragment(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case FRAGMENT_PROJECT:
                fragment = OfficeSearchChildFragment.newInstance("search");
                break;
            case FRAGMENT_EMPTY:
                fragment = ProjectSearchEmptyFragment.newInstance();
                break;

        }
        return fragment;
    }


    /**
     * Launches the screen without the store type extra.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OfficeSearchActivity.class));
    }
}
