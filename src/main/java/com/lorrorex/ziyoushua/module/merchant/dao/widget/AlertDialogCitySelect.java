/*
 * Wraps a CityPicker in a themed dialog with confirm and cancel buttons, and passes both button
 * clicks to the constructor's listener. The listener can then read the picked province, city and
 * area through the getters. Each getter delegates to the picker, which exists only once onCreate
 * has run, so the getters must be called after show.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.merchant.dao.city.CityPicker;

public class AlertDialogCitySelect extends Dialog implements View.OnClickListener{

    private CityPicker cityPicker;

    public String getCityMessage() {
        return cityPicker.getCity_string();
    }
    public String getProvinceName(){
        return cityPicker.getProvinceName();
    }
    public String getCityName(){
        return cityPicker.getCityName();
    }
    public String getAreaName(){
        return cityPicker.getAreaName();
    }
    public String getProvinceCode(){
        return cityPicker.getProvinceCode();
    }
    public String getCityCode(){
        return cityPicker.getCityCode();
    }
    public String getAreaCode(){
        return cityPicker.getAreaCode();
    }

    private LeaveMyDialogListener listener;
    private Context context;

    public AlertDialogCitySelect(Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialogCitySelect(Context context, int themeResId, LeaveMyDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }


    public interface LeaveMyDialogListener{
        public void onClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_city_select, null);
        getWindow().setContentView(view);
        // The picker comes from the inflated layout; until this line runs, the field is null and
        // every getter would fail.
        cityPicker = (CityPicker)findViewById(R.id.city_picker);
        findViewById(R.id.bt_city_true).setOnClickListener(this);
        findViewById(R.id.bt_city_cancel).setOnClickListener(this);
    }

    /**
     * Both bt_city_true and bt_city_cancel arrive here. The listener checks the view id and must
     * dismiss the dialog itself, since nothing here does.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

}
