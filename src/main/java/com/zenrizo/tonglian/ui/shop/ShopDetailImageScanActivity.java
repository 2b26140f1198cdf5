/*
 * Shows a full-screen, horizontally paged list of shop media in which video items come first and
 * images follow. The items come from the intent extras "images", "videos" and "current_position".
 * initView reads these extras, builds a VideoListAdapter over the image URL list, and attaches a
 * PagingScrollHelper so swipes move one item at a time and report the new index to onPageChange,
 * which rewrites the "n/total" title. Each video player gets its path when its item is bound,
 * starts when the item is attached to the window and stops when it is detached. The adapter tracks
 * the attached video holders so that onPause can pause them and onDestroy can stop them. Item
 * positions are shared between both lists: the first mShopVideos.size() positions render as
 * videos, and every position, video or image, also loads the image URL at the same index.
 */
package com.zenrizo.tonglian.ui.shop;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.DisplayUtil;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.MediaController;
import com.zenrizo.tonglian.common.widgets.PagingScrollHelper;
import com.zenrizo.tonglian.model.entity.shops.ShopDetailBaen;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.jasonxu.fuju.library.widget.ViewPagerFixed;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PagingScrollHelper's page listener so that the helper, once registered in initView,
 * reports each page settle through onPageChange.
 */
