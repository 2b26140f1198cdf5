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
import com.zenrizo.tonglian.contract.message.ChatShopContract;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.presenter.message.ChatShopPresenter;

/**
 * 商户分享链接
 */
public class EaseChatRowShopLink extends EaseChatRow implements ChatShopContract.View{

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
     * Created only when the message has no shop data yet. Its result arrives in
     * showGetShopResultView.
     */
    private ChatShopContract.Presenter mPresenter;

    public EaseChatRowShopLink(Context context, MessageBean message, int position, String time, BaseAdapter adapter) {
        super(context, message, position, time, adapter);
    }

    @Override
    protected void onInflateView() {
        // Uses the sent layout when from_id ends with the current chat id, and the received layout
        // otherwise.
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

        // The body carries the shop id to request.
        String shopId = message.getBody();

        // Shop data already cached on the message is drawn directly. Otherwise it is requested,
        // and the view fills when the result arrives.
        if (message.getShopBean() != null){
            setShopView(message.getShopBean());
        } else {
            mPresenter = new ChatShopPresenter(this);
            mPresenter.getShopMessage(shopId, "c");
        }
    }

    private void setShopView(MessageBean.ChatShopBean bean){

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

        // The unit follows rent_type and replaces the price text set above. With price "5000",
        // type 1 shows "5000元/月" and type 4 shows "5000元/年". With price "5", type 2 shows
        // "营业额扣点5%". Unknown types fall back to per month. The value is read from
        // message.getShopBean(), not from bean.
        switch (message.getShopBean().getRent_type()){
            case 1:
                mTvShopPrice.setText(message.getShopBean().getPrice() + "元/月");
                break;
            case 2:
                mTvShopPrice.setText("营业额扣点" + message.getShopBean().getPrice() + "%");
                break;
            case 3:
                mTvShopPrice.setText(message.getShopBean().getPrice() + "元/天/㎡");
                break;
            case 4:
                mTvShopPrice.setText(message.getShopBean().getPrice() + "元/年");
                break;
            case 5:
                mTvShopPrice.setText(message.getShopBean().getPrice() + "元/月/㎡");
                break;
            default:
                mTvShopPrice.setText(message.getShopBean().getPrice() + "元/月");
                break;
        }

        // A missing area shows blank text.
        if (!StringUtils.isEmpty(bean.getRoom_area_all())){
            mTvShopArea.setText(bean.getRoom_area_all());
        } else {
            mTvShopArea.setText("");
        }

        new ImageManager(context).loadUrlImage(bean.getImagename(), mIvShop);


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
     * 获取到商铺信息后显示
     */
    @Override
    public void showGetShopResultView(MessageBean.ChatShopBean shopBean){
        if (shopBean != null){
            // Must come before setShopView, because setShopView reads the rent type and price from
            // message.getShopBean(). A null result changes nothing.
            message.setShopBean(shopBean);
            setShopView(shopBean);
        }
    }

    @Override
    public void showGetShopErrorView(String msg) {

    }
}
