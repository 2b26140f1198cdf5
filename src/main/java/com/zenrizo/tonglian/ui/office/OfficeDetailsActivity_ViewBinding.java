/*
 * Binds the views of an office details screen to fields of OfficeDetailsActivity and sends clicks
 * on nine views to the activity's single onClick method, following Butter Knife's Unbinder
 * contract. The constructor looks up each view inside a source view and stores it in an activity
 * field. For each clickable view it also keeps the view here, so that unbind can later detach its
 * listener. Every lookup is required: a missing id or a view of the wrong class throws during
 * construction, so the layout and the activity fields must stay in step. unbind may run only once,
 * after binding.
 */
package com.zenrizo.tonglian.ui.office;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.jasonxu.fuju.library.widget.banner.Banner;

public class OfficeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private OfficeDetailsActivity target;

  /**
   * Each view7f... field holds a clickable view only so unbind can remove its listener. Views that
   * are also activity fields are held here as well, because unbind clears the activity fields
   * before it detaches the listeners.
   */
  private View view7f0904c7;

  private View view7f090173;

  private View view7f09031c;

  private View view7f090329;

  private View view7f0903ca;

  private View view7f0903e4;

  private View view7f09015c;

  private View view7f0904d1;

  private View view7f090204;

  /**
   * Binds against the activity's whole window decor view, so the content view must already be set
   * before this is called. Otherwise the required lookups find nothing and throw.
   */
  public OfficeDetailsActivity_ViewBinding(OfficeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the source separately, so the lookups can be scoped to any view tree that contains every
   * required id.
   */
  public OfficeDetailsActivity_ViewBinding(OfficeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // when the id is absent or the view is not the given class. Binding therefore stops at the
    // first mismatch.
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_project_number, "field 'mNumberTv'", TextView.class);
    target.mProjectTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'mProjectTitleTv'", TextView.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.image_num_banner, "field 'mBannerLayout'", Banner.class);
    target.mTagOneTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'mTagOneTv'", TextView.class);
    target.mTagTwoTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'mTagTwoTv'", TextView.class);
    target.mTagThreeTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_three, "field 'mTagThreeTv'", TextView.class);
    target.mProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_project_price, "field 'mProjectPriceTv'", TextView.class);
    target.mtvAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'mtvAveragePrice'", TextView.class);
    target.mTvOfficeArea = Utils.findRequiredViewAsType(source, R.id.tv_office_area, "field 'mTvOfficeArea'", TextView.class);
    target.mTvWorkStation = Utils.findRequiredViewAsType(source, R.id.tv_work_station, "field 'mTvWorkStation'", TextView.class);
    target.mTvStoreDecorate = Utils.findRequiredViewAsType(source, R.id.tv_store_decorate, "field 'mTvStoreDecorate'", TextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvOfficeType = Utils.findRequiredViewAsType(source, R.id.tv_office_type, "field 'mTvOfficeType'", TextView.class);
    target.mTvCanRegister = Utils.findRequiredViewAsType(source, R.id.tv_can_register, "field 'mTvCanRegister'", TextView.class);
    target.mTvSignYear = Utils.findRequiredViewAsType(source, R.id.tv_sign_year, "field 'mTvSignYear'", TextView.class);
    target.mTvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_rent, "field 'mTvFreeTime'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mWuYePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_wuye_price, "field 'mWuYePriceTv'", TextView.class);
    target.mTvCanSegmentation = Utils.findRequiredViewAsType(source, R.id.tv_can_segmentation, "field 'mTvCanSegmentation'", TextView.class);
    target.mTvSlotFee = Utils.findRequiredViewAsType(source, R.id.tv_exchange_fee, "field 'mTvSlotFee'", TextView.class);
    target.mTvEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'mTvEnterTime'", TextView.class);
    target.mOfficeParkingTv = Utils.findRequiredViewAsType(source, R.id.tv_office_parking, "field 'mOfficeParkingTv'", TextView.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast, so one view object serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_more_office, "field 'mTvOfficeMore' and method 'onClick'");
    target.mTvOfficeMore = Utils.castView(view, R.id.tv_more_office, "field 'mTvOfficeMore'", TextView.class);
    view7f0904c7 = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
    // step has run on the main thread, so a burst of taps reaches onClick once. Every listener
    // here forwards to the same target.onClick, which must tell the sources apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'mAddressTv'", TextView.class);
    target.mTrafficTv = Utils.findRequiredViewAsType(source, R.id.tv_details_traffic, "field 'mTrafficTv'", TextView.class);
    target.mTvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'mTvBuildingName'", TextView.class);
    target.mTvReferAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_refer_average_price, "field 'mTvReferAveragePrice'", TextView.class);
    target.mTvRentingOffice = Utils.findRequiredViewAsType(source, R.id.tv_renting_office, "field 'mTvRentingOffice'", TextView.class);
    target.mIvBuildingCove = Utils.findRequiredViewAsType(source, R.id.iv_office_cover, "field 'mIvBuildingCove'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.project_scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rly_project_topbar, "field 'mTopBarLayout'", RelativeLayout.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mTopImage'", ImageView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.imageBtn_back, "field 'mBackBtn'", ImageButton.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.imageBtn_share, "field 'mShareBtn'", ImageButton.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The field is typed TextView, so the view at ivAttention must be a TextView or a subclass of
    // it, or castView throws.
    view = Utils.findRequiredView(source, R.id.ivAttention, "field 'mTvAttention' and method 'onClick'");
    target.mTvAttention = Utils.castView(view, R.id.ivAttention, "field 'mTvAttention'", TextView.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecAgentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_recommend_agent_list, "field 'mRecAgentRecyclerView'", RecyclerView.class);
    target.mTopBannerListView = Utils.findRequiredViewAsType(source, R.id.rcTopGridView, "field 'mTopBannerListView'", RecyclerView.class);
    // From here on the click targets have no activity field. The saved reference in the view7f...
    // field is the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.rly_back, "method 'onClick'");
    view7f09031c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onClick'");
    view7f090329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAppointLook, "method 'onClick'");
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConsulte, "method 'onClick'");
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_traffic_pic, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_office_detail, "method 'onClick'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_building_msg, "method 'onClick'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it. The nulling below still has an object to work
    // on, while a repeat call sees null and throws.
    OfficeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding these views after unbinding. Any later
    // use of these fields in the activity gets null.
    target.mNumberTv = null;
    target.mProjectTitleTv = null;
    target.mBannerLayout = null;
    target.mTagOneTv = null;
    target.mTagTwoTv = null;
    target.mTagThreeTv = null;
    target.mProjectPriceTv = null;
    target.mtvAveragePrice = null;
    target.mTvOfficeArea = null;
    target.mTvWorkStation = null;
    target.mTvStoreDecorate = null;
    target.mTvFloor = null;
    target.mTvOfficeType = null;
    target.mTvCanRegister = null;
    target.mTvSignYear = null;
    target.mTvFreeTime = null;
    target.mTvPayType = null;
    target.mWuYePriceTv = null;
    target.mTvCanSegmentation = null;
    target.mTvSlotFee = null;
    target.mTvEnterTime = null;
    target.mOfficeParkingTv = null;
    target.mTvOfficeMore = null;
    target.mAddressTv = null;
    target.mTrafficTv = null;
    target.mTvBuildingName = null;
    target.mTvReferAveragePrice = null;
    target.mTvRentingOffice = null;
    target.mIvBuildingCove = null;
    target.mScrollView = null;
    target.mTopBarLayout = null;
    target.mTopImage = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mTitleTv = null;
    target.mTvAttention = null;
    target.mRecAgentRecyclerView = null;
    target.mTopBannerListView = null;

    // Removing each listener drops the anonymous instance that captured target, so the views no
    // longer reach the activity. The constructor sets all these fields, so none is null on a first
    // unbind.
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09031c.setOnClickListener(null);
    view7f09031c = null;
    view7f090329.setOnClickListener(null);
    view7f090329 = null;
    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