public class ShopDetailImageScanActivity extends BaseActivity implements PagingScrollHelper.onPageChangeListener {
    @BindView(R.id.rcy_type_list)
    RecyclerView mTypeListView;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rly_back)
    RelativeLayout mBackLayout;
    @BindView(R.id.video_list)
    RecyclerView mVideoListView;
    /**
     * Image URLs from the "images" extra. Their count is both the adapter's item count and the
     * title's denominator. If the extra is absent, this stays null and no list is set up.
     */
    private ArrayList<String> mImageLists;

    /**
     * Zero-based index of the shown item, defaulting to 0. The title displays it plus one.
     */
    private int mCurrentPage;
    private VideoListAdapter mAdapter;
    /**
     * Starts empty so the size check in initView picks the image-only adapter when no "videos"
     * extra is passed.
     */
    private List<ShopDetailBaen.ShopVideosBean> mShopVideos = new ArrayList<>();
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * One AVOptions instance, filled in initView and handed to every video holder's player.
     */
    private AVOptions options = new AVOptions();
    @Override
    public void initView() {

        mTypeListView.setHasFixedSize(true);
        mTypeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Options are set before the adapter exists, so every player bound later receives them.
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 3);
        //获取图片集合
        if (getIntent().hasExtra("images")) {
            if (getIntent().getSerializableExtra("images") != null) {
                // The cast requires the extra to be an ArrayList of URL strings.
                mImageLists = (ArrayList<String>) (getIntent().getSerializableExtra("images"));
                if (mImageLists != null && mImageLists.size() > 0) {
                    //设定当前的位置
                    if (getIntent().hasExtra("current_position")) {
                        mCurrentPage = getIntent().getIntExtra("current_position", 0);
                        // For example, current_position 2 with 5 images gives the title "3/5".
                        // Without the extra, no title is set until the first page change.
                        mTitle.setText((mCurrentPage + 1) + "/" + mImageLists.size());
                    }
                    if (getIntent().hasExtra("videos")) {
                        mShopVideos = (List<ShopDetailBaen.ShopVideosBean>) getIntent().getSerializableExtra("videos");
                    }
                    // With videos, adapter positions below the video count become video items.
                    if (mShopVideos.size() > 0) {
                        mAdapter = new VideoListAdapter(this, mImageLists,mShopVideos);
                    } else {
                        mAdapter = new VideoListAdapter(this, mImageLists);

                    }
                    mVideoListView.setHasFixedSize(true);
                    mVideoListView.setAdapter(mAdapter);
                    // The helper is attached before the layout manager is set, and
                    // updateLayoutManger is called only once the horizontal LinearLayoutManager is
                    // in place.
                    scrollHelper.setUpRecycleView(mVideoListView);
                    scrollHelper.setOnPageChangeListener(this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    mVideoListView.setLayoutManager(linearLayoutManager);
                    scrollHelper.updateLayoutManger();
                    // The jump is done now and repeated in a posted Runnable, so it also runs
                    // after the list has gone through layout.
                    scrollHelper.scrollToPosition(mCurrentPage);
                    mVideoListView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollHelper.scrollToPosition(mCurrentPage);
                        }
                    });

                }
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The back area simply finishes the activity.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because mAdapter stays null when no images were passed. Only players currently
        // attached are paused.
        if (mAdapter != null) {
            mAdapter.pauseAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every attached player, then detaches the adapter from the list.
        if (mAdapter != null) {
            mAdapter.stopAll();
        }
        if (mVideoListView != null){
            mVideoListView.setAdapter(null);
        }
    }
    @Override
    protected void setStatusBar() {
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_project_image_scan;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mImageLists != null && mImageLists.size() > 0) {
                mTitle.setText((position + 1) + "/" + mImageLists.size());

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Called by the paging helper with the settled index. It updates the title and remembers the
     * index, and does nothing when there are no images.
     */
    @Override
    public void onPageChange(int index) {
        if (mImageLists != null && mImageLists.size() > 0) {
            mTitle.setText((index + 1) + "/" + mImageLists.size());
            mCurrentPage = index;
        }
    }

    /**
     * 图片视频Adapter
     */
    class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the image URL list passed in, whose size getItemCount returns.
         */
        List<String> mVideoPathList;
        /**
         * Video holders currently attached to the window. They are added on attach and removed on
         * detach, and pauseAll and stopAll walk this list.
         */
        List<VideoViewHolder> mViewHolderList;
        Activity mContext;
        private static final int TYPE_STATE_VIDEO = 1; //视频
        private static final int TYPE_STATE_IMAGE = 2;//图片

        /**
         * Left empty by the two-argument constructor, so every position is then an image.
         */
        List<ShopDetailBaen.ShopVideosBean> mShopVideos = new ArrayList<>();

        VideoListAdapter(Activity context, List<String> list) {
            mVideoPathList = list;
            mContext = context;
            mViewHolderList = new ArrayList<>();
        }

        /**
         * @param list 轮播图集合
         * @param shopVideos 视频集合
         * @param context 上下文
         */
        VideoListAdapter(Activity context, List<String> list, List<ShopDetailBaen.ShopVideosBean> shopVideos) {
            mVideoPathList = list;
            mContext = context;
            mShopVideos = shopVideos;
            mViewHolderList = new ArrayList<>();
        }

        /**
         * 停止所有显示中的View,退出Activity时候使用
         */
        void stopAll() {
            for (VideoViewHolder viewHolder : mViewHolderList) {
                viewHolder.mVideoView.stopPlayback();
            }
        }

        void pauseAll() {
            for (VideoViewHolder viewHolder : mViewHolderList) {
                viewHolder.mVideoView.pause();
            }
        }

        /**
         * 返回item类型
         *
         * @param position item位置
         * @return item类型
         */
        @Override
        public int getItemViewType(int position) {
            // Example: 2 videos and 5 images give video types at positions 0–1 and image types at
            // positions 2–4. The initial value is overwritten in both branches.
            int itemType = TYPE_STATE_VIDEO;
            if (position < mShopVideos.size()) {
                itemType = TYPE_STATE_VIDEO;
            } else {
                itemType = TYPE_STATE_IMAGE;
            }
            return itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the two types from getItemViewType reach here, so a holder is always created.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_STATE_IMAGE:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_image_scan_view, parent, false);
                    holder = new ImageViewHolder(view);
                    break;
                case TYPE_STATE_VIDEO:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_video_scan_view, parent, false);
                    holder = new VideoViewHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Nothing is bound while the image list is empty.
            if (mVideoPathList != null && mVideoPathList.size() > 0) {
                int type = getItemViewType(position);
                switch (type) {
                    case TYPE_STATE_IMAGE:
                        initImageView((ImageViewHolder) holder, position);
                        break;
                    case TYPE_STATE_VIDEO:
                        initVideoView((VideoViewHolder) holder, position);
                        break;
                    default:
                        break;
                }
            }

        }



        /**
         * 加载图片视频
         *
         * @param holder   ViewHolder
         * @param position item位置
         */
        private void initVideoView(final VideoViewHolder holder, final int position) {
            //加载封面图
            initCoverImage(holder.progressBar, holder.photoView, position);
            // The PhotoView has just received the image at this position through initCoverImage,
            // and below it also receives the video's own cover image through ImageManager.
            String link = "";
            // Set some listeners
            //视频可视区域大小设定
            holder.mVideoView.setDisplayAspectRatio(2);
            // The same progress bar shows while the player buffers.
            holder.mVideoView.setBufferingIndicator(holder.progressBar);
            holder.mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {
                }
            });

            // Reached only for video positions, which getItemViewType keeps below
            // mShopVideos.size().
            new ImageManager(mContext).loadUrlImage(mShopVideos.get(position).getVideo_image(), holder.photoView);
            // The PhotoView serves as the player's cover view.
            holder.mVideoView.setCoverView(holder.photoView);
            // Set some optional parameters to improve the user experience
            holder.mVideoView.setAVOptions(options);
            if (position < mShopVideos.size()) {
                link = mShopVideos.get(position).getVideo_path();
                // Binding stores the path only. onViewAttachedToWindow hands it to the player and
                // starts playback.
                holder.mVideoPath = link;
                if (!StringUtils.isEmpty(mShopVideos.get(position).getUpload_name())) {
                    holder.tvUploadUserName.setText(mShopVideos.get(position).getUpload_name());
                }
                if (!StringUtils.isEmpty(mShopVideos.get(position).getUpload_img())) {
                    new ImageManager(mContext).loadCircleImage(mShopVideos.get(position).getUpload_img(), holder.mIvHeder);
                }

                // The phone line is visible and tappable to call only when a number is present.
                // Otherwise it is hidden, so a recycled holder does not keep a previous number
                // visible.
                if (!StringUtils.isEmpty(mShopVideos.get(position).getUpload_phone())) {
                    holder.tvUploadUserPhone.setVisibility(View.VISIBLE);
                    holder.tvUploadUserPhone.setText(mShopVideos.get(position).getUpload_phone());
                    holder.tvUploadUserPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtil.call(ShopDetailImageScanActivity.this, mShopVideos.get(position).getUpload_phone());
                        }
                    });
                }else{
                    holder.tvUploadUserPhone.setVisibility(View.GONE);
                }
            }
            holder.mIvRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets a fixed 90-degree orientation, so repeated taps do not rotate further.
                    holder.mVideoView.setDisplayOrientation(90);
                }
            });

        }
        /**
         * 加载图片视频
         *
         * @param holder   ViewHolder
         * @param position item位置
         */
        private void initImageView(final ImageViewHolder holder, final int position) {
            //加载显示封面图

            holder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar is shown and made non-clickable until Glide's listener hides it.
            holder.progressBar.setClickable(false);
            initCoverImage(holder.progressBar, holder.photoView, position);
        }
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Playback begins when the item enters the window. The holder is tracked for pauseAll
            // and stopAll, and the rlCover layout is hidden.
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.mVideoView.setVideoPath(videoViewHolder.mVideoPath);
                videoViewHolder.mVideoView.start();
                mViewHolderList.add(videoViewHolder);
                videoViewHolder.mLayoutCover.setVisibility(View.GONE);
            }
        }


        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // Dismisses the controller's window and stops the player. The path stays set for
                // the next attach.
                videoViewHolder.mMediaController.getWindow().dismiss();
                // Removing the holder from the list keeps pauseAll and stopAll from touching
                // players that are off screen.
                videoViewHolder.mVideoView.stopPlayback();
                mViewHolderList.remove(holder);
            }
        }

        @Override
        public int getItemCount() {
            // Counts images only, so video positions rely on the image list having an entry at the
            // same index for initCoverImage.
            return mVideoPathList.size();
        }


        /**
         * 视频ViewHolder,包括RecyclerView的item中的所有UI
         */
        class VideoViewHolder extends RecyclerView.ViewHolder {
            //视频可视区域
            PLVideoTextureView mVideoView;
            //显示封面图的位置
            RelativeLayout mLayoutCover;
            //封面图
            PhotoView photoView;
            //播放控制器
            MediaController mMediaController;
            //视频地址
            String mVideoPath = "";
            //加载中
            ProgressBar progressBar;
            //发布用户
            ImageView mIvHeder;
            TextView tvUploadUserName, tvUploadUserPhone;
            ImageView mIvRotate;
            VideoViewHolder(View itemView) {
                super(itemView);
                mVideoView = itemView.findViewById(R.id.videoView);
                mLayoutCover = itemView.findViewById(R.id.rlCover);
                photoView = itemView.findViewById(R.id.image_scan);
                progressBar = itemView.findViewById(R.id.loading);
                tvUploadUserName = itemView.findViewById(R.id.tvUserName);
                tvUploadUserPhone = itemView.findViewById(R.id.tvPhone);
                mIvRotate = itemView.findViewById(R.id.ivRotate);
                mIvHeder = itemView.findViewById(R.id.ivHeader);
                // Each holder owns its own controller, whose window is dismissed on detach.
                mMediaController = new MediaController(mContext, false, true);
            }
        }

        /**
         * 加载图片ViewHolder,包括RecyclerView的item中的所有UI
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            //封面图
            PhotoView photoView;

            //加载中
            ProgressBar progressBar;


            public ImageViewHolder(View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.image_scan);
                progressBar = itemView.findViewById(R.id.loading);
            }
        }

        /**
         * @param progressBar ProgressBar
         * @param photoView ImageView
         * @param position beigin position
         */
        private void initCoverImage(final ProgressBar progressBar, final PhotoView photoView, final int position) {

            // Reads the activity's mImageLists directly, which is the same list passed to the
            // adapter. On failure, Glide shows ic_default_pic.
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                    .load(mImageLists.get(position))
                    .error(R.drawable.ic_default_pic);

            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Shows a toast and hides the spinner. Returning false lets Glide still apply
                    // the error drawable.
                    Toast.makeText(mContext.getApplicationContext(), "图片加载异常", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Compares the view's current height, not the image's height, with the window
                    // height. For example, a 2000-pixel-tall view in a 1920-pixel window gets
                    // CENTER_CROP, and anything up to 1920 gets FIT_CENTER. Returning false lets
                    // Glide set the drawable itself.
                    if(photoView.getHeight() > DisplayUtil.getWindowHeight(mContext)){
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }else{
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    return false;
                }
            }).into(photoView);
        }
    }

}
