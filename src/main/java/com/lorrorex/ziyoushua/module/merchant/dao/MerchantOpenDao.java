/*
 * Sends merchant account data to the server and parses each reply into a typed Result. Each method
 * builds a request body, resolves a URL through getUrl with GlobalContext's session token appended
 * to the path, and hands URL and body text to HttpUtility.executePostJsonTask. Gson then turns the
 * returned text into a Result. The first-time opening method and the reopening method send the
 * same 22 fields read from a MerchantOpen and differ only in endpoint. The third method sends an
 * empty object and reads the merchant's full data back as MerchantAllData. The class has no
 * fields, so nothing is shared between calls.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import android.util.Log;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.MerchantAllData;
import com.lorrorex.ziyoushua.module.merchant.bean.MerchantOpen;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/*商户开通*/
public class MerchantOpenDao extends AbstractDao {

    //商户开通
    public Result<UserData> requestMerchantOpen(MerchantOpen merchantOpen) throws AppException {
        // The token is concatenated onto the path before getUrl sees it, so GlobalContext must
        // already hold a token. The value getUrl returns, not this literal, is what the request
        // uses.
        String url= getUrl("https://api.pay.example:443/mobile/user/business/regist"+ GlobalContext.getInstance().getToken());
        // This is org.json's JSONObject, whose put methods declare the checked JSONException; that
        // is why the puts sit inside a try block.
        JSONObject json = new JSONObject();
        try{
        json.put("identityNo",merchantOpen.getIdentityNo());//法人证件号
        json.put("imgs",merchantOpen.getImgs());//三证照
        json.put("type",merchantOpen.getType());
        json.put("bankName",merchantOpen.getBankName());//银行支行的code联行号
        json.put("bankEnc",merchantOpen.getBankEnc());//交换码
        json.put("accountName",merchantOpen.getAccountName());//开户行
        json.put("realName",merchantOpen.getRealName());//开户名
        json.put("province",merchantOpen.getProvince());//省
        json.put("provinceName",merchantOpen.getProvinceName());
        json.put("city",merchantOpen.getCity());//市
        json.put("cityName",merchantOpen.getCityName());
        json.put("area",merchantOpen.getArea());//区
        json.put("areaName",merchantOpen.getAreaName());
        json.put("merchantName",merchantOpen.getMerchantName());//商户名称
        json.put("businessAddr",merchantOpen.getBusinessAddr());//商户地址
        json.put("creditCard",merchantOpen.getCreditCard());//开户银行卡号
        json.put("lat",merchantOpen.getLat());//纬度
        json.put("lng",merchantOpen.getLng());//经度
        json.put("rProvince", merchantOpen.getrProvince());
        json.put("rCity",merchantOpen.getrCity());
        json.put("businessLicense",merchantOpen.getBusinessLicense());
        json.put("legalName",merchantOpen.getLegalName());
        }catch(Exception e){
            // A failing put is only printed. The keys after it are skipped, and the request below
            // still goes out with whatever was filled in before the failure.
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // This method catches no AppException, so one raised by getUrl or by this call reaches the
        // caller unchanged.
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        // The raw reply is written to the error log under the tag "Tag" before parsing, so it is
        // in the log even if Gson then fails on it.
        Log.e("Tag",jsonData);
        // The anonymous TypeToken subclass keeps the generic argument UserData at runtime, so Gson
        // fills the Result's payload as a UserData rather than a map. A null or empty reply makes
        // fromJson return null instead of throwing.
        Result<UserData> res = gson.fromJson(jsonData, new TypeToken<Result<UserData>>() {
        }.getType());
        // Nothing here inspects the parsed Result; it is returned as is, possibly null.
        return res;

    }

    //重新开通
    public Result<UserData> requestRestartMerchantOpen(MerchantOpen merchantOpen) throws AppException {
        // The body is built from the same MerchantOpen getters as requestMerchantOpen, and only
        // the endpoint differs. A key added to or removed from one body is not reflected in the
        // other.
        String url= getUrl("https://api.pay.example:443/mobile/user/reply"+ GlobalContext.getInstance().getToken());
        JSONObject json = new JSONObject();
        try{
            json.put("identityNo",merchantOpen.getIdentityNo());//法人证件号
            json.put("imgs",merchantOpen.getImgs());//三证照
            json.put("type",merchantOpen.getType());
            json.put("bankName",merchantOpen.getBankName());//银行支行的code联行号
            json.put("bankEnc",merchantOpen.getBankEnc());//交换码
            json.put("accountName",merchantOpen.getAccountName());//开户行
            json.put("realName",merchantOpen.getRealName());//开户名
            json.put("province",merchantOpen.getProvince());//省
            json.put("provinceName",merchantOpen.getProvinceName());
            json.put("city",merchantOpen.getCity());//市
            json.put("cityName",merchantOpen.getCityName());
            json.put("area",merchantOpen.getArea());//区
            json.put("areaName",merchantOpen.getAreaName());
            json.put("merchantName",merchantOpen.getMerchantName());//商户名称
            json.put("businessAddr",merchantOpen.getBusinessAddr());//商户地址
            json.put("creditCard",merchantOpen.getCreditCard());//开户银行卡号
            json.put("lat",merchantOpen.getLat());//纬度
            json.put("lng",merchantOpen.getLng());//经度
            json.put("rProvince", merchantOpen.getrProvince());
            json.put("rCity",merchantOpen.getrCity());
            json.put("businessLicense",merchantOpen.getBusinessLicense());
            json.put("legalName",merchantOpen.getLegalName());
        }catch(Exception e){
            // As in requestMerchantOpen, a failed put leaves the later keys unset and the request
            // still proceeds.
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Log.e("Tag",jsonData);
        Result<UserData> res = gson.fromJson(jsonData, new TypeToken<Result<UserData>>() {
        }.getType());
        return res;

    }


/*重新开通后商户信息的显示*/
    public Result<MerchantAllData> requestRestartOpen() throws AppException {
        // The only input is the token appended to the path. The body is Gson's empty JsonObject,
        // which serializes as "{}", and the reply is parsed as MerchantAllData.
        String url= getUrl("https://api.pay.example:443/mobile/user/reply/info"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<MerchantAllData> res = gson.fromJson(jsonData, new TypeToken<Result<MerchantAllData>>() {
        }.getType());
        return res;
    }
}
