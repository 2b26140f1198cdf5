/*
 * Feeds partner-brand banners to a RecyclerView and repeats them endlessly once there are more
 * than three. In that case getItemCount reports Integer.MAX_VALUE, and onBindViewHolder maps each
 * adapter position back into the list with position % size. For each row it loads the circular
 * image and attaches a click that opens WebViewActivity on the banner's url with the user id and
 * banner id appended. setData swaps the whole list and redraws all rows.
 */
package com.zenrizo.tonglian.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;

import java.util.List;

/**
 * desc   : 首页合作品牌适配器
 */
public class HomeBusinessPartnerAdapter extends RecyclerView.Adapter<HomeBusinessPartnerAdapter.ViewHolder > {

    private Context mContext;
    /**
     * Must not be null: getItemCount and onBindViewHolder call size() on it directly.
     */
    private List<HouseBanner> mDates;
    public HomeBusinessPartnerAdapter(Context context, List<HouseBanner> mDates) {
        this.mContext = context;
        this.mDates = mDates;

    }

    /**
     * The new list is used as given, and notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<HouseBanner> data) {
        mDates = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeBusinessPartnerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_home_business_partner_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBusinessPartnerAdapter.ViewHolder holder, int position) {
        // The modulo turns a large position into a list index; for example, 5 banners at position
        // 12 give index 2. Rows whose banner has no picture path get neither an image nor a click
        // handler.
        if (!StringUtils.isEmpty(mDates.get(position % mDates.size()).getPic_path())) {
            new ImageManager(mContext).loadCircleImage2(mDates.get(position % mDates.size()).getPic_path(), holder.mIvBrand);
            holder.mIvBrand.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到头部链接
                            StringBuilder sb = new StringBuilder();
                            // A missing user id is sent as "0", so the url always carries a userId
                            // parameter; both branches join the parameters with "&", never "?".
                            if (!StringUtils.isEmpty(UserInfoUtils.getUserId(mContext))) {
                                sb.append(mDates.get(position % mDates.size()).getUrl()).append("&userId=")
                                        .append(UserInfoUtils.getUserId(mContext));
                            } else {
                                sb.append(mDates.get(position % mDates.size()).getUrl()).append("&userId=")
                                        .append("0");
                            }
                            sb.append("&new_id=").append(mDates.get(position % mDates.size()).getId());
                            Intent intent = new Intent();
                            intent.setClass(mContext, WebViewActivity.class);
                            // Extras passed to WebViewActivity: a fixed type value, plus the
                            // banner title, the built url and the banner id.
                            intent.putExtra("type", "type_header_banner");
                            intent.putExtra("title", mDates.get(position % mDates.size()).getTitle());
                            intent.putExtra("url", sb.toString());
                            intent.putExtra("id", mDates.get(position % mDates.size()).getId());
                            mContext.startActivity(intent);
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // Three or fewer banners show once each with no looping, and an empty list gives zero
        // rows, so the modulo in onBindViewHolder never runs with a size of zero.
        return mDates.size() > 3 ? Integer.MAX_VALUE : mDates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvBrand;
        TextView mTvBrandName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvBrand = itemView.findViewById(R.id.ivBrand);
            mTvBrandName = itemView.findViewById(R.id.tvBrandName);
        }
    }

}
