/*
 * Shows the open-shop city sites as a full-screen drop-down list that marks the chosen city with a
 * check mark and a highlight color. The caller builds it with the city list, sets an
 * OnDialogCallback, calls updateDialogView with the current city to move the check, and shows it.
 * Tapping a row or the background closes it. Every close reports onDismissClick, and a row tap
 * then also reports onItemSelect with that row's city.
 */
package com.zenrizo.tonglian.ui.home.entrust_shop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.CitySiteBean;

import java.util.List;

/**
 * Desc：开店城市弹窗
 */
public class PopupCityDialog extends BaseDropDownPopupDialog {

    /**
     * Single-list picker over the city sites. The list is the caller's own, so the checked flags
     * set here are seen by the caller too.
     */
    private Activity mContext;
    private List<CitySiteBean> mCityList;
    private RecyclerView mCityListView;
    private OnDialogCallback mCallback;

    public PopupCityDialog(Activity context, List<CitySiteBean> cityList) {
        super();
        this.mContext = context;
        this.mCityList = cityList;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_dialog_city, null);
        setContentView(contentView);
        // Full-screen width and height let the tv_bg backdrop cover the rest of the screen, so a
        // tap outside the list lands on it and closes the dialog.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is transparent, so the layout's own backdrop is what shows behind the
        // list.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        mCityListView = contentView.findViewById(R.id.rcy_city_list);
        mCityListView.setLayoutManager(new LinearLayoutManager(mContext));
        mCityListView.setHasFixedSize(true);
        mCityListView.setAdapter(new CityListAdapter());
        contentView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires on every close path, including after a pick.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCallback != null) {
                    mCallback.onDismissClick();
                }
            }
        });
    }

    /**
     * onDismissClick comes from the dismiss listener on every close; onItemSelect comes only from
     * a row tap.
     */
    public interface OnDialogCallback {
        void onItemSelect(CitySiteBean city);

        void onDismissClick();
    }

    public void setDialogCallback(OnDialogCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Checks the city with this name and clears the others.
     */
    public void updateDialogView(String cityName) {
        for (CitySiteBean bean : mCityList) {
            bean.setChecked(bean.getCity() != null && bean.getCity().equals(cityName));
        }
        mCityListView.getAdapter().notifyDataSetChanged();
    }

    private class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.DataListVH> {

        @Override
        public DataListVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_rent_filter_list_dialog, parent, false);
            return new DataListVH(inflate);
        }

        @Override
        public void onBindViewHolder(DataListVH holder, int position) {
            // city is captured final for the click listener, which is set again on every bind, so
            // a recycled row reports the city it now shows.
            final CitySiteBean city = mCityList.get(position);
            // A null or empty city name shows as blank text.
            holder.mNameTv.setText(StringUtils.isEmpty(city.getCity()) ? "" : city.getCity());
            // The check mark and the highlight color both follow isChecked, so they change only
            // after the flags change and the list is notified.
            holder.mCheckedImage.setVisibility(city.isChecked() ? View.VISIBLE : View.GONE);
            holder.mNameTv.setTextColor(ContextCompat.getColor(mContext, city.isChecked() ? R.color.main_color : R.color.font_house_black));
            holder.mCityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller moves the check through updateDialogView on the next show.
                    dismiss();
                    // dismiss comes first, so onDismissClick from the dismiss listener also fires
                    // for a picked city; the pick itself is reported after dismiss returns.
                    if (mCallback != null) mCallback.onItemSelect(city);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty popup here instead of an error.
            return mCityList == null ? 0 : mCityList.size();
        }

        class DataListVH extends RecyclerView.ViewHolder {
            TextView mNameTv;
            ImageView mCheckedImage;
            RelativeLayout mCityLayout;

            DataListVH(View itemView) {
                super(itemView);
                mNameTv = itemView.findViewById(R.id.tv_name);
                mCheckedImage = itemView.findViewById(R.id.iv_duigou);
                mCityLayout = itemView.findViewById(R.id.ll_rent_layout);
            }
        }
    }
}
