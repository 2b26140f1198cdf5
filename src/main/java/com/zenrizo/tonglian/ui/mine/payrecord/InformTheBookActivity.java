/*
 * Shows a consent text built from a payment voucher's data, collects a signature image from
 * SignActivity, then submits a snapshot of the content layout. initData asks the presenter for the
 * voucher, and showResultView fills the text from the reply. The commit button's label acts as the
 * screen's state. In the sign state it opens SignActivity. After a signature returns, the label
 * switches to the commit state. A commit click saves a bitmap of the layout, which is then
 * uploaded and committed: uploadImage, then showUploadImageView, then commitPic, then
 * showCommitPicResultView. On success it posts a list-refresh event and finishes.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.FileManagerUtils;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.PayVoucherContract;
import com.zenrizo.tonglian.event.RefreshCheckVoucherListEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.PayVoucherBean;
import com.zenrizo.tonglian.model.entity.shops.UploadmageBean;
import com.zenrizo.tonglian.presenter.mine.PayVoucherPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.util.ImageUtils;
import com.jasonxu.fuju.library.util.TimeUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知情书
 */
public class InformTheBookActivity extends BaseActivity implements PayVoucherContract.View{

    /**
     * onClick compares the button's current text against these two exact strings to decide what a
     * click does, so the label must only ever be set from these constants.
     */
    private static final String BUTTON_TEXT_COMMIT = "提交";
    private static final String BUTTON_TEXT_SIGN = "客户签名";
    /**
     * Extra keys written by start() and read back in initData(); a missing extra reads as 0.
     */
    private static final String EXTRA_KEY_ID = "request_id";
    private static final String EXTRA_KEY_PAY_ID = "pay_id";
    private static final String EXTRA_KEY_USER_ID = "request_user_id";
    @BindView(R.id.tv_content)
    TextView mTvBookContent;
    @BindView(R.id.tv_sign_date)
    TextView mTvSignDate;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.iv_sign_pic)
    ImageView mIvSignPic;
    @BindView(R.id.ll_book_content)
    LinearLayout mLayoutBookContent;
    @BindView(R.id.iv_book_image)
    ImageView mIvPic;
    /**
     * mPayId and mRequestUserId feed loadInfo, while mRequestId is sent as voucher_id when the
     * uploaded image is committed.
     */
    private int mPayId;
    private int mRequestUserId;
    private int mRequestId;
    private PayVoucherContract.Presenter mPresenter;
    private PayVoucherBean payVoucherBean;
    /**
     * Created in initView and cancellable by the user; showProgressbar and hideProgressbar check
     * isShowing, so repeated calls are harmless.
     */
    private KProgressHUD mProgressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_inform_the_book;
    }

    @Override
    public void initView() {
        // Every visit starts in the sign state; only a successful SignActivity result moves it to
        // the commit state.
        mTvCommit.setText(BUTTON_TEXT_SIGN);
        mProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter must exist before loadInfo below; it reports back through this activity's
        // View callbacks.
        mPresenter = new PayVoucherPresenter( this,this);
        mPayId = getIntent().getIntExtra(EXTRA_KEY_PAY_ID, 0);
        mRequestUserId = getIntent().getIntExtra(EXTRA_KEY_USER_ID, 0);
        mRequestId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        String date = "日  期：" + TimeUtils.getNowString("yyyy/MM/dd");
        mTvSignDate.setText(date);
        // The reply arrives in showResultView, which redraws the text and sets the date again.
        mPresenter.loadInfo(mPayId, mRequestUserId, UserInfoUtils.getUserToken(this));
    }

    @OnClick({R.id.rly_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_back:
                finish();
                break;
            case R.id.tv_commit:
                // Example: on first open the label equals BUTTON_TEXT_SIGN, so SignActivity starts
                // with request code 1, the code onActivityResult checks.
                if (mTvCommit.getText().toString().equals(BUTTON_TEXT_SIGN)) {
                    Intent intent = new Intent(InformTheBookActivity.this, SignActivity.class);
                    startActivityForResult(intent, 1);
                } else if (mTvCommit.getText().toString().equals(BUTTON_TEXT_COMMIT)) {
                    // Renders the whole content layout, as currently drawn, into a bitmap and
                    // saves it. An empty path is treated as a failed save, so no progress is shown
                    // and nothing is uploaded.
                    String path = FileManagerUtils.saveBitmap(this, ImageUtils.convertViewToBitmap(mLayoutBookContent));
                    if(!StringUtils.isEmpty(path)){
                        // Hidden again by showUploadImageView on a non-200 code, by
                        // showCommitPicResultView, or by showNetErrorView.
                        showProgressbar();
                        mPresenter.uploadImage(path);
                    }
                }
                break;
        }
    }

    @Override
    public void showResultView(BaseResponse baseResponse) {
        // Only code "200" fills the content; any other code leaves the layout's default text.
        if (baseResponse.getCode().equals("200")) {
            // The untyped data is serialised back to JSON and parsed with a TypeToken to get a
            // typed PayVoucherBean.
            payVoucherBean = GsonUtils.fromJson(GsonUtils.toJson(baseResponse.getData(), true), new TypeToken<PayVoucherBean>() {
            });
            // pay_unit fills both format slots of the string resource, so the resource must
            // contain two placeholders.
            String content = String.format(getResources().getString(R.string.inform_the_book_content1), payVoucherBean.getPay_unit(), payVoucherBean.getPay_unit());
            mTvBookContent.setText(content);
            String date = "日  期：" + TimeUtils.getNowString("yyyy/MM/dd");
            mTvSignDate.setText(date);
        }
    }

    @Override
    public void showUploadImageView(BaseResponse result) {
        if (result.getCode().equals("200")) {
            if (result.getData() != null) {
                // The upload reply is a list, and only the first entry's img_path is used; an
                // empty list sends no commit.
                List<UploadmageBean> list = GsonUtils.fromJson(GsonUtils.toJson(result.getData(), true), new TypeToken<List<UploadmageBean>>() {
                });
                if (list.size() > 0) {
                    // Commit request: the uploaded path, the voucher id from the start extras and
                    // the user's token.
                    Map<String, Object> map = new HashMap<>();
                    map.put("notification_img", list.get(0).getImg_path());
                    map.put("voucher_id", mRequestId);
                    map.put("AuthToken", UserInfoUtils.getUserToken(this));
                    mPresenter.commitPic(map);
                }
            }
        } else {
            hideProgressbar();
            ToastUtils.showLong(this, result.getMsg());
        }

    }

    @Override
    public void showCommitPicResultView(BaseResponse result) {
        // Hidden before branching, so the spinner stops on success and on failure alike.
        hideProgressbar();
        if (result.getCode().equals("200")) {
            // MyPayRecordActivity listens for this event with a true flag and reloads its list.
            RxBus.getInstance().post(new RefreshCheckVoucherListEvent(true));
            finish();
        } else {
            ToastUtils.showLong(this, result.getMsg());
        }
    }

    @Override
    public void showNetErrorView(String msg) {
        super.showNetErrorView(msg);
        hideProgressbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled SignActivity keeps the sign label, so the commit branch stays unreachable
        // until a signature arrives under the "picture" extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            byte[] imgByte = data.getByteArrayExtra("picture");
            mIvSignPic.setImageBitmap(ImageUtils.bytes2Bitmap(imgByte));
            // From here the next button click takes the commit branch in onClick.
            mTvCommit.setText(BUTTON_TEXT_COMMIT);
        }
    }

    private void showProgressbar() {
        if (mProgressHud != null && !mProgressHud.isShowing()) {
            mProgressHud.show();
        }
    }

    private void hideProgressbar() {
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
        }
    }

    /**
     * Parameter order (requestUserId, requestId, paymentId) differs from the order the extras are
     * written; callers such as MyPayRecordActivity pass agent id, voucher id, record id.
     */
    public static void start(Activity activity,int requestUserId,int requestId, int paymentId) {
        Intent intent = new Intent(activity, InformTheBookActivity.class);
        intent.putExtra(EXTRA_KEY_ID, requestId);
        intent.putExtra(EXTRA_KEY_PAY_ID, paymentId);
        intent.putExtra(EXTRA_KEY_USER_ID, requestUserId);
        activity.startActivity(intent);
    }
}
