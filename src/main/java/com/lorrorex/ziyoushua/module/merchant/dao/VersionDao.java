/*
 * Asks the server for version information, sending only a fixed platform marker, and parses the
 * reply into a Result holding a Version.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.Version;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class VersionDao extends AbstractDao {


    //版本更新
    public Result<Version> requestVersion() throws AppException {
        // No token is appended, so this call does not depend on a session. The body is always
        // {"platform":"android"}.
        String url= getUrl("https://api.pay.example:443/mobile/user/version/check");
        JsonObject json = new JsonObject();
        json.addProperty("platform","android");
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<Version> res = gson.fromJson(jsonData, new TypeToken<Result<Version>>() {
        }.getType());
        return res;
    }
}
