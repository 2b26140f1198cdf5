/*
 * Shows a full-screen drop-down with two four-column grids: tag chips, where the first entry acts
 * as an "all" choice and the rest can be picked together, and rent chips that allow one choice.
 * The constructor builds TagBean rows from the tag names, checks the first tag and the first rent
 * entry, then wires the views. The caller restores earlier choices through updateListView. Save
 * gathers the checked items into mSelectTagList and mSelectRent and reports them, clear resets
 * both grids to their first entries, and a backdrop tap rolls both grids back to the last reported
 * choices before closing.
 */
package com.zenrizo.tonglian.ui.shop.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.widgets.dialog.BaseDropDownPopupDialog;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @see com.zenrizo.tonglian 房源搜索-更多dialog弹框
 */
public class PopupMoreSearchDialog extends BaseDropDownPopupDialog implements View.OnClickListener{
    /**
     * Used by both adapters for color lookups and by the two grid layout managers.
     */
    private Context mContext;
    private TextView mClearBtn;
    private TextView mSaveBtn;
    private TextView mBackView;

    private RecyclerView mTagListView;
    private RecyclerView mRentListView;

    /**
     * The rent adapter receives this same list, so a checked flag set here and one set by a chip
     * tap land on the same RentFilter objects. An empty list hides the rent section.
     */
    private List<RentFilter> mRentFilterList = new ArrayList<>();
    private List<String> mMoreTagList = new ArrayList<>();//传递过来的标签
    /**
     * Working selection that chip taps edit. Only save copies it out, and a backdrop tap
     * overwrites it from mSelectTagList.
     */
    private List<TagBean> mTagList = new ArrayList<>();//显示前端控制全部是否可多选标签
    /**
     * Last reported tag names. The backdrop handler re-checks exactly these, so this list is the
     * point a backdrop tap rolls back to.
     */
    private List<String> mSelectTagList = new ArrayList<>();//对外刷新选中ui效果标签
    /**
     * Last reported rent entry. It is set by updateListView, by the clear branch or by save, and
     * the backdrop handler compares rent entries against its value.
     */
    private RentFilter mSelectRent;

    private OnPopupMoreDialogCallback mCallback;

    public interface OnPopupMoreDialogCallback{
        void onSaveClick(List<String> tagList,RentFilter filter);
        void onClearClick(List<String> tagList,RentFilter filter);
        void onDismissClick();
    }

