/*
 * Fetches area data by posting an empty JSON object to a fixed address with the global token
 * appended, then parses the reply with Gson into a Result of CityData. Unlike the card and balance
 * lists, nothing is cached.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.CityData;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class CityDataDao extends AbstractDao {

    /**
     * 获取地区
     */
    public Result<CityData> requestCityData()throws AppException {
        String url = getUrl("https://api.payment.example:443/mobile/user/area/info" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        // A null reply from HttpUtility makes Gson return null, so callers must check the Result
        // before using it.
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        Result<CityData> res = gson.fromJson(jsonData,new TypeToken<Result<CityData>>(){}.getType());
        return res;
    }
}
