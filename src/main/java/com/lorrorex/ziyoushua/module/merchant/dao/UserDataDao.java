/*
 * Covers login, registration, SMS sending and code checks, business and device checks, user and
 * home-page data, and feedback. Every method follows the same steps: build a Gson JsonObject body,
 * pass getUrl's result and the body text to HttpUtility.executePostJsonTask, and parse the reply
 * through a TypeToken into a Result. The methods handle the token in three ways. Login, SMS
 * sending, code check, business check and registration append no token. User info and home data
 * take the token as a parameter. Feedback reads it from GlobalContext.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.MainHomeData;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class UserDataDao extends AbstractDao{

    //登录验证
    public Result<UserData> requestLoginVerify(String username, String password) throws AppException {
        // The path carries no token; the credentials go in the body as username and password.
        String url= getUrl("https://api.pay.example:443/mobile/user/login");
        JsonObject json = new JsonObject();
        json.addProperty("username",username);
        json.addProperty("password",password);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<UserData> res = gson.fromJson(jsonData, new TypeToken<Result<UserData>>() {
        }.getType());
        return res;

    }

    //获取用户的重要信息
    public Result<UserData> requestUserData(String token) throws AppException {
        // The token comes from the caller rather than GlobalContext, so this works with a token
        // that is not yet stored there. The token is concatenated onto the path as is, and the
        // body is "{}".
        String url= getUrl("https://api.pay.example:443/mobile/user/info"+token);
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<UserData> res = gson.fromJson(jsonData, new TypeToken<Result<UserData>>() {
        }.getType());
        return res;
    }

    //验证商户号和设备号
    public Result<String> requestBDVerify(String businessCode, String deviceCode) throws AppException {
        // Both codes go in the body, no token is sent, and the reply payload is read as a String.
        String url= getUrl("https://api.pay.example:443/mobile/user/check/business");
        JsonObject json = new JsonObject();
        json.addProperty("businessCode",businessCode);
        json.addProperty("deviceCode",deviceCode);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<String> res = gson.fromJson(jsonData, new TypeToken<Result<String>>() {
        }.getType());
        return res;
    }


    /*发送短信*/
    public Result<String> requestSmsSend(String mobile, Integer type) throws AppException {
        // type is an Integer, so addProperty writes it as a JSON number. For example, ("m1", 1)
        // sends {"mobile":"m1","type":1}.
        String url= getUrl("https://api.pay.example:443/mobile/user/sms");
        JsonObject json = new JsonObject();
        json.addProperty("mobile",mobile);
        json.addProperty("type",type);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<String> res = gson.fromJson(jsonData, new TypeToken<Result<String>>() {
        }.getType());
        return res;

    }

    /*验证码验证*/
    public Result<String> requestSmsCodeVerify(String mobile, String code, Integer type) throws AppException {
        // Mobile, code and type are sent together, with type again written as a JSON number and no
        // token on the path.
        String url= getUrl("https://api.pay.example:443/mobile/user/check/smscode");
        JsonObject json = new JsonObject();
        json.addProperty("mobile",mobile);
        json.addProperty("code",code);
        json.addProperty("type",type);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<String> res = gson.fromJson(jsonData, new TypeToken<Result<String>>() {
        }.getType());
        return res;
    }


    /*注册验证----inviteKey为邀请码*/
    public Result<UserData> requestRegisterVerify(String password, String mobile,String code, String inviteKey) throws AppException {
        // inviteKey is added like the other fields, and the reply is parsed as UserData, the same
        // type as the login reply.
        String url= getUrl("https://api.pay.example:443/mobile/user/regist");
        JsonObject json = new JsonObject();
         json.addProperty("password",password);
        json.addProperty("mobile",mobile);
        json.addProperty("code",code);
         json.addProperty("inviteKey",inviteKey);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<UserData> res = gson.fromJson(jsonData, new TypeToken<Result<UserData>>() {
        }.getType());
        return res;
    }



    /*首页*/
    public Result<MainHomeData> requestMainData(String token) throws AppException {
        // As in requestUserData, the token is a parameter appended to the path and the body is
        // "{}"; the reply is parsed as MainHomeData.
        String url= getUrl("https://api.pay.example:443/mobile/trans/main/info"+token);
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<MainHomeData> res = gson.fromJson(jsonData, new TypeToken<Result<MainHomeData>>() {
        }.getType());

        return res;
    }

    //反馈信息
    public Result<Object> requestFeedback(String opinion) throws AppException {
        // The body key is "opnion", not the Java parameter's name. The payload type is Object, so
        // Gson yields maps, lists, strings, Double numbers or booleans for it.
        String url= getUrl("https://api.pay.example:443/mobile/user/opnion"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("opnion",opinion);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<Object> res = gson.fromJson(jsonData, new TypeToken<Result<Object>>() {
        }.getType());
        return res;
    }
}
