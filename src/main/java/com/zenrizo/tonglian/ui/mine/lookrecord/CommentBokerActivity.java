/*
 * Lets the user rate and review an agent tied to a viewing record, while showing that agent's
 * photo, name and current rating. initData reads several values from Intent extras: the house,
 * agent and record ids, a source string and whether the record was already evaluated. It then
 * creates the presenter and asks it for the agent. The contract's View callbacks carry the
 * replies. Agent data is converted and drawn in setAgentView. A commit ends in either
 * showResultView, which closes the screen and posts a refresh event, or showCommitErrorView, which
 * lets the user retry. The star value picked on the bar is kept in mStar and sent doubled as a
 * whole number.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.CommentBrokerContract;
import com.zenrizo.tonglian.event.RefreshCommentEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;
import com.zenrizo.tonglian.presenter.mine.ToCommentPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class CommentBokerActivity extends BaseActivity implements CommentBrokerContract.View {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.star)
    SimpleRatingBar mRatingBar;
    @BindView(R.id.etComment)
    EditText mEtComment;
    @BindView(R.id.tvCommit)
    TextView mTvCommit;
    @BindView(R.id.tvStarLevel)
    TextView mTvLevel;
    @BindView(R.id.ivHeader)
    ImageView mIvHeader;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.starHas)
    SimpleRatingBar mBarHasStar;
    @BindView(R.id.tvCommentNumber)
    TextView mTvCommentNumber;
    @BindView(R.id.tvCommentGrade)
    TextView mTvGrade;
    /**
     * Current rating in stars. It starts at 5 so the bar and label set in initView agree, is
     * updated on every bar change, and is doubled when submitted.
     */
    private float mStar = 5;
    /**
     * Created in initData; click relies on it being set before the commit button is tapped.
     */
    CommentBrokerContract.Presenter mPresenter;
    /**
     * Source string from the comment_type extra, passed unchanged to toCommit.
     */
    private String mFrom;
    private int mHouseId;
    private int mAgentId;
    private int mRecordId;
    /**
     * Stays 0 unless the comment_is_evaluate extra is exactly 1.
     */
    private int mType;//是否评价；0未评价；1已评价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_comment_boker;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.look_record_shop_comment));
        mRatingBar.setRating(mStar);
        mTvLevel.setText("非常推荐");
        // Maps the rating to a label in one-star bands whose upper bound is inclusive: 4.5 gives
        // 非常推荐, 4.0 gives 好, 2.5 gives 一般, and 1.0 or 0 gives 非常差.
        mRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // Stored for every change, whether user-made or not, since fromUser is ignored.
                mStar = rating;
                if(rating > 4)
                    mTvLevel.setText("非常推荐");
                else if(rating>3&&rating<=4)
                    mTvLevel.setText("好");
                else if(rating>2&&rating<=3)
                    mTvLevel.setText("一般");
                else if(rating>1&&rating<=2)
                    mTvLevel.setText("差");
                else if(rating<=1)
                    mTvLevel.setText("非常差");
            }
        });
    }

    @OnClick({R.id.tvCommit, R.id.ivBack})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                String commitContent = mEtComment.getText().toString();
                // Empty text blocks the submission with a toast, so a rating is never sent without
                // a comment.
                if (StringUtils.isEmpty(commitContent)) {
                    ToastUtils.showShort(this, getString(R.string.commit_content_null));
                    return;
                }
                // Sends the rating on a doubled integer scale: 4.5 stars becomes 9 and 5 becomes
                // 10. The int cast drops any fraction left after doubling, so 3.25 would send 6.
                mPresenter.toCommit(mHouseId, mAgentId, mFrom, String.valueOf((int) (mStar * 2)), commitContent, UserInfoUtils.getUserToken(CommentBokerActivity.this),mRecordId, mType);
                // Stays disabled until showResultView or showCommitErrorView re-enables it, so
                // repeat taps do not send a second request while one is pending.
                mTvCommit.setEnabled(false);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an intent every id stays 0 and mFrom stays null, and getAgent is still called
        // with agent id 0.
        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra("comment_type");
            mHouseId = getIntent().getIntExtra("comment_house_id", 0);
            mAgentId = getIntent().getIntExtra("comment_agent_id", 0);
            mRecordId = getIntent().getIntExtra("comment_record_id", 0);
            int isEvaluate = getIntent().getIntExtra("comment_is_evaluate", 0);
            // Values other than 0 and 1 leave mType at its default of 0.
            if (isEvaluate==0) {
                mType = 0;
            } else if (isEvaluate==1) {
                mType = 1;
            }
        }

        //开始加载
        mPresenter = new ToCommentPresenter(this);
        // Loads the agent's profile and rating for the header; the reply arrives in
        // showGetAgentResultView.
        mPresenter.getAgent(mAgentId, UserInfoUtils.getUserToken(this));
    }

    @Override
    public void showResultView(String msg) {
        ToastUtils.showShort(this, "" + msg);
        mTvCommit.setEnabled(true);
        // Closes the screen, then posts a RefreshCommentEvent carrying the record id and
        // evaluation flag so subscribers can update that record.
        finish();
        RxBus.getInstance().post(new RefreshCommentEvent(true, mRecordId, mType));
    }

    @Override
    public void showCommitErrorView(String msg) {
        ToastUtils.showShort(this, "" + msg);
        // Re-enables the button so the user can retry; the screen stays open.
        mTvCommit.setEnabled(true);
    }

    @Override
    public void showGetAgentResultView(BaseResponse response) {
        // Only a code equal to 200 fills the agent views; any other response leaves them as the
        // layout defines them.
        if (response.getCode().equals("200") && !response.getCode().toString().equals("[]")) {
            // Round-trips the untyped data through JSON to turn it into a CommentAgentBean.
            String c = GsonUtils.toJson(response.getData(),true);
            CommentAgentBean list = GsonUtils.fromJson(c, CommentAgentBean.class);
            setAgentView(list);
        }
    }

    /**
     * A null bean is ignored. A missing portrait falls back to the default head picture, and an
     * empty name leaves the name view unchanged.
     */
    private void setAgentView(CommentAgentBean broker) {
        if (broker != null) {
            if (!StringUtils.isEmpty(broker.getHead_portrait())) {
                new ImageManager(this).loadCircleImage(broker.getHead_portrait(), mIvHeader);
            } else {
                new ImageManager(this).loadResImage(R.drawable.ic_default_headpic, mIvHeader);
            }
            if (!StringUtils.isEmpty(broker.getRealname())){
                mTvName.setText(broker.getRealname());
            }
            // The bar shows half the grade, the inverse of the doubling in click: a grade of 9
            // fills 4.5 stars, while the grade text shows the raw 9.
            mBarHasStar.setRating(broker.getEvaluate_grade()/2f);
            mTvCommentNumber.setText("当前" + broker.getEvaluate_num() + "次评价");
            mTvGrade.setText(broker.getEvaluate_grade() + "");
        }
    }
}
