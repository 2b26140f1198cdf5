/*
 * Declares a contract for an agent's details and history, with paging, both reported as raw
 * BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface AgentDetailContract {

    interface View extends BaseView {
        void showGetAgentResultView(BaseResponse mBaseResponse);

        void showResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        void getAgent(int agent_id, String userId);

        /**
         * appoint_type, type and is_recent are ints that narrow the history query.
         */
        void getHistory(int agent_id, int appoint_type, String userId, int type, int is_recent);

        /**
         * This continues the query from the last getHistory call, since it takes no arguments.
         */
        void loadMore();
    }

}
