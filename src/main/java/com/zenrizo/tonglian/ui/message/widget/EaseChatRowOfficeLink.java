package com.zenrizo.tonglian.ui.message.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.message.ChatOfficeContract;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.presenter.message.ChatOfficePresenter;

/**
 * 写字楼链接
 */
public class EaseChatRowOfficeLink extends EaseChatRow implements ChatOfficeContract.View{

    /**
     * 店铺icon
     */
    private ImageView mIvShop;
    /**
     * 店铺名称
     */
    private TextView mTvShopName;
    /**
     * 面积
     */
    private TextView mTvShopArea;
    /**
     * 价格
     */
    private TextView mTvShopPrice;

    /**
     * Created only when the message carries no office data yet. Its result arrives in
     * showGetOfficeResultView.
     */
    private ChatOfficeContract.Presenter mPresenter;

    public EaseChatRowOfficeLink(Context context, MessageBean message, int position, String time, BaseAdapter adapter) {
        super(context, message, position, time, adapter);
    }

    @Override
    protected void onInflateView() {
        // Same layout rule as the other rows: the sent layout when from_id ends with the current
        // chat id.
        inflater.inflate(!message.getFrom_id().endsWith(UserInfoUtils.getChatOnlyId(context)) ? R.layout.chat_received_shop_link_item
                : R.layout.chat_send_shop_link_item, this);
    }

    @Override
    protected void onFindViewById() {
        mTvShopName = (TextView) findViewById(R.id.tvShopName);
        mTvShopArea = (TextView) findViewById(R.id.tvArea);
        mTvShopPrice = (TextView) findViewById(R.id.tvPrice);
        mIvShop = (ImageView) findViewById(R.id.ivHousePic);

    }

    @Override
    protected void onViewUpdate(MessageBean msg) {

    }

    @Override
    public void onSetUpView() {

        // The body carries the office id to request.
        String officeId = message.getBody();

        // Office data already cached on the message is drawn at once, with no request. Otherwise
        // the view stays unfilled until the result arrives.
        if (message.getOfficeBean() != null){
            setOfficeView(message.getOfficeBean());
        } else {
            mPresenter = new ChatOfficePresenter(this);
            mPresenter.getOfficeMessage(officeId, "c");
        }
    }

    /**
     * A missing title or area shows blank text instead of the values of a previously bound
     * message.
     */
    private void setOfficeView(MessageBean.ChatOfficeBean bean){

        if (!StringUtils.isEmpty(bean.getTitle())){
            mTvShopName.setText(bean.getTitle());
        } else {
            mTvShopName.setText("");
        }


        if (!StringUtils.isEmpty(bean.getPrice())){
            mTvShopPrice.setText(bean.getPrice());
        } else {
            mTvShopPrice.setText("");
        }
        // This replaces the price text set above with the unit added. For example, "3.5" shows as
        // "3.5元/㎡/天".
        mTvShopPrice.setText(bean.getPrice() + "元/㎡/天");

        if (!StringUtils.isEmpty(bean.getArea())){
            // For example, an area of "120" shows as "120㎡".
            mTvShopArea.setText(bean.getArea() + "㎡");
        } else {
            mTvShopArea.setText("");
        }

        // The picture loads only when both the carousel image and its path are present. Otherwise
        // the image view is left unchanged.
        if (bean.getCarousel_image() != null && !StringUtils.isEmpty(bean.getCarousel_image().getImage_path())){
            new ImageManager(context).loadUrlImage(bean.getCarousel_image().getImage_path(), mIvShop);
        }

    }

    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView(String msg) {

    }

    /**
     * 获取到写字楼信息后显示
     */
    @Override
    public void showGetOfficeResultView(MessageBean.ChatOfficeBean officeBean){
        // Storing the bean on the message lets a later setup of the same message skip the request.
        // A null result leaves the view as it is.
        if (officeBean != null){
            message.setOfficeBean(officeBean);
            setOfficeView(officeBean);
        }
    }

    @Override
    public void showGetOfficeErrorView(String msg) {

    }
}
