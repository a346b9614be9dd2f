package com.lorrorex.ziyoushua.module.merchant.dao.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.module.merchant.bean.CityData;
import com.lorrorex.ziyoushua.support.http.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Three wheels side by side: province, city, area. The data is the area list last fetched and
 * kept in GlobalContext (getDataCity). Turning a wheel refills the wheels to its right, starting
 * at their first entry. The getters give the names and codes of the current choice ("" where a
 * level has no entry).
 */
public class CityPicker extends LinearLayout {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker areaPicker;

    private List<CityData.AreaEntity> provinces = new ArrayList<>();
    private List<CityData.AreaEntity> cities = new ArrayList<>();
    private List<CityData.AreaEntity> areas = new ArrayList<>();

    public CityPicker(Context context) {
        super(context);
        init(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        provincePicker = addPicker(context);
        cityPicker = addPicker(context);
        areaPicker = addPicker(context);

        Result<CityData> dataCity = GlobalContext.getInstance().getDataCity();
        if (dataCity != null && dataCity.getDatum() != null && dataCity.getDatum().getList() != null) {
            provinces = dataCity.getDatum().getList();
        }
        fill(provincePicker, provinces);
        onProvinceChanged();

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onProvinceChanged();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onCityChanged();
            }
        });
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onProvinceChanged() {
        cities = children(selected(provincePicker, provinces));
        fill(cityPicker, cities);
        onCityChanged();
    }

    private void onCityChanged() {
        areas = children(selected(cityPicker, cities));
        fill(areaPicker, areas);
    }

    private static List<CityData.AreaEntity> children(CityData.AreaEntity entity) {
        if (entity == null || entity.getList() == null) {
            return new ArrayList<>();
        }
        return entity.getList();
    }

    /**
     * Shows the names of list on picker, first entry chosen. An empty list shows one blank entry.
     */
    private static void fill(NumberPicker picker, List<CityData.AreaEntity> list) {
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // The old names must go before the range shrinks, or the picker rejects them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    private static CityData.AreaEntity selected(NumberPicker picker, List<CityData.AreaEntity> list) {
        int index = picker.getValue();
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static String name(CityData.AreaEntity entity) {
        return entity == null || entity.getName() == null ? "" : entity.getName();
    }

    private static String code(CityData.AreaEntity entity) {
        return entity == null || entity.getCode() == null ? "" : entity.getCode();
    }

    /**
     * The chosen place as shown to the user: province, city and area names joined.
     */
    public String getCity_string() {
        return getProvinceName() + getCityName() + getAreaName();
    }

    public String getProvinceName() {
        return name(selected(provincePicker, provinces));
    }

    public String getCityName() {
        return name(selected(cityPicker, cities));
    }

    public String getAreaName() {
        return name(selected(areaPicker, areas));
    }

    public String getProvinceCode() {
        return code(selected(provincePicker, provinces));
    }

    public String getCityCode() {
        return code(selected(cityPicker, cities));
    }

    public String getAreaCode() {
        return code(selected(areaPicker, areas));
    }
}
