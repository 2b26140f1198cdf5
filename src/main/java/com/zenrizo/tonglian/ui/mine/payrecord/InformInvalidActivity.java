/*
 * Shows a list of payment records being declared void, collects a customer signature and submits
 * the resulting notice. initData reads the pay IDs and request ID from the launching Intent and
 * asks the presenter for the list, which arrives in showInvalidBookListResultView and goes to the
 * adapter, framed by a header and a footer. The commit button's text acts as a two-step state.
 * First it opens SignActivity; once a signature comes back, it turns into submit. Submit snapshots
 * the content layout, uploads it, commits the image path with the request ID, posts a refresh
 * event and finishes.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.FileManagerUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.InformInvalidBookContract;
import com.zenrizo.tonglian.event.RefreshCheckVoucherListEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.InformInvalidBooks;
import com.zenrizo.tonglian.model.entity.shops.UploadmageBean;
import com.zenrizo.tonglian.presenter.mine.InformInvalidBookPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.util.ImageUtils;
import com.jasonxu.fuju.library.util.StringUtils;
import com.jasonxu.fuju.library.util.TimeUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  功能描述：  作废收款账本界面
 */

public class InformInvalidActivity extends BaseActivity implements InformInvalidBookContract.View {

    /**
     * Starts empty so the adapter can count rows before the list loads; it is replaced by the
     * parsed list, not filled in place.
     */
    private List<InformInvalidBooks> mDatas = new ArrayList<>();
    private InformInvalidBookListAdapter mAdapter;
    @BindView(R.id.rly_collect_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_book_content)
    LinearLayout mLayoutBookContent;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Not bound by annotation because it lives in the footer view; initView looks it up after
     * inflating the footer.
     */
    ImageView mIvSignPic;
    private InformInvalidBookContract.Presenter mPresenter;
    private KProgressHUD mProgressHud;

    private View mHeaderView, mFooterView;

    /**
     * Passed unchanged to the presenter to load the list; mRequestId is later sent as voucher_id.
     */
    private String mPayIds;
    private int mRequestId;
    private static final String EXTRA_KEY_PAY_ID = "key_pay_id";
    private static final String EXTRA_KEY_REQUEST_ID = "key_request_id";
    /**
     * The button's displayed text doubles as the screen's state, so onClick compares it against
     * these two exact strings.
     */
    private static final String BUTTON_TEXT_COMMIT = "提交";
    private static final String BUTTON_TEXT_SIGN = "客户签名";

    @Override
    public int getResLayoutId() {
        return R.layout.activity_inform_invalid;
    }

