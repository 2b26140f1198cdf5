/*
 * Looks up each form view by id in a given root, stores the inputs in the activity's fields, and
 * keeps every clickable view in a field of its own so unbind can detach its listener. Input boxes
 * serve as both field and click target, the row containers and buttons only as click targets.
 * unbind clears all of it once; a second call throws.
 */
package com.zenrizo.tonglian.ui.home.entrust_shop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrizo.tonglian.R;

/**
 * Binding for EntrustFindShopActivity: fills the form fields and routes each picker row, its field,
 * the back button and publish to click(View).
 */
public class EntrustFindShopActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  private EntrustFindShopActivity target;

  /**
   * Each of these views holds a listener that calls back into target, and is kept only to remove
   * it in unbind.
   */
  private View etSelectCityView;

  private View evSelectDistrictView;

  private View evSelectManagerView;

  private View evSelectRentView;

  private View evSelectAreaView;

  private View rlCityView;

  private View rlDistrictView;

  private View rlManagerView;

  private View rlAreaView;

  private View rlRentView;

  private View ivBackView;

  private View tvPublishView;

  public EntrustFindShopActivity_ViewBinding(EntrustFindShopActivity target) {
    // Without an explicit root, the window's decor view is searched, so it must run after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public EntrustFindShopActivity_ViewBinding(final EntrustFindShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed forms raise an error naming the quoted field or method when
    // the id is absent from the layout or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etSelectCity, "field 'mEtCity' and method 'click'");
    target.mEtCity = Utils.castView(view, R.id.etSelectCity, "field 'mEtCity'", EditText.class);
    etSelectCityView = view;
    // The debouncing listener lets one click through and drops others that arrive before the main
    // thread resets its shared flag, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The district, industry, rent and area boxes repeat the city pattern: one view fills a field
    // and routes clicks to click.
    view = Utils.findRequiredView(source, R.id.evSelectDistrict, "field 'mEtSelectDistrict' and method 'click'");
    target.mEtSelectDistrict = Utils.castView(view, R.id.evSelectDistrict, "field 'mEtSelectDistrict'", EditText.class);
    evSelectDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evSelectManager, "field 'mEtIndustry' and method 'click'");
    target.mEtIndustry = Utils.castView(view, R.id.evSelectManager, "field 'mEtIndustry'", EditText.class);
    evSelectManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evSelectRent, "field 'mEtRent' and method 'click'");
    target.mEtRent = Utils.castView(view, R.id.evSelectRent, "field 'mEtRent'", EditText.class);
    evSelectRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evSelectArea, "field 'mEtArea' and method 'click'");
    target.mEtArea = Utils.castView(view, R.id.evSelectArea, "field 'mEtArea'", EditText.class);
    evSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These two views only fill fields and get no click listener.
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'mParentLayout'", LinearLayout.class);
    target.mEtIndustryDetail = Utils.findRequiredViewAsType(source, R.id.etIndustryDetail, "field 'mEtIndustryDetail'", EditText.class);
    // The row containers have no field in the activity; the view is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.rlCity, "method 'click'");
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDistrict, "method 'click'");
    rlDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlManager, "method 'click'");
    rlManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlArea, "method 'click'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRent, "method 'click'");
    rlRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Back and publish also call click with the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPublish, "method 'click'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EntrustFindShopActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind hit the check above.
    this.target = null;

    // Clearing the activity's fields keeps them from pointing at views after unbinding.
    target.mTvTitle = null;
    target.mEtCity = null;
    target.mEtSelectDistrict = null;
    target.mEtIndustry = null;
    target.mEtRent = null;
    target.mEtArea = null;
    target.mParentLayout = null;
    target.mEtIndustryDetail = null;

    // The listeners capture target, so detaching them and nulling the views ends this object's and
    // the views' hold on the activity.
    etSelectCityView.setOnClickListener(null);
    etSelectCityView = null;
    evSelectDistrictView.setOnClickListener(null);
    evSelectDistrictView = null;
    evSelectManagerView.setOnClickListener(null);
    evSelectManagerView = null;
    evSelectRentView.setOnClickListener(null);
    evSelectRentView = null;
    evSelectAreaView.setOnClickListener(null);
    evSelectAreaView = null;
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    rlDistrictView.setOnClickListener(null);
    rlDistrictView = null;
    rlManagerView.setOnClickListener(null);
    rlManagerView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    rlRentView.setOnClickListener(null);
    rlRentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
