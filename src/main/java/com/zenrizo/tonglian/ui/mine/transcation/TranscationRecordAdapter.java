/*
 * Shows a user's transaction records as rows with a shop image, shop name, sign time, an evaluate
 * button and a sublet/status button. onCreateViewHolder inflates each row and ViewHolder finds its
 * views once. onBindViewHolder fills a row from the record at that position and then calls
 * initEvent to attach click handlers. The caller's ItemClickListener receives the record for a row
 * tap, a status-button tap or an evaluate-button tap. The list passed to the constructor is the
 * one read on every bind and click.
 */
package com.zenrizo.tonglian.ui.mine.transcation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;

import java.util.List;

public class TranscationRecordAdapter extends RecyclerView.Adapter<TranscationRecordAdapter.ViewHolder> {

    /**
     * Caller-supplied records; getItemCount treats a null list as zero rows, so nothing is bound
     * then.
     */
    private List<TranscationRecordBean> mAppointments;
    private Context mContext;
    private ItemClickListener mListener;
    private ImageManager mImageManager;

    public TranscationRecordAdapter(Context context, List<TranscationRecordBean> orders, ItemClickListener listener) {
        mContext = context;
        mAppointments = orders;
        mListener = listener;
        // One ImageManager is built per adapter and reused for every row's picture.
        mImageManager = new ImageManager(mContext);
    }

    @Override
    public TranscationRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_look_record_list, parent, false);
        return new TranscationRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TranscationRecordAdapter.ViewHolder holder, final int position) {
        TranscationRecordBean bean = mAppointments.get(position);
        // The URL is api_path joined directly to the first image's name, e.g. "a/" + "b.jpg" gives
        // "a/b.jpg". With no images or an empty api_path the default shop drawable is shown
        // instead.
        if (bean.getImages().size() > 0 && !StringUtils.isEmpty(bean.getApi_path())) {
            mImageManager.loadUrlImage(bean.getApi_path() + bean.getImages().get(0).getImagename(), holder.mIvShopsPic);
        } else {
            mImageManager.loadResImage(R.drawable.ic_default_shop, holder.mIvShopsPic);
        }
        holder.mTvShopName.setText(bean.getForeign_name());

        //是否显示评价
        holder.mTvComment.setVisibility(View.VISIBLE);

        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // icon's minimum size first; without them the icon would not appear.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_pingjia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // "0" means not yet evaluated: the button shows the evaluate text with the icon and stays
        // clickable. Any other value shows the already-evaluated text with no icon and disables
        // the button, so commentClick cannot fire.
        if (bean.getIs_evaluate().equals("0")) {
            holder.mTvComment.setText(mContext.getResources().getString(R.string.look_record_shop_comment));
            holder.mTvComment.setCompoundDrawables(drawable, null, null, null);
            holder.mTvComment.setEnabled(true);
        } else {
            //已经评价
            holder.mTvComment.setText(mContext.getResources().getString(R.string.look_record_shop_comment_already));
            holder.mTvComment.setCompoundDrawables(null, null, null, null);
            holder.mTvComment.setEnabled(false);
        }

        //是否显示转租
        holder.mTvAlreadyBeenOff.setVisibility(View.VISIBLE);

        // Only "-1" offers subletting: blue text and background, enabled. "0", "1" and "2" show a
        // grey, disabled status label, so sublet is only reachable from "-1" rows.
        if (bean.getIs_added().equals("-1")) {
            holder.mTvAlreadyBeenOff.setText("转租");
            holder.mTvAlreadyBeenOff.setTextColor(mContext.getResources().getColor(R.color.transcation_font_sublet));
            holder.mTvAlreadyBeenOff.setBackgroundResource(R.drawable.transcation_record_blue_bg);
            holder.mTvAlreadyBeenOff.setEnabled(true);
        } else if (bean.getIs_added().equals("0")) {
            holder.mTvAlreadyBeenOff.setText("已发布");
            holder.mTvAlreadyBeenOff.setTextColor(mContext.getResources().getColor(R.color.font_see_record_gray));
            holder.mTvAlreadyBeenOff.setBackgroundResource(R.drawable.look_record_gray_bg);
            holder.mTvAlreadyBeenOff.setEnabled(false);
        } else if (bean.getIs_added().equals("1")) {
            holder.mTvAlreadyBeenOff.setText("已核实");
            holder.mTvAlreadyBeenOff.setTextColor(mContext.getResources().getColor(R.color.font_see_record_gray));
            holder.mTvAlreadyBeenOff.setBackgroundResource(R.drawable.look_record_gray_bg);
            holder.mTvAlreadyBeenOff.setEnabled(false);
        } else if (bean.getIs_added().equals("2")) {
            holder.mTvAlreadyBeenOff.setText("已上架");
            holder.mTvAlreadyBeenOff.setTextColor(mContext.getResources().getColor(R.color.font_see_record_gray));
            holder.mTvAlreadyBeenOff.setBackgroundResource(R.drawable.look_record_gray_bg);
            holder.mTvAlreadyBeenOff.setEnabled(false);
        }
        // The time is written only when present.
        if (!StringUtils.isEmpty(bean.getSingntime())) {
            holder.mTvTime.setText(bean.getSingntime());
        }

        // Handlers are reattached on every bind so each one holds the position of the record this
        // row now shows.
        initEvent(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mAppointments == null ? 0 : mAppointments.size();
    }

    /**
     * Each handler looks up the record at the captured position when tapped and passes it to the
     * matching listener method.
     */
    private void initEvent(ViewHolder holder, final int position) {

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击列表项
                mListener.itemClick(mAppointments.get(position));
            }
        });

        holder.mTvAlreadyBeenOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //转租
                mListener.sublet(mAppointments.get(position));
            }
        });

        holder.mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评价
                mListener.commentClick(mAppointments.get(position));
            }
        });
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvShopsPic;
        TextView mTvTime;
        TextView mTvShopName;
        TextView mTvComment;
        TextView mTvAlreadyBeenOff;
        RelativeLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvShopsPic = itemView.findViewById(R.id.image_project_pic);
            mTvTime = itemView.findViewById(R.id.tvTime);
            mTvShopName = itemView.findViewById(R.id.tvName);
            mTvAlreadyBeenOff = itemView.findViewById(R.id.tvBeenOffShelf);
            mTvComment = itemView.findViewById(R.id.tvComment);
            mLayout = itemView.findViewById(R.id.rlLookRecordItem);
        }
    }

    /**
     * Callbacks for the three tappable parts of a row; each receives the tapped record.
     */
    public interface ItemClickListener {

        //点击列表项
        void itemClick(TranscationRecordBean appointmentBean);

        //点击转租
        void sublet(TranscationRecordBean appointmentBean);

        //点击评价
        void commentClick(TranscationRecordBean commentBean);
    }

}