    @Override
    public void initView() {
        mProgressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);
        mAdapter = new InformInvalidBookListAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // Header and footer are inflated without a parent and handed to the adapter, which places
        // them at the first and last positions.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_inform_invaild_book_header, null);
        mAdapter.setHeaderView(mHeaderView);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_inform_invalid_book_footer, null);
        mAdapter.setFooterView(mFooterView);
        // The signature image returned by SignActivity is shown in this footer view.
        mIvSignPic = (ImageView) mFooterView.findViewById(R.id.iv_sign_pic);
        TextView tvSignDate = (TextView) mFooterView.findViewById(R.id.tv_sign_date);
        // The footer date is stamped once, when the view is built, not when the notice is
        // submitted.
        tvSignDate.setText("日期：" + TimeUtils.getNowString("yyyy/MM/dd"));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPayIds = getIntent().getStringExtra(EXTRA_KEY_PAY_ID);
        // A missing extra gives 0, which is then sent as voucher_id.
        mRequestId = getIntent().getIntExtra(EXTRA_KEY_REQUEST_ID, 0);
        // Every visit begins in the signing step; only a successful signature result changes the
        // button to submit.
        mTvCommit.setText(BUTTON_TEXT_SIGN);
        mPresenter = new InformInvalidBookPresenter(this, this);
        mPresenter.loadInvalidBookList(UserInfoUtils.getUserToken(this), mPayIds);
    }

    @OnClick({R.id.rly_back, R.id.tv_commit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_back:
                finish();
                break;
            case R.id.tv_commit:
                if (mTvCommit.getText().toString().equals(BUTTON_TEXT_SIGN)) {
                    // Request code 1 is the value onActivityResult checks to recognise the
                    // signature result.
                    startActivityForResult(new Intent(this, SignActivity.class), 1);
                } else if (mTvCommit.getText().toString().equals(BUTTON_TEXT_COMMIT)) {
                    // Renders mLayoutBookContent, as currently displayed, into a bitmap; this
                    // image is what gets uploaded.
                    Bitmap bitmap = ImageUtils.convertViewToBitmap(mLayoutBookContent);
                    String uri = FileManagerUtils.saveBitmap(this, bitmap);
                    // If saving gave no path, the click does nothing: no progress indicator is
                    // shown and nothing is uploaded.
                    if (!StringUtils.isEmpty(uri)) {
                        showProgressbar();
                        mPresenter.uploadImage(uri);
                    }
                }
                break;
        }

    }

    @Override
    public void showInvalidBookListResultView(BaseResponse response) {
        // Requires code "200" and data whose string form is not "[]", so an empty result leaves
        // the current list shown.
        if (response.getCode().equals("200") && !response.getData().toString().equals("[]")) {
            // Round-trips the untyped response data through JSON to turn it into typed
            // InformInvalidBooks objects.
            List<InformInvalidBooks> list = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<InformInvalidBooks>>() {
            });
            mDatas = list;
            if (null != mDatas) {
                mAdapter.setData(mDatas);
            }
        }
    }

    @Override
    public void showUploadImageView(BaseResponse response) {
        if (response.getCode().equals("200")) {
            if (response.getData() != null) {
                // Only the first uploaded image's path is used; the second request, commitPic,
                // carries it with the voucher ID and token.
                List<UploadmageBean> list = GsonUtils.fromJson(GsonUtils.toJson(response.getData(), true), new TypeToken<List<UploadmageBean>>() {
                });
                if (list.size() > 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("notification_img", list.get(0).getImg_path());
                    params.put("voucher_id", mRequestId);
                    params.put("AuthToken", UserInfoUtils.getUserToken(this));

                    mPresenter.commitPic(params);
                }
            }
        } else {
            // On upload failure the progress indicator is cleared here, because no commit request
            // follows.
            hideProgressbar();
            ToastUtils.showLong(this, response.getMsg());
        }
    }

    @Override
    public void showCommitPicResultView(BaseResponse response) {
        // Hidden before the code is checked, so both outcomes end the waiting state.
        hideProgressbar();
        if (response.getCode().equals("200")) {
            // Other screens listening on RxBus for this event can refresh their voucher list
            // before this screen closes.
            RxBus.getInstance().post(new RefreshCheckVoucherListEvent(true));
            finish();
        } else {
            ToastUtils.showLong(this, response.getMsg());
        }
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        // Network errors from either request also end the waiting state.
        hideProgressbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // SignActivity returns the signature as a byte array under "picture", decoded here
                // for the footer image.
                byte[] bis = data.getByteArrayExtra("picture");
                mIvSignPic.setImageBitmap(ImageUtils.bytes2Bitmap(bis));
                // Switching the text moves the button from the signing step to the submit step.
                mTvCommit.setText(BUTTON_TEXT_COMMIT);
            }
        }

    }

    private void showProgressbar() {
        // The guards make repeated show or hide calls harmless, such as a hide after an error that
        // already hid it.
        if(null != mProgressHud && !mProgressHud.isShowing()){
            mProgressHud.show();
        }
    }

    private void hideProgressbar(){
        if(null != mProgressHud && mProgressHud.isShowing()){
            mProgressHud.dismiss();
        }
    }

    /**
     * 启动作废凭证界面
     *
     * @param activity 启动器
     * @param payIds   付款编号列表
     */
    public static void start(Activity activity, String payIds, int requestId) {
        // Both values travel as Intent extras and are read back in initData.
        Intent intent = new Intent(activity, InformInvalidActivity.class);
        intent.putExtra(EXTRA_KEY_PAY_ID, payIds);
        intent.putExtra(EXTRA_KEY_REQUEST_ID, requestId);
        activity.startActivity(intent);
    }
}
