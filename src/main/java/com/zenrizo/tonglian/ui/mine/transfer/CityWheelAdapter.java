/*
 * Feeds city names to a wheel picker. Each label comes from the bounds-checked base lookup.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.content.Context;

import com.zenrizo.tonglian.model.entity.mine.AddressDtailsEntity;

import java.util.List;

/**
 * 城市滚动适配器
 */
public class CityWheelAdapter extends BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.CityEntity> {

    public CityWheelAdapter(Context context, List<AddressDtailsEntity.ProvinceEntity.CityEntity> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list gives a null city and so a null label.
        AddressDtailsEntity.ProvinceEntity.CityEntity city = getItemData(index);

        if (city != null) {
            return city.Name;
        }
        return null;
    }
}
