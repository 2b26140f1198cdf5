/*
 * Shows one payment voucher, looked up by an integer ID from the launching Intent. initData reads
 * the ID, creates the presenter and requests the detail with the user's token. The contract
 * callback showPayVoucherDetailResultView converts the response data into a PayVoucherAdjustBean
 * and fills the views. The voucher and notification images are loaded into their ImageViews, and
 * their URLs are kept in lists that the click handler passes to ImageScanActivity. Callers open
 * this screen through start, which builds the Intent with the expected extra.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.PayVoucherDetailContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.PayVoucherAdjustBean;
import com.zenrizo.tonglian.presenter.mine.PayVoucherDetailPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.util.StringUtils;

import java.util.ArrayList;

public class PayVoucherDetailActivity extends BaseActivity implements PayVoucherDetailContract.View {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_request_id)
    TextView mTvRequestId;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_pay_user)
    TextView mTvPayUser;
    @BindView(R.id.tv_collect_reason)
    TextView mTvCollectReason;
    @BindView(R.id.tv_collect_money)
    TextView mTvCollectMoney;
    @BindView(R.id.tv_collect_id)
    TextView mTvCollectId;
    @BindView(R.id.tv_collect_company)
    TextView mTvCollectCompany;
    @BindView(R.id.tv_agent)
    TextView mTvAgent;
    @BindView(R.id.tv_check_user)
    TextView mTvCheckUser;

    @BindView(R.id.iv_pay_voucher_pic)
    ImageView mIvVoucherPic;
    @BindView(R.id.iv_invalid_book)
    ImageView mIvInformPic;

    @BindView(R.id.tv_inform_type)
    TextView mTvInformTypeText;

    private PayVoucherDetailContract.Presenter mPresenter;

    /**
     * Intent extra key used by both start and initData.
     */
    private static final String EXTRA_KEY_ID = "key_id";

    /**
     * URL lists handed to ImageScanActivity. Each stays empty when the bean has no matching image
     * name.
     */
    private ArrayList<String> mInformImages = new ArrayList<>();
    private ArrayList<String> mVoucherImages = new ArrayList<>();
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_pay_voucher_detail;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.pay_voucher_detail));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the activity was started without the extra, and the request is still
        // sent with that ID.
        mId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        mPresenter = new PayVoucherDetailPresenter(this);
        mPresenter.getPayVoucherDetail(mId, UserInfoUtils.getUserToken(this));
    }

    @OnClick({R.id.ivBack, R.id.iv_invalid_book, R.id.iv_pay_voucher_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Both image taps open the scanner at index 0 of the matching list.
            case R.id.iv_pay_voucher_pic:
                Intent intent = new Intent(this, ImageScanActivity.class);
                intent.putExtra("images", mVoucherImages);
                intent.putExtra("current_position", 0);
                startActivity(intent);
                break;
            case R.id.iv_invalid_book:
                Intent intent1 = new Intent(this, ImageScanActivity.class);
                intent1.putExtra("images", mInformImages);
                intent1.putExtra("current_position", 0);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void showPayVoucherDetailResultView(BaseResponse response) {
        // Only a "200" code with data whose toString is not "[]" fills the views; anything else
        // leaves the layout as inflated.
        if (response.getCode().equals("200") && !response.getData().toString().equals("[]")) {
            PayVoucherAdjustBean result;
            TypeToken<PayVoucherAdjustBean> ktype = new TypeToken<PayVoucherAdjustBean>() {
            };
            // The untyped data is turned into JSON through GsonUtils and parsed back with a
            // TypeToken, which yields a PayVoucherAdjustBean.
            String json = GsonUtils.toJson(response.getData(), true);
            result = GsonUtils.fromJson(json, ktype);
            setViewData(result);
        }
    }

    private void setViewData(PayVoucherAdjustBean result) {
        mTvCreateTime.setText("创建时间："+result.getCreate_time());
        mTvRequestId.setText("申请ID："+result.getId());
        mTvDepartment.setText("所属分部："+result.getDistrict_name());
        mTvAddress.setText("所在办公室名称："+result.getOffice_address());
        mTvPayUser.setText("交款人/交款单位："+result.getUser_name());
        mTvCollectMoney.setText("总收款金额："+result.getMoney()+"元");
        mTvCollectCompany.setText("收款单位："+result.getPay_unit());
        mTvCheckUser.setText("审核人："+result.getCheck_agent_name());
        mTvAgent.setText("经办人："+result.getAgent_name());
        // voucher_type picks both the notice caption and the ID source: 0 uses pay_id and 1 uses
        // pay_log_id_str. Any other value leaves both views unset.
        if (result.getVoucher_type() == 0) {
            mTvInformTypeText.setText("意向金告知书：");
            mTvCollectId.setText("收款ID："+result.getPay_id());
        } else if (result.getVoucher_type() == 1) {
            mTvInformTypeText.setText("无效告知书：");
            mTvCollectId.setText("收款ID："+result.getPay_log_id_str());
        }
        // The image URL is the fixed host prefix plus img_path plus the file name. The same string
        // is stored for the scanner and loaded into the thumbnail. Without a file name the
        // ImageView is hidden, so it cannot be tapped.
        if (!StringUtils.isEmpty(result.getVoucher_img())) {
            mVoucherImages.add("http://images.media-host.example/" + result.getImg_path() + result.getVoucher_img());
            //加载图片
            ImageManager imageManager = new ImageManager(this);
            imageManager.loadUrlImage("http://images.media-host.example/" + result.getImg_path() + result.getVoucher_img(), mIvVoucherPic);
        } else {
            mIvVoucherPic.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(result.getNotification_img())) {
            mInformImages.add("http://images.media-host.example/" + result.getImg_path() + result.getNotification_img());
            //加载图片
            ImageManager imageManager = new ImageManager(this);
            imageManager.loadUrlImage("http://images.media-host.example/" + result.getImg_path() + result.getNotification_img(), mIvInformPic);
        } else {
            mIvInformPic.setVisibility(View.GONE);
        }
        // A reason containing either of the two listed fee words is shown as the intermediary-fee
        // label instead of the raw text. A null or empty reason shows the bare prefix.
        if (result.getPay_reason() != null && !StringUtils.isEmpty(result.getPay_reason())) {
            if (result.getPay_reason().contains("中介费") || result.getPay_reason().contains("案场费")) {
                mTvCollectReason.setText("收款事由：居间费");
            } else {
                mTvCollectReason.setText("收款事由：" + result.getPay_reason());
            }
        } else {
            mTvCollectReason.setText("收款事由：");
        }
    }

    /**
     * Launches this screen with the voucher ID stored under EXTRA_KEY_ID, the key initData reads.
     */
    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, PayVoucherDetailActivity.class);
        intent.putExtra(EXTRA_KEY_ID, id);
        activity.startActivity(intent);
    }
}
