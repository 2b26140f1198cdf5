/*
 * Connects OfficeBuildingMsgActivity to its inflated views using Butter Knife helpers. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * activity. It also attaches debouncing click listeners that forward taps on the share button,
 * back button and traffic image to the activity's OnClick. unbind undoes both, and can run only
 * once.
 */
package com.zenrizo.tonglian.presenter.office;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.jasonxu.fuju.library.widget.banner.Banner;

public class OfficeBuildingMsgActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null to mark the bindings as cleared.
   */
  private OfficeBuildingMsgActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewImageBtnShare;

  private View viewIvBack;

  private View viewImageTrafficPic;

  public OfficeBuildingMsgActivity_ViewBinding(OfficeBuildingMsgActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public OfficeBuildingMsgActivity_ViewBinding(final OfficeBuildingMsgActivity target,
      View source) {
    this.target = target;

    View view;
    // The share button is both a field and a click target, so it is looked up once and used for
    // both; the description string goes into the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.imageBtn_share, "field 'mShareBtn' and method 'OnClick'");
    target.mShareBtn = Utils.castView(view, R.id.imageBtn_share, "field 'mShareBtn'", ImageButton.class);
    viewImageBtnShare = view;
    // Butter Knife's debouncing listener drops rapid repeat taps and passes the tapped view on, so
    // OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.image_num_banner, "field 'mBannerLayout'", Banner.class);
    target.mProjectTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'mProjectTitleTv'", TextView.class);
    target.mProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_project_price, "field 'mProjectPriceTv'", TextView.class);
    target.mTagOneTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'mTagOneTv'", TextView.class);
    target.mTagTwoTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'mTagTwoTv'", TextView.class);
    target.mTagThreeTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_three, "field 'mTagThreeTv'", TextView.class);
    target.mTvOfficeArea = Utils.findRequiredViewAsType(source, R.id.tv_office_area, "field 'mTvOfficeArea'", TextView.class);
    target.mTvRentingNum = Utils.findRequiredViewAsType(source, R.id.tv_renting_number, "field 'mTvRentingNum'", TextView.class);
    target.mTvOfficeType = Utils.findRequiredViewAsType(source, R.id.tv_office_type, "field 'mTvOfficeType'", TextView.class);
    target.mTvFloorTotal = Utils.findRequiredViewAsType(source, R.id.tv_floor_height, "field 'mTvFloorTotal'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'mAddressTv'", TextView.class);
    target.mTrafficTv = Utils.findRequiredViewAsType(source, R.id.tv_details_traffic, "field 'mTrafficTv'", TextView.class);
    target.mTvBuildingDesc = Utils.findRequiredViewAsType(source, R.id.tv_building_desc, "field 'mTvBuildingDesc'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_building_more, "field 'mTvTotalNum'", TextView.class);
    target.mListOffice = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'mListOffice'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.project_scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mTopImage'", ImageView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_project_number, "field 'mNumberTv'", TextView.class);
    target.mTopBannerListView = Utils.findRequiredViewAsType(source, R.id.rcTopGridView, "field 'mTopBannerListView'", RecyclerView.class);
    target.mTvRentBuilding = Utils.findRequiredViewAsType(source, R.id.tv_rent_list, "field 'mTvRentBuilding'", TextView.class);
    // The back button and traffic image are bound for clicks only and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_traffic_pic, "method 'OnClick'");
    viewImageTrafficPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OfficeBuildingMsgActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of the old layout.
    target.mShareBtn = null;
    target.mBannerLayout = null;
    target.mProjectTitleTv = null;
    target.mProjectPriceTv = null;
    target.mTagOneTv = null;
    target.mTagTwoTv = null;
    target.mTagThreeTv = null;
    target.mTvOfficeArea = null;
    target.mTvRentingNum = null;
    target.mTvOfficeType = null;
    target.mTvFloorTotal = null;
    target.mAddressTv = null;
    target.mTrafficTv = null;
    target.mTvBuildingDesc = null;
    target.mTvTotalNum = null;
    target.mListOffice = null;
    target.mScrollView = null;
    target.mTopImage = null;
    target.mNumberTv = null;
    target.mTopBannerListView = null;
    target.mTvRentBuilding = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listeners.
    viewImageBtnShare.setOnClickListener(null);
    viewImageBtnShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImageTrafficPic.setOnClickListener(null);
    viewImageTrafficPic = null;
  }
}
