/*
 * A bottom popup with three single-choice lists for province, city and area. setProvince installs
 * the data and selects the first entries. Picking a province rebuilds the city list and picks its
 * first city, which in turn rebuilds the area list and picks its first area, so the three lists
 * stay consistent. defaultValue restores a choice by name, and confirm passes the checked texts to
 * the listener before closing.
 */
package com.zenrizo.tonglian.ui.mine.transfer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.model.entity.mine.AddressDtailsEntity;
import com.zenrizo.tonglian.ui.mine.transfer.BaseWheelAdapter;
import com.zenrizo.tonglian.ui.mine.transfer.CityWheelAdapter;
import com.zenrizo.tonglian.ui.mine.transfer.view.listener.OnAddressChangeListener;

import java.util.List;

/**
 * 省市区选择：三列滚动选择。Picking a province fills the cities with its cities and picks the first;
 * picking a city does the same for its areas. Confirm hands the three names to the listener.
 */
public class ChooseAddressWheel extends PopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Used only as the context for the adapters that are built whenever a list is rebuilt.
     */
    private Activity mContext;
    private ListView mProvinceWheel;
    private ListView mCityWheel;
    private ListView mAreaWheel;
    /**
     * Must be set through setProvince before defaultValue or any tap, since selectProvince reads
     * from it.
     */
    private List<AddressDtailsEntity.ProvinceEntity> mProvinces;
    /**
     * The cities of the selected province, kept so selectCity can reach their areas by index.
     */
    private List<AddressDtailsEntity.ProvinceEntity.CityEntity> mCities;
    private OnAddressChangeListener mListener;

    public ChooseAddressWheel(Activity context) {
        // The popup is focusable, so it receives key events, and together with outside touches
        // enabled below it closes on a tap outside it.
        super(LayoutInflater.from(context).inflate(R.layout.layout_choose_address_wheel, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        View view = getContentView();
        mProvinceWheel = initWheel(view, R.id.lvProvince);
        mCityWheel = initWheel(view, R.id.lvCity);
        mAreaWheel = initWheel(view, R.id.lvArea);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        setAnimationStyle(R.style.mypopwindow_anim_style);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private ListView initWheel(View view, int id) {
        ListView wheel = view.findViewById(id);
        // Single choice mode is what lets getCheckedItemPosition report the row that confirm
        // reads.
        wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // All three lists share this listener; onItemClick tells them apart by the parent.
        wheel.setOnItemClickListener(this);
        return wheel;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        mListener = listener;
    }

    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> provinces) {
        mProvinces = provinces;
        mProvinceWheel.setAdapter(new BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity>(mContext, provinces) {
            @Override
            protected CharSequence getItemText(int index) {
                return getItemData(index).Name;
            }
        });
        // Selecting index 0 also fills the city and area lists as soon as the provinces are set.
        selectProvince(0);
    }

    /**
     * Selects the named province, city and area. A name that is not found selects the first
     * entry of its wheel.
     */
    public void defaultValue(String province, String city, String area) {
        // Order matters: each step rebuilds the next list, so the city is searched only among the
        // chosen province's cities, and the area only among the chosen city's areas. For example,
        // if the city name is not among that province's cities, index 0 is used and the area is
        // then looked up in the first city's areas.
        selectProvince(indexOf(mProvinceWheel, province));
        selectCity(indexOf(mCityWheel, city));
        select(mAreaWheel, indexOf(mAreaWheel, area));
    }

    /**
     * Compares the string form of each item with the name and returns 0 when nothing matches, so
     * an unknown or null name falls back to the first entry.
     */
    private int indexOf(ListView wheel, String name) {
        for (int i = 0; i < wheel.getCount(); i++) {
            if (String.valueOf(wheel.getItemAtPosition(i)).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private void selectProvince(int index) {
        select(mProvinceWheel, index);
        // index must be valid for mProvinces; the selected province's City list becomes the city
        // list's data.
        mCities = mProvinces.get(index).City;
        mCityWheel.setAdapter(new CityWheelAdapter(mContext, mCities));
        // Every province change resets the city to the first one, and that in turn resets the
        // area.
        selectCity(0);
    }

    private void selectCity(int index) {
        select(mCityWheel, index);
        // A fresh adapter is built for each city, fed with that city's Area entries.
        mAreaWheel.setAdapter(new BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.AreaEntity>(mContext, mCities.get(index).Area) {
            @Override
            protected CharSequence getItemText(int index) {
                return getItemData(index).Name;
            }
        });
        select(mAreaWheel, 0);
    }

    private void select(ListView wheel, int index) {
        // setItemChecked records the choice for getCheckedItemPosition; setSelection scrolls the
        // list to that row.
        wheel.setItemChecked(index, true);
        wheel.setSelection(index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Area taps are not handled here; the list's single-choice mode checks the tapped row
        // itself, and confirm reads it from there.
        if (parent == mProvinceWheel) {
            selectProvince(position);
        } else if (parent == mCityWheel) {
            selectCity(position);
        }
    }

    private void confirm() {
        if (mListener != null) {
            // The texts come from whichever row each list has checked at the moment of confirm.
            mListener.onAddressChange(getSelectedText(mProvinceWheel), getSelectedText(mCityWheel), getSelectedText(mAreaWheel));
        }
        dismiss();
    }

    private String getSelectedText(ListView wheel) {
        // Gives the string form of the checked row's item, the same form that indexOf compares
        // names against.
        return String.valueOf(wheel.getItemAtPosition(wheel.getCheckedItemPosition()));
    }

    public void show(View anchor) {
        // Shows the popup at the bottom of the window that holds the anchor, full width as set in
        // the constructor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
