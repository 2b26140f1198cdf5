/*
 * Binds each AppointmentBean in a list to one row of a viewing-record list. The row layout depends
 * on a type string fixed at construction. For "not_see" rows the comment button is hidden and an
 * expected arrival time is shown. Any other type shows an evaluation button, styled by
 * is_evaluate, and a viewing time. onCreateViewHolder inflates a row, ViewHolder caches its views,
 * and both bind paths fill them and then call initEvent, which routes row, comment and agent taps
 * to the ItemClickListener supplied by the owner. The list is the caller's own instance until
 * updata replaces it, so the owner's changes appear once it notifies the adapter.
 */
package com.zenrizo.tonglian.ui.mine.lookrecord;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.model.entity.mine.AppointmentBean;

import java.util.List;

public class LookRecordAdapter extends RecyclerView.Adapter<LookRecordAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so whatever the owner adds to or clears from this list is
     * what the rows show.
     */
    private List<AppointmentBean> mAppointments;
    private ItemClickListener mListener;
    /**
     * Compared with "not_see" in both bind paths; any other value takes the visited-row branch.
     */
    private String mType;
    private ImageManager mImageManager;

    public LookRecordAdapter(Context context, String type, List<AppointmentBean> appointments, ItemClickListener listener) {
        this.mContext = context;
        this.mAppointments = appointments;
        this.mType = type;
        this.mListener = listener;
        // One ImageManager, built from the same context, serves the image loads of all rows.
        mImageManager = new ImageManager(mContext);
    }

    /**
     * Replaces the list reference and redraws every row; after this the adapter no longer follows
     * the caller's earlier list.
     */
    public void updata(List<AppointmentBean> appointment){
        this.mAppointments = appointment;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.listitem_look_record_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AppointmentBean bean = mAppointments.get(position);
        // The first image is used only when at least one image exists and the base path is
        // non-empty; the URL is a plain concatenation, e.g. path "p/" and name "a.jpg" give
        // "p/a.jpg".
        if (bean.getImages().size() > 0 && !StringUtils.isEmpty(bean.getApi_path())) {
            mImageManager.loadUrlImage(bean.getApi_path() + bean.getImages().get(0).getImg_name(),
                    holder.mIvShopsPic);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShopsPic);
        }
        // Not-visited rows hide the comment button, and is_show == 1 blanks the title over a cover
        // drawable; each branch sets both text and background because recycled views keep what the
        // previous row set.
        if (mType.equals("not_see")) {
            holder.mTvComment.setVisibility(View.GONE);
            if (bean.getIs_show() == 1){
                holder.mTvShopName.setText("");
                holder.mTvShopName.setBackgroundResource(R.drawable.img_cover);
            } else {
                holder.mTvShopName.setBackground(null);
                holder.mTvShopName.setText(bean.getHouse_title());
            }
            // The text is cleared when the time is empty so a recycled row does not keep another
            // record's time.
            if (!StringUtils.isEmpty(bean.getExpect_time()))
                holder.mTvLookTime.setText("预计到场时间：" + bean.getExpect_time());
            else
                holder.mTvLookTime.setText("");
        } else {
            holder.mTvShopName.setText(bean.getHouse_title());
            holder.mTvShopName.setBackground(null);
            holder.mTvComment.setVisibility(View.VISIBLE);
            // is_evaluate 0 and 1 share the white text on a rounded background with different
            // labels, while 2 uses the main colour on another background; any other value leaves
            // the button as the recycled view last showed it.
            if (bean.getIs_evaluate() == 0) {
                holder.mTvComment.setText(mContext.getResources().getString(R.string.look_record_shop_comment));
                holder.mTvComment.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.mTvComment.setBackgroundResource(R.drawable.home_search_rounded_rectangle);
            } else if (bean.getIs_evaluate() == 1) {
                holder.mTvComment.setText(mContext.getResources().getString(R.string.look_record_shop_comment_again));
                holder.mTvComment.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.mTvComment.setBackgroundResource(R.drawable.home_search_rounded_rectangle);
            } else if (bean.getIs_evaluate() == 2) {
                holder.mTvComment.setText(mContext.getResources()
                        .getString(R.string.look_record_shop_comment_already));
                holder.mTvComment.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                holder.mTvComment.setBackgroundResource(R.drawable.bg_login);
            }
            if (!StringUtils.isEmpty(bean.getMarch_in_time()))
                holder.mTvLookTime.setText("看铺时间：" + bean.getMarch_in_time());
            else
                holder.mTvLookTime.setText("");
        }
        // Agent text is likewise reset to empty when there is no name, keeping recycled rows
        // consistent.
        if (!StringUtils.isEmpty(bean.getAgent_name()))
            holder.mTvLookAgent.setText("约带看经纪人：" + bean.getAgent_name());
        else
            holder.mTvLookAgent.setText("");
        if (!StringUtils.isEmpty(bean.getAgent_phone())) {

        }
        // Status 2 shows the off-shelf label and every other status hides it.
        if (bean.getStatus() == 2) {
            holder.mTvAlreadyBeenOff.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAlreadyBeenOff.setVisibility(View.GONE);
        }

        holder.mTvShopId.setText("商铺ID：" + bean.getHouse_id());
        // Listeners are set again on each bind so their handlers use this row's position.
        initEvent(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base method runs the two-argument bind first, so the row is fully bound before the
        // branch below.
        super.onBindViewHolder(holder, position, payloads);
        // With no payload this is an ordinary full bind; with a payload, such as the fragment's
        // "refresh" after an evaluation, the row is redrawn here, where time and agent texts are
        // only written when non-empty and the shop ID is not set.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            AppointmentBean bean = mAppointments.get(position);
            if (bean.getImages().size() > 0 && !StringUtils.isEmpty(bean.getApi_path())) {
                mImageManager.loadUrlImage(bean.getApi_path() + bean.getImages().get(0).getImg_name(),
                        holder.mIvShopsPic);
            } else {
                mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShopsPic);
            }

            if (mType.equals("not_see")) {
                holder.mTvComment.setVisibility(View.GONE);
                if (bean.getIs_show() == 1){
                    holder.mTvShopName.setText("");
                    holder.mTvShopName.setBackgroundResource(R.drawable.img_cover);
                } else {
                    holder.mTvShopName.setBackground(null);
                    holder.mTvShopName.setText(bean.getHouse_title());
                }
                if (!StringUtils.isEmpty(bean.getExpect_time()))
                    holder.mTvLookTime.setText("预计到场时间：" + bean.getExpect_time());
            } else {
                holder.mTvShopName.setText(bean.getHouse_title());
                holder.mTvShopName.setBackground(null);
                holder.mTvComment.setVisibility(View.VISIBLE);
                if (bean.getIs_evaluate() == 0) {
                    holder.mTvComment.setText(mContext.getResources().getString(R.string.look_record_shop_comment));
                    holder.mTvComment.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    holder.mTvComment.setBackgroundResource(R.drawable.home_search_rounded_rectangle);
                } else if (bean.getIs_evaluate() == 1) {
                    holder.mTvComment.setText(mContext.getResources().getString(R.string.look_record_shop_comment_again));
                    holder.mTvComment.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    holder.mTvComment.setBackgroundResource(R.drawable.home_search_rounded_rectangle);
                } else if (bean.getIs_evaluate() == 2) {
                    holder.mTvComment.setText(mContext.getResources()
                            .getString(R.string.look_record_shop_comment_already));
                    holder.mTvComment.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                    holder.mTvComment.setBackgroundResource(R.drawable.bg_login);
                }
                if (!StringUtils.isEmpty(bean.getMarch_in_time()))
                    holder.mTvLookTime.setText("看铺时间：" + bean.getMarch_in_time());
            }
            if (!StringUtils.isEmpty(bean.getAgent_name()))
                holder.mTvLookAgent.setText("约带看经纪人：" + bean.getAgent_name());
            if (bean.getStatus() == 2) {
                holder.mTvAlreadyBeenOff.setVisibility(View.VISIBLE);
            } else {
                holder.mTvAlreadyBeenOff.setVisibility(View.GONE);
            }
            initEvent(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mAppointments == null ? 0 : mAppointments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvShopsPic;
        TextView mTvShopName;
        TextView mTvShopId;
        TextView mTvLookTime;
        TextView mTvLookAgent;
        TextView mTvAlreadyBeenOff;
        TextView mTvComment;
        RelativeLayout mLayout;

        /**
         * Each view is looked up once when the holder is created, so binds only set content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mIvShopsPic = itemView.findViewById(R.id.image_project_pic);
            mTvShopName = itemView.findViewById(R.id.tvName);
            mTvAlreadyBeenOff = itemView.findViewById(R.id.tvBeenOffShelf);
            mTvComment = itemView.findViewById(R.id.tvComment);
            mLayout = itemView.findViewById(R.id.rlLookRecordItem);
            mTvShopId = itemView.findViewById(R.id.tvId);
            mTvLookTime = itemView.findViewById(R.id.tvLookTime);
            mTvLookAgent = itemView.findViewById(R.id.tvLookAgent);

        }
    }

    /**
     * The handlers read mAppointments when tapped, using the position captured at bind time.
     */
    private void initEvent(ViewHolder holder, final int position) {
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shops with rooms left can be opened
                if (mAppointments.get(position).getRoom_num_left() != null &&
                        !mAppointments.get(position).getRoom_num_left().equals("0")){
                    // Because the check is an exact string compare, values such as "00" or ""
                    // still open the row; only null and "0" are blocked.
                    mListener.itemClick(mAppointments.get(position));
                }

            }
        });

        holder.mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded for every is_evaluate value; the listener decides between evaluating
                // and showing the agent.
                mListener.commentClick(mAppointments.get(position));
            }
        });

        holder.mTvLookAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agent_status 2 shows a departed-agent toast instead of calling, and the cast
                // needs the adapter's context to be an Activity; otherwise a call is requested
                // only for a non-null, non-empty phone.
                if (mAppointments.get(position).getAgent_status() == 2) {
                    ToastUtils.showShort((Activity) mContext, "该经纪人已离职！" );
                } else {
                    if (mAppointments.get(position).getAgent_phone() != null
                            && !StringUtils.isEmpty(mAppointments.get(position).getAgent_phone()))
                        mListener.callAgent(mAppointments.get(position).getAgent_phone());
                }
            }
        });
    }


    /**
     * Implemented by the owning screen; each method receives the tapped record or the agent's
     * phone string.
     */
    public interface ItemClickListener {
        void commentClick(AppointmentBean bean);

        void itemClick(AppointmentBean bean);

        void callAgent(String phone);
    }
}
