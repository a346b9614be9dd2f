/*
 * Requests the data behind TreasureData for the current session token and parses the reply into a
 * Result.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.TreasureData;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/*商户宝*/
public class TreasureDataDao extends AbstractDao {

    /*获取商户宝信息*/
    public Result<TreasureData> requestTreasureData() throws AppException {
        // The token appended to the path is the only input; the body sent is always the empty
        // object "{}".
        String url= getUrl("https://api.pay.example:443/mobile/trans/treasure/info"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        // A null or empty reply makes Gson return null, which is passed straight back to the
        // caller.
        Result<TreasureData> res = gson.fromJson(jsonData, new TypeToken<Result<TreasureData>>() {
        }.getType());
        return res;
    }
}
