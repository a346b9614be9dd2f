/*
 * Application subclass that serves as process-wide shared state. onCreate stores the instance in a
 * static field, and screens reach it through getInstance to read and write the session objects,
 * the pending upload list and the values the card-collection screens pass to each other. Every
 * member is a plain field with a getter and setter, so a value is only as current as the last
 * screen that set it.
 */
package com.lorrorex.ziyoushua;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorrorex.ziyoushua.module.acquirer.bean.MyJiaoYi;
import com.lorrorex.ziyoushua.module.merchant.bean.CityData;
import com.lorrorex.ziyoushua.module.merchant.bean.MerchantAllData;
import com.lorrorex.ziyoushua.module.merchant.bean.UpLoadTab;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.bean.Version;
import com.lorrorex.ziyoushua.support.http.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. It holds the session (user data, token, version, merchant data), the upload
 * queue of the merchant forms and the terminal state of the card-collection screens
 * (written with add*, read with select*).
 */
public class GlobalContext extends Application {

    /**
     * Null until onCreate runs; Android creates the Application before any activity, so screens
     * see it set.
     */
    private static GlobalContext globalContext = null;

    // 会话数据
    private UserData userAllData;
    /**
     * Stored with its query prefix, "?token=" + token, and appended straight to a path.
     */
    private String token;
    private MerchantAllData merchantAllData;
    private Version version;
    /**
     * Kept as the whole parsed response wrapper, not just the CityData inside it.
     */
    private Result<CityData> dataCity;
    /**
     * Pictures queued for upload by the merchant forms; never replaced, only cleared.
     */
    private List<UpLoadTab> upLoadTabList = new ArrayList<UpLoadTab>();

    /**
     * Holds a strong reference to the last Activity set; it stays referenced until replaced or set
     * to null.
     */
    private Activity activity;
    private Activity currentRunningActivity;

    // 收单数据
    private String latitude;
    /**
     * Location values are kept as the text received, not parsed into numbers.
     */
    private String longitude;
    private String dizhixx;// 省
    private String dizhishi;// 市
    private String dizhixq;// 详细地址
    /**
     * A Context stored here lives as long as the process; an Activity passed in is held the same
     * way.
     */
    private Context context;
    private String csn;
    private String stringmac;
    private MyJiaoYi myjiaoyi;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
    }

    /**
     * Returns the instance stored in onCreate, so it works from classes that have no Context.
     */
    public static GlobalContext getInstance() {
        return globalContext;
    }

    public UserData getUserAllData() {
        return userAllData;
    }

    public void setUserAllData(UserData userAllData) {
        this.userAllData = userAllData;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MerchantAllData getMerchantAllData() {
        return merchantAllData;
    }

    public void setMerchantAllData(MerchantAllData merchantAllData) {
        this.merchantAllData = merchantAllData;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * Area data for the city picker, stored by the merchant-data screens before they open it.
     */
    public Result<CityData> getDataCity() {
        return dataCity;
    }

    public void setDataCity(Result<CityData> dataCity) {
        this.dataCity = dataCity;
    }

    /**
     * Returns the live list itself, so callers add to it and clear it directly, and every screen
     * sees the same contents.
     */
    public List<UpLoadTab> getUpLoadTabList() {
        return upLoadTabList;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getCurrentRunningActivity() {
        return currentRunningActivity;
    }

    public void setCurrentRunningActivity(Activity currentRunningActivity) {
        this.currentRunningActivity = currentRunningActivity;
    }

    /**
     * Like every add/select pair below, this only overwrites one field; despite the name nothing
     * accumulates, and select returns just the last value added, or null.
     */
    public void addlatitude(String latitude) {
        this.latitude = latitude;
    }

    public String selectlatitude() {
        return latitude;
    }

    public void addlongitude(String longitude) {
        this.longitude = longitude;
    }

    public String selectlongitude() {
        return longitude;
    }

    public void adddizhixx(String dizhixx) {
        this.dizhixx = dizhixx;
    }

    public String selectdizhixx() {
        return dizhixx;
    }

    public void adddizhishi(String dizhishi) {
        this.dizhishi = dizhishi;
    }

    public String selectdizhishi() {
        return dizhishi;
    }

    public void adddizhixq(String dizhixq) {
        this.dizhixq = dizhixq;
    }

    public String selectdizhixq() {
        return dizhixq;
    }

    public void addcontext(Context context) {
        this.context = context;
    }

    public Context selectcontext() {
        return context;
    }

    public void addcsn(String csn) {
        this.csn = csn;
    }

    public String selectcsn() {
        return csn;
    }

    public void addstringmac(String stringmac) {
        this.stringmac = stringmac;
    }

    public String selectstringmac() {
        return stringmac;
    }

    public void addmyjiaoyi(MyJiaoYi myjiaoyi) {
        this.myjiaoyi = myjiaoyi;
    }

    public MyJiaoYi selectmyjiaoyi() {
        return myjiaoyi;
    }
}
