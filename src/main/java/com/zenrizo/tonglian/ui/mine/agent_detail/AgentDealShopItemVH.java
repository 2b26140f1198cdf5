/*
 * Fills one deal row from an AgentDealShopItemCell: a picture or the default, a title hidden when
 * empty, signing time, area, up to three comma-separated tags and a price line. showPriceView
 * builds the price line from rent_type and restyles only its number, or number and percent sign,
 * with a TextAppearanceSpan using style0. bind() ignores cells of any other type.
 */
package com.zenrizo.tonglian.ui.mine.agent_detail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.multi.MultiCell;
import com.zenrizo.tonglian.common.widgets.multi.MultiSupport;
import com.zenrizo.tonglian.common.widgets.multi.MultiVH;
import com.zenrizo.tonglian.model.entity.mine.JournalAccountsBean;

import java.text.DecimalFormat;
import java.util.List;

public class AgentDealShopItemVH extends MultiVH {

    ImageView mIvShops;
    TextView mTvShopName;
    TextView mTvShopArea;
    TextView mTvAveragePrice;
    TextView mTvFeature1;
    TextView mTvFeature2;
    TextView mTvFeature3;
    TextView mTvSignTime;

    public AgentDealShopItemVH(View v, MultiSupport support) {
        super(v, support);
        mIvShops = v.findViewById(R.id.image_project_pic);
        mTvShopName = v.findViewById(R.id.tv_project_name);
        mTvShopArea = v.findViewById(R.id.tv_area);
        mTvAveragePrice = v.findViewById(R.id.tv_rent_price);
        mTvFeature1 = v.findViewById(R.id.tv_project_area);
        mTvFeature2 = v.findViewById(R.id.tv_project_look);
        mTvFeature3 = v.findViewById(R.id.tv_project_state);
        mTvSignTime = v.findViewById(R.id.tv_sign_time);
    }

    @Override
    public void bind(MultiCell cell, List<Object> payloads) {
        super.bind(cell, payloads);
        if (cell instanceof AgentDealShopItemCell) {
            JournalAccountsBean shopInfo = ((AgentDealShopItemCell) cell).getShopBean();
            // A missing image URL loads the bundled default shop picture instead.
            if (!StringUtils.isEmpty(shopInfo.getImg())) {
                new ImageManager(getSupport().getContext()).loadUrlImage(shopInfo.getImg(), mIvShops);
            } else {
                new ImageManager(getSupport().getContext()).loadResImage(R.drawable.ic_default_shop, mIvShops);
            }

            showPriceView(shopInfo);

            if (!StringUtils.isEmpty(shopInfo.getTitle())) {
                mTvShopName.setVisibility(View.VISIBLE);
                mTvShopName.setText(shopInfo.getTitle());
            } else {
                mTvShopName.setVisibility(View.GONE);
            }

            mTvSignTime.setText(String.format("签约时间：%s", shopInfo.getSingntime()));
            // %d needs getRoom_area to return an integer type; 120 is shown as 120㎡.
            mTvShopArea.setText(String.format("%d㎡", shopInfo.getRoom_area()));

            // Each branch shows as many tag views as there are parts, up to three, so parts past
            // the third are not shown; a null or empty result hides all three.
            String[] shopSign = StringUtils.splitString(shopInfo.getShop_sign(), ",");
            if (shopSign != null && shopSign.length == 1) {
                mTvFeature1.setVisibility(View.VISIBLE);
                mTvFeature2.setVisibility(View.GONE);
                mTvFeature3.setVisibility(View.GONE);
                mTvFeature1.setText(shopSign[0]);
            } else if (shopSign != null && shopSign.length == 2) {
                mTvFeature1.setVisibility(View.VISIBLE);
                mTvFeature2.setVisibility(View.VISIBLE);
                mTvFeature3.setVisibility(View.GONE);
                mTvFeature1.setText(shopSign[0]);
                mTvFeature2.setText(shopSign[1]);
            } else if (shopSign != null && shopSign.length >= 3) {
                mTvFeature1.setVisibility(View.VISIBLE);
                mTvFeature2.setVisibility(View.VISIBLE);
                mTvFeature3.setVisibility(View.VISIBLE);
                mTvFeature1.setText(shopSign[0]);
                mTvFeature2.setText(shopSign[1]);
                mTvFeature3.setText(shopSign[2]);
            } else {
                // 没有特色
                mTvFeature1.setVisibility(View.GONE);
                mTvFeature2.setVisibility(View.GONE);
                mTvFeature3.setVisibility(View.GONE);
            }
        }
    }

    private void showPriceView(JournalAccountsBean shopInfo) {
        // An empty price leaves mTvAveragePrice untouched. Otherwise the price must parse as a
        // double, or parseDouble throws.
        if (!StringUtils.isEmpty(shopInfo.getPrice())) {
            // 金额保留整数
            double price = Double.parseDouble(shopInfo.getPrice());
            // Pattern "#" drops decimals using DecimalFormat's default half-even rounding: 2500.5
            // gives "2500" and 2501.5 gives "2502".
            DecimalFormat df = new DecimalFormat("#");
            mTvAveragePrice.setVisibility(View.VISIBLE);
            if (shopInfo.getRent_type() == 1) { // 元/月
                // The span runs from 5, just after the five-character label, to length-3, just
                // before 元/月. "租金均价：3000元/月" has length 12, so 5..9 covers 3000.
                String priceString = "租金均价：" + df.format(price) + "元/月";
                Spannable span = new SpannableString(priceString);
                span.setSpan(new TextAppearanceSpan(getSupport().getContext(), R.style.style0), 5, priceString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            } else if (shopInfo.getRent_type() == 2) { // 抽成
                // This type uses the raw price string, not the rounded one, and the span runs to
                // the end so the number and % are both styled: "营业额扣点：5%" spans 6..8.
                String priceString = "营业额扣点：" + shopInfo.getPrice() + "%";
                Spannable span = new SpannableString(priceString);
                span.setSpan(new TextAppearanceSpan(getSupport().getContext(), R.style.style0), 6, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            } else if (shopInfo.getRent_type() == 3) { // 元/天/㎡
                // Also unrounded; 元/天/㎡ is five characters long, hence length-5.
                String priceString = "租金均价：" + shopInfo.getPrice() + "元/天/㎡";
                Spannable span = new SpannableString(priceString);
                span.setSpan(new TextAppearanceSpan(getSupport().getContext(), R.style.style0), 5, priceString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            } else if (shopInfo.getRent_type() == 4) { // 元/年
                // Same layout as the monthly case, with 元/年 as the three-character suffix.
                String priceString = "租金均价：" + df.format(price) + "元/年";
                Spannable span = new SpannableString(priceString);
                span.setSpan(new TextAppearanceSpan(getSupport().getContext(), R.style.style0), 5, priceString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            } else if (shopInfo.getRent_type() == 5) { // 元/月/㎡
                // Rounded like the monthly case, but with the five-character suffix 元/月/㎡.
                String priceString = "租金均价：" + df.format(price) + "元/月/㎡";
                Spannable span = new SpannableString(priceString);
                span.setSpan(new TextAppearanceSpan(getSupport().getContext(), R.style.style0), 5, priceString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                // Any other rent_type, including 0, falls back to the monthly wording.
                String priceString = "租金均价：" + df.format(price) + "元/月";
                Spannable span = new SpannableString(priceString);
                span.setSpan(new TextAppearanceSpan(getSupport().getContext(), R.style.style0), 5, priceString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvAveragePrice.setText(span, TextView.BufferType.SPANNABLE);
            }
        }
    }
}
