/*
 * Declares a contract that lists invited records with paging and fetches a QR code bean for an
 * invitation.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.QRCodeBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface InvitedRecordsContract {

    interface View extends BaseView {
        void showInvitesRecordsListView(BaseResponse mBaseResponse);
        /**
         * The QR result arrives as a typed QRCodeBean, not a BaseResponse.
         */
        void showInvitesQRView(QRCodeBean result);
    }

    interface Presenter extends BasePresenter {
        void getInvitedRecordList(String invitation_id);

        void loadMore();
        /**
         * All three arguments are Strings, offset included.
         */
        public void getInvotedQR(String key, String text , String offset);

    }

}
