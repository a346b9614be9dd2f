package com.lorrorex.ziyoushua.module.merchant.dao.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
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

    /** Width of one wheel: three of them fit a 320dp screen and show a name of five or six characters. */
    private static final int WHEEL_WIDTH_DP = 96;

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker areaPicker;

    private List<CityData.ProvinceEntity> provinces = new ArrayList<>();
    private List<CityData.CityEntity> cities = new ArrayList<>();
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
        if (dataCity != null && dataCity.getDatum() != null && dataCity.getDatum().getProvinces() != null) {
            provinces = dataCity.getDatum().getProvinces();
        }
        List<String> names = new ArrayList<>();
        for (CityData.ProvinceEntity province : provinces) {
            names.add(province.getName());
        }
        fill(provincePicker, names);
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
        // The device's own picker, a wheel that shows a name above and below the chosen one; the
        // dialog's old theme would give one with +/- buttons and a field too large for a name.
        NumberPicker picker = new NumberPicker(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light));
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // A fixed width: the picker sits in a floating dialog that takes its width from its
        // content, so weighted wheels of no width would get none.
        int width = (int) (WHEEL_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        addView(picker, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private void onProvinceChanged() {
        CityData.ProvinceEntity province = selected(provincePicker, provinces);
        cities = province == null || province.getCities() == null
                ? new ArrayList<CityData.CityEntity>() : province.getCities();
        List<String> names = new ArrayList<>();
        for (CityData.CityEntity city : cities) {
            names.add(city.getName());
        }
        fill(cityPicker, names);
        onCityChanged();
    }

    private void onCityChanged() {
        CityData.CityEntity city = selected(cityPicker, cities);
        areas = city == null || city.getAreas() == null
                ? new ArrayList<CityData.AreaEntity>() : city.getAreas();
        List<String> names = new ArrayList<>();
        for (CityData.AreaEntity area : areas) {
            names.add(area.getName());
        }
        fill(areaPicker, names);
    }

    /**
     * Shows list on picker, first entry chosen. An empty list shows one blank entry.
     */
    private static void fill(NumberPicker picker, List<String> list) {
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i);
        }
        // The old names must go before the range shrinks, or the picker rejects them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    private static <T> T selected(NumberPicker picker, List<T> list) {
        int index = picker.getValue();
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The chosen place as shown to the user: province, city and area names joined.
     */
    public String getCity_string() {
        return getProvinceName() + getCityName() + getAreaName();
    }

    public String getProvinceName() {
        CityData.ProvinceEntity province = selected(provincePicker, provinces);
        return province == null ? "" : text(province.getName());
    }

    public String getCityName() {
        CityData.CityEntity city = selected(cityPicker, cities);
        return city == null ? "" : text(city.getName());
    }

    public String getAreaName() {
        CityData.AreaEntity area = selected(areaPicker, areas);
        return area == null ? "" : text(area.getName());
    }

    public String getProvinceCode() {
        CityData.ProvinceEntity province = selected(provincePicker, provinces);
        return province == null ? "" : text(province.getCode());
    }

    public String getCityCode() {
        CityData.CityEntity city = selected(cityPicker, cities);
        return city == null ? "" : text(city.getCode());
    }

    public String getAreaCode() {
        CityData.AreaEntity area = selected(areaPicker, areas);
        return area == null ? "" : text(area.getCode());
    }
}