    /**
     * moreTagList is kept as given, and a null one simply yields no tags. A null rentList keeps
     * the empty default list, so the later loops and size checks still run.
     */
    public PopupMoreSearchDialog(Activity context, ArrayList<String> moreTagList,ArrayList<RentFilter> rentList) {
        this.mContext = context;
        this.mMoreTagList = moreTagList;

        if(rentList != null){
            this.mRentFilterList = rentList;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.popup_dialog_more_search_view,null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        // initListData has to run first, because initDialogView hands mTagList to the tag adapter
        // and both adapters read the checked flags when they bind.
        initListData();
        initDialogView(view);
    }

    /**
     * Checks only the first rent entry and leaves the other entries as they arrived. It builds one
     * TagBean per name with only index 0 checked, so names [X, A, B] give the flags [true, false,
     * false].
     */
    private void initListData(){
        if (mRentFilterList != null && mRentFilterList.size() > 0) {
            mRentFilterList.get(0).setChecked(true);
        }

        //标签
        if (mMoreTagList != null && mMoreTagList.size() > 0) {
            for (int i = 0; i < mMoreTagList.size(); i++) {
                TagBean bean = new TagBean();
                bean.setName(mMoreTagList.get(i));
                if (i == 0) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
                mTagList.add(bean);
            }
        }
    }

    /**
     * filter must be non-null. Rent entries are matched by value, not id, so every entry with an
     * equal value is checked. listTag is appended to mSelectTagList without clearing it first.
     * Matching tags are only ever checked here; a matching tag other than the first unchecks
     * the first tag.
     */
    public void updateListView(List<String> listTag,RentFilter filter){
        // The backdrop handler later rebuilds the tag grid from mSelectTagList, so these names
        // become the rollback point.
        mSelectTagList.addAll(listTag);
        this.mSelectRent = filter;

        //租金
        for (RentFilter items : mRentFilterList) {
            if (mSelectRent.getValue().equals(items.getValue())) {
                items.setChecked(true);
            } else {
                items.setChecked(false);
            }
        }

        mRentListView.getAdapter().notifyDataSetChanged();

        LogUtils.e("selectSize",listTag.size()+"");

        //标签
        for (String param : listTag) {
            LogUtils.e("selectTag",param);
            for (TagBean tagBean : mTagList) {
                if (tagBean.getName().equals(param)) {
                    tagBean.setChecked(true);
                    if (tagBean != mTagList.get(0)) {
                        mTagList.get(0).setChecked(false);
                    }
                }
            }
        }
        // Rows take their look from TagBean state at bind time, so a full rebind is needed to show
        // the restored flags.
        mTagListView.getAdapter().notifyDataSetChanged();
    }

    private void initDialogView(View view){
        LinearLayout llRent = view.findViewById(R.id.ll_rent);
        // The rent section is hidden when there are no entries, but its grid is still set up with
        // the empty list.
        if(mRentFilterList != null && mRentFilterList.size() > 0){
            llRent.setVisibility(View.VISIBLE);
        }else{
            llRent.setVisibility(View.GONE);
        }

        mTagListView = view.findViewById(R.id.rcy_tag_list_view);
        mRentListView = view.findViewById(R.id.rcy_rent_list_view);

        mClearBtn = view.findViewById(R.id.btn_clear);
        mSaveBtn = view.findViewById(R.id.btn_save);
        mBackView = view.findViewById(R.id.tv_bg);

        mClearBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        mRentListView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRentListView.setHasFixedSize(true);
        mRentListView.setAdapter(new RentListAdapter(mRentFilterList));

        mTagListView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mTagListView.setHasFixedSize(true);
        mTagListView.setAdapter(new MoreTagListAdapter(mTagList));

        // A View keeps a single click listener, so this listener replaces the one set above and
        // handles backdrop taps. It throws away chip taps that were never saved: it clears every
        // tag flag, checks each name in mSelectTagList again, and rebuilds the rent flags from the
        // value of mSelectRent.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dismiss-back");
                //重置选中状态
                for(int i = 0; i < mTagList.size(); i++){
                    mTagList.get(i).setChecked(false);
                }

                //标签
                for (String param : mSelectTagList) {
                    LogUtils.e("selectTag",param);
                    for (TagBean tagBean : mTagList) {
                        if (tagBean.getName().equals(param)) {
                            tagBean.setChecked(true);
                        }
                    }
                }
                mTagListView.getAdapter().notifyDataSetChanged();

                //租金 - 默认选中的项
                for (RentFilter items : mRentFilterList) {
                    if (mSelectRent.getValue().equals(items.getValue())) {
                        items.setChecked(true);
                    } else {
                        items.setChecked(false);
                    }
                }
                mRentListView.getAdapter().notifyDataSetChanged();

                //关闭弹框
                dismiss();
            }
        });

        //弹框隐藏时通知回调
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mCallback != null){
                    LogUtils.e("dismiss");
                    mCallback.onDismissClick();
                }
            }
        });
    }

    //租金列表
    private class RentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RentFilter> mRentFilterList;

        RentListAdapter(List<RentFilter> list) {
            this.mRentFilterList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_more_tag_filter_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mRentFilterList.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                final RentFilter rentFilter = mRentFilterList.get(position);
                if(!StringUtils.isEmpty(rentFilter.getValue())){
                    dataListVH.mTagTv.setText(rentFilter.getValue());
                }else{
                    dataListVH.mTagTv.setText("");
                }

                if(rentFilter.isChecked()){
                    dataListVH.mTagTv.setBackgroundResource(R.drawable.shape_more_tag_checked_btn);
                    dataListVH.mTagTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                }else{
                    dataListVH.mTagTv.setBackgroundResource(R.drawable.shape_more_tag_normal);
                    dataListVH.mTagTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }

                // The listener is created again on each bind and captures the row's position. A
                // tap unchecks every entry, checks this one and rebinds all rows, and nothing is
                // reported until save.
                dataListVH.mTagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //修改为单选样式
                        for(RentFilter item:mRentFilterList){
                            item.setChecked(false);
                        }
                        mRentFilterList.get(position).setChecked(true);

                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mRentFilterList == null ? 0 : mRentFilterList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mTagTv;

            public DataListVH(View itemView) {
                super(itemView);
                mTagTv = itemView.findViewById(R.id.tv_tag);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clear acts only when a callback is registered, and in that case it both resets the grids
        // and reports the reset.
        switch (view.getId()){
            case R.id.btn_clear:
                if(mCallback != null){
                    //重置标签和租金
                    if(mTagList.size() > 0){
                        mTagList.get(0).setChecked(true);
                        for(int i = 1; i < mTagList.size(); i++){
                            mTagList.get(i).setChecked(false);
                        }
                        mTagListView.getAdapter().notifyDataSetChanged();
                        mSelectTagList.clear();
                        mSelectTagList.add(mTagList.get(0).getName());//默认第一条
                        // Fires before the rent reset below and passes the first rent entry
                        // when one exists. With an empty tag list,
                        // onClearClick is not called at all.
                        if (!mRentFilterList.isEmpty()) {
                            mSelectRent = mRentFilterList.get(0);
                        }
                        mCallback.onClearClick(mSelectTagList,mSelectRent);
                    }

                    //重置租金选中状态
                    for (int i = 0; i < mRentFilterList.size(); i++) {
                        if (i == 0) {
                            mRentFilterList.get(i).setChecked(true);
                        } else {
                            mRentFilterList.get(i).setChecked(false);
                        }
                    }
                    mRentListView.getAdapter().notifyDataSetChanged();
                }
                break;
            case R.id.btn_save:
                // The popup is dismissed before the selection is gathered and reported.
                dismiss();

                if(mCallback != null){
                    //本地筛选 标签 - 可能全选
                    mSelectTagList.clear();
                    // Collects every checked tag name in list order. Under the tag adapter's
                    // rules, the first tag is never checked together with any other tag, so when
                    // it is checked it is the only name collected.
                    for(TagBean item:mTagList){
                        if(item.isChecked()){
                            mSelectTagList.add(item.getName());
                        }
                    }
                    //本地筛选 租金 - 单选
                    for(RentFilter rentFilter:mRentFilterList){
                        if(rentFilter.isChecked()){
                            mSelectRent = rentFilter;
                        }
                    }
                    mCallback.onSaveClick(mSelectTagList,mSelectRent);
                }
                break;
            case R.id.tv_bg:
                dismiss();
                break;
        }

    }

    private class MoreTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TagBean> mTagList;

        MoreTagListAdapter(List<TagBean> list) {
            this.mTagList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_more_tag_filter_dialog, parent, false);
            return new DataListVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mTagList.size() > 0) {
                DataListVH dataListVH = (DataListVH) holder;
                final TagBean tagBean = mTagList.get(position);
                if(!StringUtils.isEmpty(tagBean.getName())){
                    dataListVH.mTagTv.setText(tagBean.getName());
                }else{
                    dataListVH.mTagTv.setText("");
                }

                LogUtils.e("select-isChecked",tagBean.isChecked()+"");

                if(tagBean.isChecked()){
                    dataListVH.mTagTv.setBackgroundResource(R.drawable.shape_more_tag_checked_btn);
                    dataListVH.mTagTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                }else{
                    dataListVH.mTagTv.setBackgroundResource(R.drawable.shape_more_tag_normal);
                    dataListVH.mTagTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_house_black));
                }

                // Four cases, picked by the tapped tag's flag and by whether its name is "全部".
                // Tapping a checked "全部" keeps it checked and unchecks indices 1 onward. Tapping
                // another checked tag unchecks it, and re-checks index 0 if nothing from index 1
                // onward is still checked. Tapping an unchecked "全部" checks it and clears the
                // rest. Tapping another unchecked tag unchecks index 0 and checks the tag.
                // Example: [全部 checked, A, B], tap A gives [全部, A checked, B], and tapping A again
                // restores [全部 checked, A, B].
                dataListVH.mTagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //全部
                        if(tagBean.isChecked() && tagBean.getName().equals("全部")){
                            //已选中时再次点击 "全部",保持选中
                            tagBean.setChecked(true);

                            //取消其他选中标签
                            for(int i = 1; i < mTagList.size(); i++){
                                mTagList.get(i).setChecked(false);
                            }
                        }else if(tagBean.isChecked() && !tagBean.getName().equals("全部")){//取消选中,但不是全部
                            //取消单个标签状态
                            tagBean.setChecked(false);

                            //判断全部是否可选中
                            boolean isCanChecked = false;
                            //判断其他是否仍处于选中状态
                            for(int i = 1; i < mTagList.size(); i++){
                                if(mTagList.get(i).isChecked()){
                                    isCanChecked = true;
                                }
                            }

                            //无其他选中标签状态,激活全部选中状态
                            if(!isCanChecked){
                                mTagList.get(0).setChecked(true);
                            }
                        }else if(!tagBean.isChecked() && tagBean.getName().equals("全部")){//如果全部未选中,选中时
                            tagBean.setChecked(true);
                            //取消其他选中标签
                            for(int i = 1; i < mTagList.size(); i++){
                                mTagList.get(i).setChecked(false);
                            }
                        }else if(!tagBean.isChecked() && !tagBean.getName().equals("全部")){
                            if(mTagList.get(0).isChecked()){//如果当前全部是已经选中未取消状态,则需要取消
                                mTagList.get(0).setChecked(false);
                            }

                            tagBean.setChecked(true);
                        }

                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mTagList == null ? 0 : mTagList.size();
        }

        private class DataListVH extends RecyclerView.ViewHolder {
            TextView mTagTv;

            public DataListVH(View itemView) {
                super(itemView);
                mTagTv = itemView.findViewById(R.id.tv_tag);
            }
        }
    }

    /**
     * One tag name with its checked flag, as shown in the tag grid.
     */
    private class TagBean implements Serializable {
        private String name;
        private boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Without a callback, clear does nothing at all, and save and closing skip their
     * notifications.
     */
    public void setPopupMoreDialogCallback(OnPopupMoreDialogCallback callback){
        this.mCallback = callback;
    }
}
