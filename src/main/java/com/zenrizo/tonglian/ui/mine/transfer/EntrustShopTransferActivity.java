/*
 * Runs a form screen for entrusting a shop transfer, where the user fills in fields, picks a
 * business type and a region, and adds photos that upload as soon as they are picked. The business
 * type comes from a popup list and the region from an address wheel loaded from an asset file, and
 * their callbacks store the choice in fields that commit later reads. Each picked batch of photos
 * goes to the presenter at once, and upload results build up in mUploadImages. commit checks login
 * and then each field in turn before handing everything to the presenter. On success it opens a
 * result screen and closes this one.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.CommonUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.ImageLoaderUtils;
import com.zenrizo.tonglian.common.utils.JsonUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.common.utils.media.MediaFileImp;
import com.zenrizo.tonglian.common.utils.media.MediaUtils;
import com.zenrizo.tonglian.common.widgets.CustomPopWindow;
import com.zenrizo.tonglian.contract.mine.ShopTransferContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AddressDtailsEntity;
import com.zenrizo.tonglian.model.entity.mine.AddressModel;
import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;
import com.zenrizo.tonglian.model.entity.shops.UploadmageBean;
import com.zenrizo.tonglian.presenter.mine.ShopTransferPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.LoginActivity;
import com.zenrizo.tonglian.ui.mine.transfer.view.ChooseAddressWheel;
import com.zenrizo.tonglian.ui.mine.transfer.view.listener.OnAddressChangeListener;
import com.zenrizo.tonglian.ui.shop.AppointSuccessActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class EntrustShopTransferActivity extends BaseActivity implements CustomPopWindow.ViewInterface, ShopTransferContract.View, YetaiPopupAdapter.ItemClickListener, OnAddressChangeListener, AddPicListAdapter.OnItemClickListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etYeTai)
    EditText mEtYetai;
    @BindView(R.id.etArea)
    EditText mEtArea;
    @BindView(R.id.etAddress)
    EditText mEtAddress;
    @BindView(R.id.etExceptRent)
    EditText mEtRent;
    @BindView(R.id.etCallName)
    EditText mEtCallName;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerViewPic;
    /**
     * Created in initData and used by commit, handleListView and the photo-picker callback to load
     * type lists, upload images and submit the form.
     */
    private ShopTransferContract.Presenter mPresenter;
    /**
     * Kept so showYetaiPopView can skip opening a second popup while one is already showing.
     */
    private CustomPopWindow mListPopWindow;
    private TranscationRecordBean mData;
    private ChooseAddressWheel chooseAddressWheel;
    /**
     * mProvince, mCity and mArea are set only by onAddressChange. commit checks only mArea, so an
     * empty area blocks submission.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mAddress;
    private String mRent;
    private String mCallName;
    private String mPhone;
    /**
     * Set only by onItemClick; commit refuses to submit while it is empty.
     */
    private String mYetaiData;
    private KProgressHUD mProgressHud;
    /**
     * Local photos in the order the grid shows them. Adapter positions in clickLayout and
     * deletePic index into this list.
     */
    private ArrayList<MediaFile> mSelectImages = new ArrayList<>();
    private AddPicListAdapter mAddpicAdapter;
    /**
     * Upload results appended by showUploadImageView in arrival order. deletePic removes from it
     * by the same index as mSelectImages.
     */
    private List<UploadmageBean> mUploadImages = new ArrayList<>();
    /**
     * Stays null unless the launching intent carries a non-empty "shop_id". It is passed to
     * putShopTransfer either way.
     */
    private String mHouseId;

    /**
     * Starts the screen with no extras, so mHouseId stays null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EntrustShopTransferActivity.class);
        context.startActivity(starter);
    }

    /**
     * Starts the screen with the record under "shop_data" and the id under "shop_id". initData
     * reads only "shop_id".
     */
    public static void startSublet(Context context, TranscationRecordBean data, String houseId) {
        Intent starter = new Intent(context, EntrustShopTransferActivity.class);
        starter.putExtra("shop_data", data);
        starter.putExtra("shop_id", houseId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_entrust_shop_transfer;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.mine_delegation));
        initWheel();
        // A cancellable spinner, shown when a photo batch starts uploading and hidden by
        // showUploadImageView or showNetErrorView.
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        mAddpicAdapter = new AddPicListAdapter(this, mSelectImages, this);
        // Three-column vertical grid for the photo thumbnails and the add button.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewPic.setLayoutManager(layoutManager);
        mRecyclerViewPic.setAdapter(mAddpicAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!StringUtils.isEmpty(getIntent().getStringExtra("shop_id"))) {
            mHouseId = getIntent().getStringExtra("shop_id");
        }
        mPresenter = new ShopTransferPresenter(this, this);
        // Prefills the contact phone with the logged-in user's stored phone. The user can still
        // edit it before commit reads it.
        mEtPhone.setText(UserInfoUtils.getUserPhone(this));
    }

    /**
     * Parses the "address.txt" asset into AddressModel. If parsing gives null, Result is null, or
     * the province list is missing, the wheel gets no provinces and no default selection.
     */
    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
        AddressModel addressModel = JsonUtil.parseJson(
                CommonUtils.readAssert(this, "address" +
                        ".txt"), AddressModel.class);
        if (addressModel != null) {
            AddressDtailsEntity dtailsEntity = addressModel.Result;
            if (dtailsEntity == null) {
                return;
            }
            if (dtailsEntity.ProvinceItems != null && dtailsEntity.ProvinceItems.Province != null) {
                chooseAddressWheel.setProvince(dtailsEntity.ProvinceItems.Province);
                chooseAddressWheel.defaultValue(dtailsEntity.Province, dtailsEntity.City,
                        dtailsEntity.Area);
            }
        }
    }

    /**
     * Inflates the popup layout once only to measure its height. The builder then inflates the
     * same layout again and hands it to getChildView, where handleListView fills the list. The
     * popup spans the full width, sits at the bottom of the content view and dims the background
     * to 0.5.
     */
    public void showYetaiPopView() {
        if (mListPopWindow != null && mListPopWindow.isShowing()) {
            return;
        }
        View showView = LayoutInflater.from(this)
                .inflate(R.layout.layout_popupwindow_yetai, null);
        CommonUtils.measureWidthAndHeight(showView);
        mListPopWindow = new CustomPopWindow.Builder(this)
                .setView(R.layout.layout_popupwindow_yetai)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, showView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.mypopwindow_anim_style)
                .setViewOnclickListener(this)
                .create();
        // 显示PopupWindow
        View rootView = this.findViewById(android.R.id.content);
        mListPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The business-type field and its row open the same popup, and the region field and its row
     * open the same address wheel.
     */
    @OnClick({R.id.ivBack, R.id.etArea, R.id.etYeTai, R.id.tvCommit, R.id.rlArea, R.id.rlYetai})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.etYeTai:
            case R.id.rlYetai:
                showYetaiPopView();
                break;
            case R.id.etArea:
            case R.id.rlArea:
                chooseAddressWheel.show(view);
                break;
            case R.id.tvCommit:
                commit();
                break;
        }
    }

    /**
     * Reads all text fields first, so they are stored even if a check fails. Login is checked
     * before any field, so a logged-out user goes to login without seeing a field toast. Each
     * check shows its own toast and stops at the first failure. Example: 3 photos selected with
     * only 2 upload results back gives 2 < 3, so submission is refused.
     */
    private void commit() {
        mAddress = mEtAddress.getText().toString();
        mRent = mEtRent.getText().toString();
        mCallName = mEtCallName.getText().toString();
        mPhone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(UserInfoUtils.getUserToken(this))) {
            LoginActivity.start(EntrustShopTransferActivity.this, true, "from_child_activity");
            return;
        }
        if (StringUtils.isEmpty(mYetaiData)) {
            ToastUtils.showShort(this, getResources().getString(R.string.shop_transfer_manage_type_null));
            return;
        }
        if (StringUtils.isEmpty(mArea)) {
            ToastUtils.showShort(this, getResources().getString(R.string.shop_transfer_area_null));
            return;
        }
        if (StringUtils.isEmpty(mAddress)) {
            ToastUtils.showShort(this, getResources().getString(R.string.shop_transfer_address_null));
            return;
        }
        if (StringUtils.isEmpty(mRent)) {
            ToastUtils.showShort(this, getResources().getString(R.string.shop_transfer_expected_rent_null));
            return;
        }
        if (StringUtils.isEmpty(mCallName)) {
            ToastUtils.showShort(this, getResources().getString(R.string.shop_transfer_call_name_null));
            return;
        }
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(this, getResources().getString(R.string.shop_transfer_phone_null));
            return;
        }
        // At least one picture is required, and every picture must have finished uploading.
        if (mSelectImages.size() <= 0 || mUploadImages.size() < mSelectImages.size()) {
            ToastUtils.showLong(this, "请上传相关图片");
            return;
        }
        // mHouseId may be null here when the screen was opened with start().
        mPresenter.putShopTransfer(UserInfoUtils.getUserId(this), mYetaiData, mProvince, mCity, mArea, mAddress, mRent, mCallName, mPhone, UserInfoUtils.getUserToken(this), mHouseId, mUploadImages);
    }

    /**
     * Passes "from_transfer" to the result screen, then finishes so Back does not return to the
     * filled form.
     */
    @Override
    public void showPutShopResultView() {
        Intent intent = new Intent(this, AppointSuccessActivity.class);
        intent.putExtra("from_key", "from_transfer");
        startActivity(intent);
        finish();
    }

    @Override
    public void showPutShopErrorView(String msg) {
        ToastUtils.showShort(this, msg);
    }

    /**
     * Hides the spinner first in every case. On code "200" the data is turned back into JSON and
     * parsed as a List<UploadmageBean>, then appended. Any other code shows the server message and
     * adds nothing, so commit stays blocked until the photo is deleted or re-added.
     */
    @Override
    public void showUploadImageView(BaseResponse response) {
        hideProgressbar();
        if (response.getCode().equals("200")) {
            if (response.getData() != null) {
                List<UploadmageBean> bean = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<UploadmageBean>>() {
                });
                if (bean.size() > 0) {
                    mUploadImages.addAll(bean);
                }
            }
        } else {
            ToastUtils.showLong(this, response.getMsg());
        }
    }

    /**
     * Also hides the spinner, so a failed upload does not leave it spinning.
     */
    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        hideProgressbar();
    }

    /**
     * Called back by CustomPopWindow with the view it inflated, because showYetaiPopView registers
     * this activity through setViewOnclickListener.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        handleListView(view);
    }

    /**
     * Closes the popup and stores the chosen text. The position is not used.
     */
    @Override
    public void onItemClick(int position, String data) {
        if (mListPopWindow != null) {
            mListPopWindow.dismiss();
        }
        mYetaiData = data;
        mEtYetai.setText(data);
    }

    /**
     * Shows the three parts joined by single spaces; for example "P", "C" and "A" display as "P C
     * A".
     */
    @Override
    public void onAddressChange(String province, String city, String area) {
        mEtArea.setText(province + " " + city + " " + area);
        mProvince = province;
        mCity = city;
        mArea = area;
    }

    private void handleListView(View view) {
        RecyclerView rvYetai = view.findViewById(R.id.rvYetai);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvYetai.setLayoutManager(linearLayoutManager);
        // 初始化view
        YetaiPopupAdapter yetaiPopupAdapter = new YetaiPopupAdapter();
        // If the presenter returns null, the adapter gets no data and the list stays empty.
        ArrayList<String> dataList = mPresenter.getTypeList(this);
        if (dataList != null) {
            yetaiPopupAdapter.setData(dataList);
        }
        yetaiPopupAdapter.setItemClickListener(this);
        rvYetai.setAdapter(yetaiPopupAdapter);
        yetaiPopupAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the same index from both lists, so the grid and the upload results shift down
     * together.
     */
    @Override
    public void deletePic(int position) {
        mSelectImages.remove(position);
        mAddpicAdapter.setData(mSelectImages);
        // A picture whose upload failed has no upload result to remove.
        if (position < mUploadImages.size()) {
            mUploadImages.remove(position);
        }
    }

    /**
     * "scan_pic" opens the viewer with every selected path and the tapped position. "add_pic"
     * opens the album.
     */
    @Override
    public void clickLayout(int position, String type) {
        if (type.equals("scan_pic")) {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < mSelectImages.size(); i++) {
                images.add(mSelectImages.get(i).path());
            }
            Intent intent = new Intent(this, ImageScanActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("current_position", position);
            startActivity(intent);
        } else if (type.equals("add_pic")) {
            // Once 9 photos are selected, adding stops with a toast.
            if (mSelectImages != null && mSelectImages.size() >= 9) {
                ToastUtils.showShort(this, "最多只能上传9张照片");
                return;
            }
            if (mSelectImages != null) {
                ImageLoaderUtils.initImagePicker(false, 4 - mSelectImages.size());
            }
            // The callback drops entries with empty paths, shows the spinner and sends the batch
            // to upload. It then appends the batch to the selection and refreshes the grid, so
            // thumbnails appear while the upload is still running.
            MediaUtils.getInstance().openAlbum(this, MediaUtils.MediaType.PHOTO, true, 1, item -> {
                ArrayList<MediaFile> mData = new ArrayList<>();
                for (int i = 0; i < item.size(); i++) {
                    if (!StringUtils.isEmpty(item.get(i).path())) {
                        mData.add(new MediaFileImp(item.get(i).path()));
                    }
                }
                showProgressbar();
                mPresenter.uploadImage(mData);
                mSelectImages.addAll(mData);
                mAddpicAdapter.setData(mSelectImages);
            });
        }
    }

    /**
     * Checking isShowing avoids showing the spinner twice when it is already visible.
     */
    private void showProgressbar() {
        if (mProgressHud != null && !mProgressHud.isShowing()) {
            mProgressHud.show();
        }
    }

    /**
     * Dismisses only when visible, so repeated callbacks do not act on a spinner that is already
     * hidden.
     */
    private void hideProgressbar() {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
    }
}
