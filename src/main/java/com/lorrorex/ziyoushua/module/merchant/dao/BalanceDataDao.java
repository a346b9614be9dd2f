/*
 * Calls the balance endpoints. Each method appends the global token to a fixed address, passes it
 * through the inherited getUrl, posts a JSON body with HttpUtility and has Gson turn the reply
 * into a Result of the expected payload type. Only the first page of the detail list is also
 * written to shared preferences, keyed by the saved mobile value plus "balanceList".
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.BalanceData;
import com.lorrorex.ziyoushua.module.merchant.bean.BalanceDetailList;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class BalanceDataDao extends AbstractDao {

    /**
     * 请求余额信息
     */
    public Result<BalanceData> requestBalanceData()throws AppException {
        String url = getUrl("https://api.payment.example:443/mobile/trans/balance/info" + GlobalContext.getInstance().getToken());
        // An empty JsonObject serializes to {}, so this call sends an empty object as its body.
        JsonObject json = new JsonObject();
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        Result<BalanceData> res = gson.fromJson(jsonData,new TypeToken<Result<BalanceData>>(){}.getType());
        return res;
    }

    /**
     * 请求余额明细列表
     */
    public Result<BalanceDetailList>requestBalanceList(int page,int pageSize)throws AppException{

        String url = getUrl("https://api.payment.example:443/mobile/trans/balance/detail/list" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("pageSize", pageSize);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());

        // Only page 1 is cached. With page 3, for example, the reply is returned but the stored
        // copy stays the last non-empty page-1 reply.
        if(page==1) {
            // The "".equals test is null-safe, so a null reply skips the write. Gson then turns
            // null into a null Result, which the caller receives.
            if (!"".equals(jsonData) && jsonData != null) {
                String mobile = SharedUtil.getShared(GlobalContext.getInstance().getActivity(), "mobile", "");
                SharedUtil.putShared(GlobalContext.getInstance().getActivity(), mobile + "balanceList", jsonData);//保存缓存
            }
        }
        Result<BalanceDetailList> res = gson.fromJson(jsonData,new TypeToken<Result<BalanceDetailList>>(){}.getType());
        return res;
    }


    /**
     * 余额提现
     */
    public Result<Object> requestBalanceWithdraw(String money,String payPwd)throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/trans/balance/withdraw" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("money",money);
        json.addProperty("payPwd",payPwd);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        Result<Object> res = gson.fromJson(jsonData,new TypeToken<Result<Object>>(){}.getType());
        return res;
    }
}
