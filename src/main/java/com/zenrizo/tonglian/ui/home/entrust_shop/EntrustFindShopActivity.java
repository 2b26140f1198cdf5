/*
 * Collects a shop-hunting request (city, district and business circle, industry, wanted format,
 * area and rent) and sends it through the presenter to be published, either as a new entry or as
 * an edit of the entrust passed in the "entrust" extra. Each picker field opens a bottom popup.
 * City choices come from loadCitySite, while the district, industry, area and rent popups are all
 * built from one ProjectFilter that loadProjectFilter fetches per city. When that filter is not
 * cached yet, a click records the wanted popup in mPopType and sets mIsClick, and
 * shoeGetFilterResultView opens it when the filter arrives. Popup callbacks write the chosen
 * values into the selection fields, which getRequestMap reads on publish.
 */
package com.zenrizo.tonglian.ui.home.entrust_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.home.EntrustFindShopContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.MyEntrustBean;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.CitySiteBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.presenter.home.EntrustFindShopPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.entrust_find.MyEntrustActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 委托找铺
 */
public class EntrustFindShopActivity extends BaseActivity implements EntrustFindShopContract.View {

    /**
     * Created in initData, so every click handler and popup helper assumes initData has already
     * run.
     */
    private EntrustFindShopContract.Presenter mPresenter;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etSelectCity)
    EditText mEtCity;
    @BindView(R.id.evSelectDistrict)
    EditText mEtSelectDistrict;
    @BindView(R.id.evSelectManager)
    // 选择行业
            EditText mEtIndustry;
    @BindView(R.id.evSelectRent)
    // 选择租金
            EditText mEtRent;
    @BindView(R.id.evSelectArea)
            EditText mEtArea;
    @BindView(R.id.llParent)
    LinearLayout mParentLayout;
    @BindView(R.id.etIndustryDetail) //具体业态
            EditText mEtIndustryDetail;

    /**
     * Each popup is built lazily on first use and then reused, so a later show keeps its old item
     * list. Only the district popup is rebuilt after a city change.
     */
    private PopupCityDialog mCityPopupDialog;
    private PopupDistrictDialog mDistrictPopupDialog;
    private PopupIndustryDialog mIndustryPopupDialog;
    private PopupAreaDialog mAcreagePopupDialog;
    private PopupRentDialog mRentPopupDialog;

    /**
     * Filter lists for the currently selected city, filled by shoeGetFilterResultView. While it is
     * null, the district, industry, area and rent clicks request it instead of opening a popup.
     */
    private ProjectFilter mProjectFilter;

    /**
     * Selection state written by the popup callbacks or by the edit-mode prefill in initData, and
     * read back by getRequestMap when publishing.
     */
    private String mSelectDistrict;
    private PopupDistrictDialog.BusinessCircleBean mSelectCircle;
    private CitySiteBean mSelectCity;
    private String mSelectType;
    private List<CitySiteBean> mCitys = new ArrayList<>();
    private AcreageFilter mSelectAcreage;
    private RentFilter mSelectRent;

    /**
     * True only while a filter load started by a field click is pending. Loads started by edit
     * mode or by a city change leave it false, so their responses just cache the filter without
     * opening anything.
     */
    private boolean mIsClick;
    /**
     * Holds one of the TYPE_ constants below and tells shoeGetFilterResultView which popup the
     * pending click asked for.
     */
    private String mPopType;
    /**
     * Area and rent bounds kept as strings exactly as the popups or the entrust supplied them. The
     * rent bounds start empty so an unchosen rent is sent blank.
     */
    private String mStartArea, mEndArea, mStartPrice = "", mEndPrice = "";

    private static final String TYPE_DISTRICT = "district";
    private static final String TYPE_INDUSTRY = "industry";
    private static final String TYPE_AREA = "area";
    private static final String TYPE_RENT = "rent";

    /**
     * Rent type sent as price_type. It is replaced by the rent popup's type argument or by the
     * entrust's price_type.
     */
    private String mRentType = "0";
    /**
     * Present only in edit mode; its id is sent so the publish updates this entrust.
     */
    private MyEntrustBean mEntrustBean;
    /**
     * City that was selected before the most recent city pick, or the entrust's city in edit mode.
     * handleDistrictDialog compares it with the city text to decide whether to rebuild the
     * district popup.
     */
    private String mBeforeCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_entrust_find_shop;
    }

    @Override
    public void initView() {
        // The layout is shared, so the title text is set from code.
        mTvTitle.setText(getString(R.string.entrust_find_shop));
    }

    /**
     * Edit mode starts when the "entrust" extra is present: every selection field and text box is
     * prefilled from the bean, and the filter for its city is loaded in the background. With
     * mIsClick still false, that response only caches the filter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter = new EntrustFindShopPresenter(this);
        if (this.getIntent().hasExtra("entrust")) {
            mEntrustBean = (MyEntrustBean) this.getIntent().getSerializableExtra("entrust");
            mBeforeCity = mEntrustBean.getCity();
            mSelectCity = new CitySiteBean();
            mSelectCity.setCity(mEntrustBean.getCity() + "");
            mSelectCity.setChecked(true);
            mSelectCity.setId(mEntrustBean.getSite_id());
            mSelectDistrict = "" + mEntrustBean.getDisc();
            mSelectCircle = new PopupDistrictDialog.BusinessCircleBean();
            mSelectCircle.setChecked(true);
            mSelectCircle.setId(mEntrustBean.getBusiness_district_id());
            mSelectCircle.setName(mEntrustBean.getBusiness_district_name());
            mSelectType = mEntrustBean.getIndustry_type();
            mStartArea = mEntrustBean.getArea_start() + "";
            mEndArea = mEntrustBean.getArea_end() + "";
            mStartPrice = mEntrustBean.getPrice_start() + "";
            mEndPrice = mEntrustBean.getPrice_end() + "";
            mRentType = mEntrustBean.getPrice_type() + "";
            mEtCity.setText("" + mEntrustBean.getCity());
            mEtSelectDistrict.setText(mEntrustBean.getDisc() + mEntrustBean.getBusiness_district_name());
            mEtIndustry.setText(mEntrustBean.getIndustry_type() + "");
            mEtIndustryDetail.setText(mEntrustBean.getWant_industry()+"");
            // An area of 500 to 0 is the open-ended top bracket and shows as "500㎡以上". Any other
            // pair shows as a range, e.g. 100 and 200 give "100-200㎡".
            if (mEntrustBean.getArea_start() == 500 && mEntrustBean.getArea_end() == 0) {
                mEtArea.setText(mEntrustBean.getArea_start() + "㎡以上");
            } else {
                mEtArea.setText(mEntrustBean.getArea_start() + "-" + mEntrustBean.getArea_end() + "㎡");
            }
            // Rent follows the same convention: 30000 to 0 shows as "30000元以上", while 2000 and
            // 5000 give "2000-5000元".
            if (mEntrustBean.getPrice_start() == 30000 && mEntrustBean.getPrice_end() == 0) {
                mEtRent.setText(mEntrustBean.getPrice_start() + "元以上");
            } else {
                mEtRent.setText(mEntrustBean.getPrice_start() + "-" + mEntrustBean.getPrice_end() + "元");
            }
            mPresenter.loadProjectFilter(mEntrustBean.getCity());
        }
    }

    /**
     * Each picker is reachable through both its row and its text field, so both ids map to the
     * same case.
     */
    @OnClick({R.id.rlCity, R.id.etSelectCity, R.id.rlDistrict, R.id.evSelectDistrict, R.id.rlManager, R.id.evSelectManager,
            R.id.rlArea, R.id.evSelectArea, R.id.rlRent, R.id.evSelectRent, R.id.ivBack, R.id.tvPublish})
    void click(View view) {
        switch (view.getId()) {
            case R.id.etSelectCity:
            case R.id.rlCity:
                // City options are fetched only once. After showGetCitySiteResult fills mCitys,
                // later clicks open the popup straight away.
                if (mCitys != null && mCitys.size() > 0) {
                    handleCityDialog();
                } else {
                    mPresenter.loadCitySite();
                }
                break;
            case R.id.rlDistrict:
            case R.id.evSelectDistrict:
                // mPopType is set before the city check, so a rejected click still overwrites it.
                // This is harmless because mIsClick stays unchanged on that path.
                mPopType = TYPE_DISTRICT;
                if (mSelectCity == null) {
                    ToastUtils.showShort(this, "请先选择开店城市");
                    return;
                }
                if (mProjectFilter != null) {
                    handleDistrictDialog();
                } else {
                    // Defers the popup. The flag makes shoeGetFilterResultView open the district
                    // popup once the filter for this city arrives.
                    mIsClick = true;
                    mPresenter.loadProjectFilter(mSelectCity.getCity());
                }
                break;
            case R.id.rlManager:
            case R.id.evSelectManager:
                mPopType = TYPE_INDUSTRY;
                if (mSelectCity == null) {
                    ToastUtils.showShort(this, "请先选择开店城市");
                    return;
                }
                if (mProjectFilter != null) {
                    handleTypeDialog();
                } else {
                    mIsClick = true;
                    mPresenter.loadProjectFilter(mSelectCity.getCity());
                }
                break;
            case R.id.rlArea:
            case R.id.evSelectArea:
                mPopType = TYPE_AREA;
                if (mSelectCity == null) {
                    ToastUtils.showShort(this, "请先选择开店城市");
                    return;
                }
                if (mProjectFilter != null) {
                    handleAcreageDialog();
                } else {
                    mIsClick = true;
                    mPresenter.loadProjectFilter(mSelectCity.getCity());
                }
                break;
            case R.id.rlRent:
            case R.id.evSelectRent:
                mPopType = TYPE_RENT;
                if (mSelectCity == null) {
                    ToastUtils.showShort(this, "请先选择开店城市");
                    return;
                }
                if (mProjectFilter != null) {
                    handleRentDialog();
                } else {
                    mIsClick = true;
                    mPresenter.loadProjectFilter(mSelectCity.getCity());
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            // Publishing validates the fields in display order and stops at the first empty one
            // with its own toast. Rent is the only selection it does not require.
            case R.id.tvPublish:
                if(StringUtils.isEmpty(mEtCity.getText().toString())){
                    ToastUtils.showShort(this,"请选择开店城市");
                    return;
                }
                if(StringUtils.isEmpty(mEtSelectDistrict.getText().toString())){
                    ToastUtils.showShort(this,"请选择开店区域");
                    return;
                }if(StringUtils.isEmpty(mEtIndustry.getText().toString())){
                    ToastUtils.showShort(this,"请选择计划经营");
                    return;
                }
                if(StringUtils.isEmpty(mEtIndustryDetail.getText().toString())){
                    ToastUtils.showShort(this,"请输入具体业态");
                    return;
                }
                // The wanted format is limited to 10 characters: an 11-character entry is
                // rejected, a 10-character one passes.
                if(mEtIndustryDetail.getText().toString().length()>10){
                    ToastUtils.showShort(this,"具体业态不得超过10个字！");
                    return;
                }
                if(StringUtils.isEmpty(mEtArea.getText().toString())){
                    ToastUtils.showShort(this,"请选择或填写面积要求");
                    return;
                }
                mPresenter.publish(getRequestMap());
                break;
        }
    }

    /**
     * Builds the publish parameters. The id goes in only in edit mode, so without it the request
     * creates a new entrust.
     */
    private Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        if(this.getIntent().hasExtra("entrust")){
            map.put("id",mEntrustBean.getId());
        }
        map.put("user_id", UserInfoUtils.getUserId(this));
        map.put("user_name", UserInfoUtils.getUserNick(this));
        if (mSelectCity != null) {
            map.put("site_id", mSelectCity.getId());
            map.put("city", mSelectCity.getCity());
        }
        // Any district text containing "全" is sent as the literal "全部". mSelectDistrict is
        // non-null here because publish requires the district text, which only the prefill or the
        // district callback fill, and both set this field.
        if (mSelectDistrict.contains("全")) {
            map.put("disc", "全部");
        } else {
            map.put("disc", mSelectDistrict);
        }
        if (mSelectCircle != null) {
            map.put("business_district_id", mSelectCircle.getId());
            map.put("business_district_name", mSelectCircle.getName());
        }
        // Rent is optional: unchosen, its bounds go in empty and price_type falls back to "0".
        map.put("industry_type", mSelectType);
        map.put("want_industry", mEtIndustryDetail.getText().toString());
        // New and edited entrusts alike are sent with status 0.
        map.put("status", 0);
        map.put("area_start", mStartArea);
        map.put("area_end", mEndArea);
        map.put("price_type", mRentType);
        map.put("price_end", mEndPrice);
        map.put("price_start", mStartPrice);
        map.put("AuthToken", UserInfoUtils.getUserToken(this));
        return map;
    }

    //区县
    private void handleDistrictDialog() {
        // Shows a failure toast instead of the popup when the presenter's district list for this
        // context is null.
        if (mPresenter.getDistrictList(this) != null) {
            if (mDistrictPopupDialog == null) {
                mDistrictPopupDialog = new PopupDistrictDialog(this, mProjectFilter.getArea());
            } else if(!StringUtils.isEmpty(mBeforeCity)&&!mBeforeCity.equals(mEtCity.getText().toString())){
                mDistrictPopupDialog = new PopupDistrictDialog(this, mProjectFilter.getArea());
            }
            mDistrictPopupDialog.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            // In edit mode the previous choice is not re-marked in the popup; for new entrusts the
            // last district and circle are re-checked when a circle was chosen.
            if (!this.getIntent().hasExtra("entrust")) {
                if (mSelectCircle != null) {
                    mDistrictPopupDialog.updateDialogView(mSelectDistrict, mSelectCircle.getId());
                }
            }
            // The callback is set again on every show; each instance writes into the same activity
            // fields.
            mDistrictPopupDialog.setDialogCallback(new PopupDistrictDialog.OnPopupDistrictDialogCallback() {
                @Override
                public void onCityDistrictSelect(String district,
                                                 PopupDistrictDialog.BusinessCircleBean businessCircle) {
                    mSelectDistrict = district;
                    mSelectCircle = businessCircle;
                    // The text is joined as city, district and circle, e.g. "A,B,C". Its only role
                    // before publish is to be non-empty.
                    mEtSelectDistrict.setText(mSelectCity.getCity() + "," + mSelectDistrict + "," + businessCircle.getName());
                }

                @Override
                public void onDismissClick() {
                    mDistrictPopupDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    //行业
    private void handleTypeDialog() {
        // The industry popup is built once from the first filter's yetai list, and
        // updateDialogView re-marks mSelectType on each show.
        if (mPresenter.getTypeList(this) != null) {
            if (mIndustryPopupDialog == null) {
                mIndustryPopupDialog = new PopupIndustryDialog(this, mProjectFilter.getYetai());
            }
            mIndustryPopupDialog.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            mIndustryPopupDialog.updateDialogView(mSelectType);
            mIndustryPopupDialog.setDialogCallback(new PopupIndustryDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(String selectType) {
                    mSelectType = selectType;
                    mEtIndustry.setText(selectType);
                }

                @Override
                public void onDismissClick() {
                    mIndustryPopupDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    //面积
    private void  handleAcreageDialog() {
        if (mPresenter.getAcreageList(this) != null) {
            if (mAcreagePopupDialog == null) {
                mAcreagePopupDialog = new PopupAreaDialog(this, mProjectFilter.getAcreage());
            }
            mAcreagePopupDialog.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            mAcreagePopupDialog.updateDialogView(mSelectAcreage);
            mAcreagePopupDialog.setDialogCallback(new PopupAreaDialog.OnDialogCallback() {
                @Override
                //start 开始面积，end 结束面积
                public void onSureClick(AcreageFilter acreageFilter, String start, String end) {
                    mStartArea = start;
                    mEndArea = end;
                    if (acreageFilter != null) {
                        mSelectAcreage = acreageFilter;
                        mEtArea.setText(acreageFilter.getValue());
                    } else {
                        mEtArea.setText(start + "-" + end + "㎡");

                    }
                }

                @Override
                public void onDismissClick() {
                    mAcreagePopupDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    //租金
    private void handleRentDialog() {
        if (mPresenter.getRentList(this) != null) {
            if (mRentPopupDialog == null) {
                mRentPopupDialog = new PopupRentDialog(this, mProjectFilter.getMoney());
            }
            mRentPopupDialog.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            mRentPopupDialog.updateDialogView(mSelectRent);
            mRentPopupDialog.setDialogCallback(new PopupRentDialog.OnDialogCallback() {
                @Override
                public void onSureClick(RentFilter rentFilter,String start,String end,String type) {
                    mStartPrice = start;
                    mEndPrice = end;
                    mRentType = type;
                    if (rentFilter != null) {
                        mSelectRent = rentFilter;
                        mEtRent.setText(rentFilter.getValue());
                    } else {
                        mEtRent.setText(start + "-" + end);
                    }
                }

                @Override
                public void onDismissClick() {
                    mRentPopupDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    private void handleCityDialog() {
        // The city popup is gated on the presenter's getTypeList result, the same check the
        // industry popup uses.
        if (mPresenter.getTypeList(this) != null) {
            if (mCityPopupDialog == null) {
                mCityPopupDialog = new PopupCityDialog(this, mCitys);
            }
            mCityPopupDialog.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            if (mSelectCity != null) {
                mCityPopupDialog.updateDialogView(mSelectCity.getCity());
            }
            mCityPopupDialog.setDialogCallback(new PopupCityDialog.OnDialogCallback() {
                @Override
                public void onItemSelect(CitySiteBean selectCity) {
                    // Remembers the outgoing city so handleDistrictDialog can notice the switch.
                    if (mSelectCity != null) {
                        mBeforeCity = mSelectCity.getCity();
                    }
                    // A different city (or the first pick) reloads the filter and clears the
                    // district text, forcing the district to be picked again before publish.
                    // Re-picking the same city changes nothing.
                    if (mSelectCity == null || !selectCity.getCity().equals(mSelectCity.getCity())) {
                        mPresenter.loadProjectFilter(selectCity.getCity());
                        mEtSelectDistrict.setText("");
                    }
                    mSelectCity = selectCity;
                    mEtCity.setText(mSelectCity.getCity());
                }

                @Override
                public void onDismissClick() {
                    mCityPopupDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(this, "获取筛选条件失败");
        }
    }

    @Override
    public void showGetCitySiteResult(BaseResponse base) {
        // Only a "200" code is handled. The data is turned into List<CitySiteBean> by serialising
        // it to JSON and parsing it again, and then the popup opens. Other codes are ignored
        // silently.
        if (base.getCode().equals("200")) {
            mCitys = GsonUtils.fromJson(GsonUtils.toJson(base.getData(), true),new TypeToken<List<CitySiteBean>>(){});
            handleCityDialog();
        }
    }

    @Override
    public void shoeGetFilterResultView(BaseResponse<ProjectFilter> base) {
        // The filter is cached even when no click is waiting, which is how the edit-mode and
        // city-change loads take effect.
        mProjectFilter = base.getData();
        if (mIsClick) {
            if (mPopType.equals(TYPE_DISTRICT)) {
                handleDistrictDialog();
            } else if (mPopType.equals(TYPE_INDUSTRY)) {
                handleTypeDialog();
            } else if (mPopType.equals(TYPE_AREA)) {
                handleAcreageDialog();
            } else if (mPopType.equals(TYPE_RENT)) {
                handleRentDialog();
            }
            // Cleared after dispatch so that later background loads do not reopen a popup.
            mIsClick = false;
        }
    }

    @Override
    public void showPublishResult(BaseResponse base) {
        // On success the user is taken to MyEntrustActivity and this screen closes.
        if (base.getCode().equals("200")) {
            ToastUtils.showShort(this, "成功发布");
            MyEntrustActivity.start(this);
            finish();
        } else {
            ToastUtils.showShort(this, "成功失败");
        }
    }

    /**
     * Starts the screen without the "entrust" extra, so it always opens in new-entrust mode.
     */
    public  static void start(Context context){
        context.startActivity(new Intent(context,EntrustFindShopActivity.class));
    }
}
