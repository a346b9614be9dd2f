/*
 * Fetches one page of bill data for the current session and parses it into a Result of
 * ZhangDanBean.DataBean. It also saves the raw text of page 1 in shared preferences under a key
 * built from the stored mobile number.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.acquirer.bean.ZhangDanBean;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

//商户待清分信息
public class WaitClearListDao extends AbstractDao {

    public Result<ZhangDanBean.DataBean> requestWaitClearList(int page, int pageSize) throws AppException {
        String url= getUrl("https://api.pay.example:443/mobile/trans/bill/list/payed"+ GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        // Only a page value of 1 triggers the cache write below.
        json.addProperty("page",page);
        json.addProperty("pageSize",pageSize);
        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        // 第一页数据按手机号缓存
        if (page==1) {
            // The empty-string test comes first, but "".equals(null) is false, so a null reply
            // still reaches the null check and is not stored.
            if (!"".equals(jsonData) && jsonData != null) {
                String mobile = SharedUtil.getShared(GlobalContext.getInstance().getActivity(), "mobile", "");
                // The key joins the stored mobile with "clear", so mobile "m1" gives "m1clear" and
                // each account keeps its own copy; an unset mobile gives just "clear". The raw
                // text is stored before parsing, whether or not Gson can parse it.
                SharedUtil.putShared(GlobalContext.getInstance().getActivity(), mobile+"clear", jsonData);
            }
        }
        Result<ZhangDanBean.DataBean> res = gson.fromJson(jsonData, new TypeToken<Result<ZhangDanBean.DataBean>>() {
        }.getType());

        return res;
    }
}
