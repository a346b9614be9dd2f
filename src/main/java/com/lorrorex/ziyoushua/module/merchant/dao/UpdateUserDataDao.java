/*
 * Sends changes to the signed-in user's profile, password and settlement account, and checks
 * mobile numbers. Each call builds a JSON body, sends it through HttpUtility.executePostJsonTask
 * to the URL getUrl returns, and parses the reply with Gson into a Result of the stated type.
 * Every method except password recovery appends GlobalContext's session token to the path. The two
 * update methods share one endpoint and let the caller choose the field name.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import android.util.Log;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.ClearingAccount;
import com.lorrorex.ziyoushua.module.merchant.bean.UpdateUserData;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class UpdateUserDataDao extends AbstractDao {

    /**
     * The caller names the field to change, because update_data_key becomes the JSON key. For
     * example, ("password", "p1", "c1") sends {"code":"c1","password":"p1"}. A key of "code" would
     * overwrite the code value set just before.
     */
    public Result<UpdateUserData> requestUpdatePwdData(String update_data_key, String update_data, String code) throws AppException {
        String url= getUrl("https://api.pay.example:443/mobile/user/update"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("code",code);
        json.addProperty(update_data_key,update_data);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<UpdateUserData> res = gson.fromJson(jsonData, new TypeToken<Result<UpdateUserData>>() {
        }.getType());
        return res;
    }

    /**
     * This uses the same endpoint as requestUpdatePwdData, but the body carries only the one
     * caller-named pair and no code. For example, ("nick", "x") gives {"nick":"x"}.
     */
    public Result<UpdateUserData> requestUpdateData(String update_data_key, String update_data) throws AppException {
        String url= getUrl("https://api.pay.example:443/mobile/user/update"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty(update_data_key,update_data);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<UpdateUserData> res = gson.fromJson(jsonData, new TypeToken<Result<UpdateUserData>>() {
        }.getType());
        return res;
    }

    /*验证手机号*/
    public Result<String> requestMobileVerify(String mobile) throws AppException {
        // Only the mobile number goes in the body, with the token on the path; the payload comes
        // back as a plain String.
        String url= getUrl("https://api.pay.example:443/mobile/user/check/mobile"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("mobile",mobile);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<String> res = gson.fromJson(jsonData, new TypeToken<Result<String>>() {
        }.getType());
        return res;

    }

    /*找回密码*/
    public Result<UpdateUserData> requestFindPwd(String mobile, String code, String password) throws AppException {
        // This method never reads GlobalContext and appends no token, so it does not depend on a
        // stored session.
        String url= getUrl("https://api.pay.example:443/mobile/user/find/password");
        JsonObject json = new JsonObject();
        json.addProperty("mobile",mobile);
        json.addProperty("code",code);
        json.addProperty("password",password);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<UpdateUserData> res = gson.fromJson(jsonData, new TypeToken<Result<UpdateUserData>>() {
        }.getType());
        return res;
    }

    //修改账户信息
    public Result<UserData.AccountEntity> requestUpdateClearingAccount(ClearingAccount clearingAccount) throws AppException {
        // Only four fields of the ClearingAccount are sent, and the reply is parsed as
        // UserData.AccountEntity rather than a full UserData.
        String url= getUrl("https://api.pay.example:443/mobile/user/card/update"+ GlobalContext.getInstance().getToken());
        JSONObject json = new JSONObject();
        try{
            json.put("type",clearingAccount.getType());//账户类型 对公/对私
            json.put("bankName",clearingAccount.getBankName());//银行支行的code
            json.put("bankEnc",clearingAccount.getBankEnc());//交换码
            json.put("imgs",clearingAccount.getImgs());//三证照
        }catch(Exception e){
            // A failing put is only printed; the later keys are left out and the request still
            // goes out.
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        // The raw reply is logged under "Tag" before parsing, so it shows in the log even if Gson
        // then fails on it.
        Log.e("Tag",jsonData);
        Result<UserData.AccountEntity> res = gson.fromJson(jsonData, new TypeToken<Result<UserData.AccountEntity>>() {
        }.getType());
        return res;

    }
}
