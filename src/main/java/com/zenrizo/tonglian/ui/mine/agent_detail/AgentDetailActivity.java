/*
 * Shows an agent's profile page as one RecyclerView list: a header card, the agent's reviews, and
 * the shops they closed deals on, with share and report actions. initData reads the agent id from
 * the intent and asks the presenter for the agent. The agent callback adds the header and
 * review-tab cells, then requests history. The history callback appends the review and deal cells
 * and submits the whole list. Both callbacks append to the shared cells list, so the on-screen
 * order follows this call chain. Button cells open AllCommentActivity with a type chosen from the
 * button text.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSortAdapter;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.contract.mine.AgentDetailContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;
import com.zenrizo.tonglian.model.entity.mine.HistoryBean;
import com.zenrizo.tonglian.presenter.mine.AgentDetailPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.dialog.BottomShareFragmentDialog;
import com.zenrizo.tonglian.ui.mine.agent_detail.all_comment.AllCommentActivity;
import com.zenrizo.tonglian.ui.shop.InformActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AgentDetailActivity extends BaseActivity implements AgentDetailContract.View {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivShare)
    ImageView mIvShare;
    private MultiSortAdapter mAdapter;
    /**
     * Shared by both presenter callbacks. It is filled in append order and handed to the adapter
     * only once the history response is handled.
     */
    private List<MultiCell> cells = new ArrayList<>();
    private AgentDetailContract.Presenter mPresenter;
    /**
     * Read from the intent in initData, and 0 when the extra is absent. It is sent with every
     * presenter request and passed to the all-comments and report screens.
     */
    private int mAgentId;
    /**
     * Set only when the agent response is a success and its data is not an empty array. Otherwise
     * it stays null and is passed as null to the all-reviews screen.
     */
    private CommentAgentBean mAgentBean;
    private BottomShareFragmentDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        mIvShare.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The MultiSupport click callback fires only from AgentDetailButtonVH, so the cast to
        // AgentDetailButtonCell holds for every cell that reaches it.
        recyclerView.setAdapter(mAdapter = new MultiSortAdapter(
                new MultiSupport((cell, i) -> {
                    String text = ((AgentDetailButtonCell) cell).getText();
                    Intent intent = new Intent(this, AllCommentActivity.class);
                    int type = 0;
                    // The label picks the list type. The all-reviews button gives 1 and also
                    // carries the agent bean, the all-deals button gives 2, and any other text
                    // gives 0. These literals must match the texts given to the button cells in
                    // showResultView.
                    switch (text) {
                        case "查看全部评价":
                            type = 1;
                            intent.putExtra("agent_bean", mAgentBean);
                            break;
                        case "查看全部成交":
                            type = 2;
                            break;
                        default:
                            type = 0;
                            break;
                    }
                    intent.putExtra("comment_agent_id", mAgentId);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }, Glide.with(this), this)));
        // The dialog must exist before the share icon can be tapped, since click() uses
        // mShareDialog without a null check.
        initShare();
    }

    @OnClick({R.id.ivBack, R.id.ivShare})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // setFrom runs before show on every tap, so the dialog always gets the source tag
                // before it appears.
                mShareDialog.setFrom("type_counsel_detail");
                mShareDialog.show(getSupportFragmentManager(), "shareDialog");
                break;

            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAgentId = getIntent().getIntExtra("comment_agent_id", 0);
        mPresenter = new AgentDetailPresenter(this);
        // Only the agent request starts here. History is requested from showGetAgentResultView, so
        // the header cells are in the list before any review cells.
        mPresenter.getAgent(mAgentId, UserInfoUtils.getUserToken(this));
        // The title keeps the layout's default text unless a non-empty name was passed in.
        if (getIntent().hasExtra("real_name") && !StringUtils.isEmpty(getIntent().getStringExtra("real_name"))) {
            mTvTitle.setText(getIntent().getStringExtra("real_name"));
        }
    }

    @Override
    public void showResultView(BaseResponse result) {
        // A non-200 response adds nothing but still submits the list, so only the header cells
        // from the agent callback (if any) are shown.
        if (result.getCode().equals("200")) {
            // Round-trips the untyped data through JSON to turn it into a HistoryBean.
            HistoryBean beans = GsonUtils.fromJson(GsonUtils.toJson(result.getData(), true), new TypeToken<HistoryBean>() {
            });

            // Reviews follow one rule: none gives one empty-state cell, one or two are all shown,
            // and three or more show the first two plus an all-reviews button. For example, 5
            // reviews produce 2 comment cells and 1 button.
            if (beans.getEvaluate().size() <= 0) {
                AgentDetailEmptyCell emptyCell = new AgentDetailEmptyCell();
                cells.add(emptyCell);
            } else {
                if (beans.getEvaluate().size() <= 2) {
                    for (int i = 0; i < beans.getEvaluate().size(); i++) {
                        AgentCommentItemCell commentItemCell = new AgentCommentItemCell(beans.getEvaluate().get(i));
                        cells.add(commentItemCell);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        AgentCommentItemCell commentItemCell = new AgentCommentItemCell(beans.getEvaluate().get(i));
                        cells.add(commentItemCell);
                    }
                    AgentDetailButtonCell cell = new AgentDetailButtonCell("查看全部评价");
                    cells.add(cell);
                }
            }
            // The deal-shops tab is added whether or not there were reviews, ahead of the deal
            // cells.
            AgentDetailTabCell tabCell = new AgentDetailTabCell("成交过的商铺");
            cells.add(tabCell);

            // Deals follow the same rule as reviews: an empty cell, up to two items, or the first
            // two items plus an all-deals button.
            if (beans.getJournalAccounts().size() <= 0) {
                AgentDetailEmptyCell emptyCell = new AgentDetailEmptyCell();
                cells.add(emptyCell);
            } else {
                if (beans.getJournalAccounts().size() <= 2) {
                    for (int i = 0; i < beans.getJournalAccounts().size(); i++) {
                        AgentDealShopItemCell shopItemCell = new AgentDealShopItemCell(beans.getJournalAccounts().get(i));
                        cells.add(shopItemCell);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        AgentDealShopItemCell shopItemCell = new AgentDealShopItemCell(beans.getJournalAccounts().get(i));
                        cells.add(shopItemCell);
                    }
                    AgentDetailButtonCell cell = new AgentDetailButtonCell("查看全部成交");
                    cells.add(cell);
                }
            }
        }
        // The only place the adapter receives the list, so nothing shows until the history
        // response is handled.
        mAdapter.submitList(cells);
    }

    @Override
    public void showGetAgentResultView(BaseResponse result) {
        // A success whose data prints as "[]" means there is no agent, so the header and the
        // review tab are skipped.
        if (result.getCode().equals("200") && !String.valueOf(result.getData()).equals("[]")) {
            mAgentBean = GsonUtils.fromJson(GsonUtils.toJson(result.getData(), true), CommentAgentBean.class);
            AgentInfoCell infoCell = new AgentInfoCell(mAgentBean);
            cells.add(infoCell);

            AgentDetailTabCell tabCell = new AgentDetailTabCell("用户评价");
            cells.add(tabCell);
        }
        // Runs on success and failure alike, so the review and deal sections are still requested
        // when the agent header is missing.
        mPresenter.getHistory(0, mAgentId, UserInfoUtils.getUserToken(this), 1, 3);
    }

    private void initShare() {
        mShareDialog = BottomShareFragmentDialog.newInstance();
        // Only the report entry acts; the four share callbacks are empty.
        mShareDialog.setShareListener(new BottomShareFragmentDialog.ShareClickListener() {
            @Override
            public void onWeChatClick() {

            }

            @Override
            public void onWeChatFriendClick() {

            }

            @Override
            public void onQQClick() {

            }

            @Override
            public void onWeiBoClick() {

            }

            @Override
            public void onInform() {
                // Opens the report screen for this agent id, passing the id as a string together
                // with the fixed value "2".
                InformActivity.start(AgentDetailActivity.this, String.valueOf(mAgentId),"2");
            }
        });
    }


    @Override
    public int getResLayoutId() {
        return R.layout.activity_agent_detail;
    }
}
