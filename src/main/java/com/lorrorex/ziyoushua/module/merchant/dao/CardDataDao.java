/*
 * Wraps the card endpoints with one pattern: append the global token to a fixed address, pass it
 * through getUrl, put the arguments into a JsonObject, post it with HttpUtility and parse the
 * reply with Gson into a Result typed per call. Only requestCardList stores its reply, under the
 * saved mobile value plus "cardList", so the other calls leave that cache untouched.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.CardAdd;
import com.lorrorex.ziyoushua.module.merchant.bean.CardBankList;
import com.lorrorex.ziyoushua.module.merchant.bean.CardContent;
import com.lorrorex.ziyoushua.module.merchant.bean.CardList;
import com.lorrorex.ziyoushua.module.merchant.bean.CardMessage;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class CardDataDao extends AbstractDao {

    /**
     * 获取卡列表
     */
    public Result<CardList> requestCardList()throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/user/card/list" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());

        // Writes any non-empty reply, including one that reports an error, because the Result is
        // not inspected first. A null or empty reply leaves the previously cached list in place.
        if(!"".equals(jsonData)&&jsonData!=null){
            String mobile = SharedUtil.getShared(GlobalContext.getInstance().getActivity(),"mobile","");
            SharedUtil.putShared(GlobalContext.getInstance().getActivity(),mobile+"cardList", jsonData);//保存缓存
        }

        // Parsing happens after the cache write, so a reply that Gson cannot parse is still stored
        // before the exception is thrown.
        Result<CardList> res = gson.fromJson(jsonData,new TypeToken<Result<CardList>>(){}.getType());
        return res;
    }

    /**
     * 获取卡信息
     */
    public Result<CardMessage> requestCardMessage(String cardId)throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/user/card/info" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        // cardId is a String here and goes into the JSON as a string. requestUpdateCard takes an
        // int, which addProperty writes as a number, so the two endpoints receive "12" and 12
        // respectively.
        json.addProperty("cardId", cardId);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        Result<CardMessage> res = gson.fromJson(jsonData,new TypeToken<Result<CardMessage>>(){}.getType());
        return res;
    }

    /**
     * 卡删除
     */
    public Result<String> requestCardDelete(String cardId)throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/user/card/delete" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("cardId", cardId);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        // The payload is parsed as a String. If the server sends an object there, Gson throws a
        // JsonSyntaxException instead of returning a Result.
        Result<String> res = gson.fromJson(jsonData,new TypeToken<Result<String>>(){}.getType());
        return res;
    }

    /**
     * 加卡
     */
    public Result<CardAdd> requestCardAdd(String card,String bankCode,String username,String cardUrl,String identityNo,String identityUrl)throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/user/card/add" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("card", card);
        json.addProperty("bankCode", bankCode);
        json.addProperty("username", username);
        // The cardUrl argument goes out under the key "url"; the key strings, not the Java
        // parameter names, define the request.
        json.addProperty("url", cardUrl);
        json.addProperty("identityNo", identityNo);
        json.addProperty("identityUrl", identityUrl);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        Result<CardAdd> res = gson.fromJson(jsonData,new TypeToken<Result<CardAdd>>(){}.getType());
        return res;
    }

    /**
     * 修改卡
     */
    public Result<Object> requestUpdateCard(String card,String bankCode,String username,String cardUrl,String identityNo,String identityUrl,int cardId)throws AppException{
        // Sends the same six keys as requestCardAdd, plus cardId as a JSON number.
        String url = getUrl("https://api.payment.example:443/mobile/user/card/common/update" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("card", card);
        json.addProperty("bankCode", bankCode);
        json.addProperty("username", username);
        json.addProperty("url", cardUrl);
        json.addProperty("identityNo", identityNo);
        json.addProperty("identityUrl", identityUrl);
        json.addProperty("cardId", cardId);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        // With Result<Object>, Gson fills the payload with generic types: JSON objects become
        // maps, numbers become Double and strings stay String.
        Result<Object> res = gson.fromJson(jsonData,new TypeToken<Result<Object>>(){}.getType());
        return res;
    }

    /**
     * 卡的内容
     */
    public Result<CardContent> requestCardContent(String card,String type)throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/user/card/bankInfo" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        json.addProperty("card", card);
        // type is passed through as a string without checks.
        json.addProperty("type", type);
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url,json.toString());
        Result<CardContent> res = gson.fromJson(jsonData,new TypeToken<Result<CardContent>>(){}.getType());
        return res;
    }

    /**
     * 银行列表接口
     */
    public Result<CardBankList> requestCardBankList()throws AppException{
        String url = getUrl("https://api.payment.example:443/mobile/user/card/bank/list" + GlobalContext.getInstance().getToken());
        JsonObject json = new JsonObject();
        // Like requestCardList, this posts an empty {} body, but its reply is not cached.
        Gson gson = new Gson();

        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
        Result<CardBankList> res = gson.fromJson(jsonData,new TypeToken<Result<CardBankList>>(){}.getType());
        return res;
    }
}
