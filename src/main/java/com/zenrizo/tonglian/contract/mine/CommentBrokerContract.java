/*
 * Declares a contract that fetches agent data for an appointment and submits a rating. Commit
 * success and failure come back as separate message strings.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface CommentBrokerContract {

    interface View extends BaseView {
        void showResultView(String msg);

        void showCommitErrorView(String msg);

        void showGetAgentResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * float_rate, is_next and c_status are ints. complete_time and the level and tag values
         * are Strings.
         */
        void toCommit(int appoint_id, int float_rate, String complete_time, String level, String tag1, String tag2, int is_next, int c_status);

        /**
         * The first argument is an appoint_id, not an agent id as in AgentDetailContract.
         */
        void getAgent(int appoint_id, String userId);
    }

}
