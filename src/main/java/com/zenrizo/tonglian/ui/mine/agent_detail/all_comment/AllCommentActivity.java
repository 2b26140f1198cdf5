/*
 * Shows an agent's full list of reviews or of deals, picked by the int "type" intent extra, as a
 * paged list. initView builds the RecyclerView and its adapter. The adapter's refresh callback
 * asks the presenter for page 1, and its load-more callback hands paging to the presenter.
 * initData reads the agent id and type, sets the title, creates the presenter and starts the first
 * load, so it relies on mAdapter from initView. The refresh callback in turn needs the mPresenter
 * set there. Results come back through showResultView, which turns the data into cells, appends
 * them to the shared cells list and submits it.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail.all_comment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSortAdapter;
import com.zenrizo.tonglian.contract.mine.AgentDetailContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.CommentAgentBean;
import com.zenrizo.tonglian.model.entity.mine.HistoryBean;
import com.zenrizo.tonglian.presenter.mine.AgentDetailPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentCommentItemCell;
import com.zenrizo.tonglian.ui.mine.agent_detail.AgentDealShopItemCell;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends BaseActivity implements AgentDetailContract.View {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    private MultiSortAdapter mAdapter;
    /**
     * Shared across responses: each successful result appends to this same list and the whole list
     * is resubmitted.
     */
    private List<MultiCell> cells = new ArrayList<>();
    private AgentDetailContract.Presenter mPresenter;
    /**
     * Any value other than 1 or 2, including the default 0, leaves the title unchanged and adds no
     * cells.
     */
    private int mType, mAgentId;//1评论 2成交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The item-click lambda is empty, so tapping a row does nothing.
        rv.setAdapter(mAdapter = new MultiSortAdapter(this, (cell, position) -> {
        }, new MultiSortAdapter.RefreshAndLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Refresh always asks for page 1 with 10 items, the same size that getPageCount
                // reports to the adapter.
                mPresenter.getHistory(mType, mAgentId,
                        UserInfoUtils.getUserToken(AllCommentActivity.this), 1, 10);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Pages after the first are requested by the presenter's loadMore, after the
                // adapter's own default handling runs.
                mPresenter.loadMore();
            }

            @Override
            public boolean enableLoadMore() {
                return true;
            }

            @Override
            public int getPageCount() {
                // Must match the page size of 10 passed in onRefresh.
                return 10;
            }
        }));
    }

    @OnClick({R.id.ivBack})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void initData(Bundle bundle) {
        // Missing extras default to 0.
        mAgentId = getIntent().getIntExtra("comment_agent_id", 0);
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) mTvTitle.setText("全部评价");
        else if (mType == 2) mTvTitle.setText("全部成交");
        mPresenter = new AgentDetailPresenter(this);
        // Runs after mPresenter is assigned, since the refresh callback calls it.
        mAdapter.autoRefresh(false);
    }

    @Override
    public void showResultView(BaseResponse baseResponse) {
        // Only the string code "200" is handled; any other code leaves the list as it was, with no
        // message.
        if (baseResponse.getCode().equals("200")) {
            // The untyped payload is serialized back to JSON and parsed again to get a typed
            // HistoryBean.
            HistoryBean bean = GsonUtils.fromJson(GsonUtils.toJson(baseResponse.getData(), true), new TypeToken<HistoryBean>() {
            });
            if (mType == 1) {
                // For reviews, a header cell built from the Serializable "agent_bean" extra goes
                // in before the review rows. Since cells accumulates, each successful response
                // adds another header.
                CommentAgentBean agentBean = (CommentAgentBean) getIntent().getSerializableExtra("agent_bean");
                CommentTopCell commentTopCell = new CommentTopCell(agentBean);
                cells.add(commentTopCell);
                if (bean.getEvaluate().size() > 0) {
                    for (int i = 0; i < bean.getEvaluate().size(); i++) {
                        AgentCommentItemCell itemCell = new AgentCommentItemCell(bean.getEvaluate().get(i));
                        cells.add(itemCell);
                    }
                }
            } else if (mType == 2) {
                // For deals there is no header, only one row per journal account.
                if (bean.getJournalAccounts().size() > 0) {
                    for (int i = 0; i < bean.getJournalAccounts().size(); i++) {
                        AgentDealShopItemCell itemCell = new AgentDealShopItemCell(bean.getJournalAccounts().get(i));
                        cells.add(itemCell);
                    }
                }
            }
            mAdapter.submitList(cells);
        }
    }

    @Override
    public void showGetAgentResultView(BaseResponse baseResponse) {

    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_agent_comment;
    }

}
