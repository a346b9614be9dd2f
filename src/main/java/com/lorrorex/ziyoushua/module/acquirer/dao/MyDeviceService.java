/*
 * Implements the card-terminal device service: it downloads a device's master key and working keys
 * from a backend, and it submits card trades online. Progress for each device serial is kept in
 * SharedPreferences through SharedUtil. The master key is fetched until one load succeeds. Working
 * keys are fetched until their first success, and after that at most once per calendar day in
 * GMT+8. calcMac builds a key=value string from the trade fields and stores it in GlobalContext.
 * sendTradeRequestOnline sends those same fields as JSON, with the entity's own getMac() value, to
 * one of five endpoints chosen by judgeOperation.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.lorrorex.device.OpenCardType;
import com.lorrorex.device.entity.KeyEntity;
import com.lorrorex.device.entity.TradeInfoEntity;
import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.device.service.IDeviceService;
import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.acquirer.bean.BianmingBean;
import com.lorrorex.ziyoushua.module.acquirer.bean.CardTradeInfoEntity;
import com.lorrorex.ziyoushua.module.acquirer.bean.HuangKResult;
import com.lorrorex.ziyoushua.module.acquirer.bean.PhoneTradeInfoEntity;
import com.lorrorex.ziyoushua.module.acquirer.bean.ShouKuangBean;
import com.lorrorex.ziyoushua.module.merchant.bean.GameTradeInfoEntity;
import com.lorrorex.ziyoushua.module.merchant.bean.QqTradeInfoEntity;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every piece of state it reads or writes lives in SharedPreferences
 * (through SharedUtil) or in the GlobalContext singleton, so any instance behaves the same as any
 * other.
 */
public class MyDeviceService implements IDeviceService {

    /**
     * Returns null when this serial already has the master key, a KeyEntity with mainKey and
     * mainValue when the server answers result "1", and otherwise an entity that carries only a
     * tip. For example, the first call for serial "A1" reads the default "0", which does not equal
     * "A1", so it fetches; after a success the marker holds "A1", and every later call returns
     * null.
     */
    @Override
    public KeyEntity loadTMK(final String sncode) {
        Context context = GlobalContext.getInstance().selectcontext();
        //存本地key判断是否是都签到成功
        GlobalContext.getInstance().addcsn(sncode);
        Log.e("sncodesncode",sncode);
        String snkey = sncode+"#tmk_FIRST";
        // The marker holds the serial itself once the master key has loaded; the default "0" means
        // no load has succeeded yet.
        final String user_first = SharedUtil.getShared(context, snkey, "0");
        KeyEntity wk = new KeyEntity();
        if (!user_first.equals(sncode)) {
            try {
                JSONObject js = new JSONObject();
                js.put("deviceCode", sncode);
                // Posts {"deviceCode": serial} to the main-key endpoint, with the user's token as
                // a query parameter, and parses the reply string directly.
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example:443/mobile/key/main?token="+
                        GlobalContext.getInstance().getUserAllData().getToken(), js.toString());

                JSONObject jsonyinghang = new JSONObject(backshuju);
                // getString throws when "result" or "tip" is missing, so a reply without either
                // key ends in the catch below, not in the else branch.
                String result = jsonyinghang.getString("result");
                String tip = jsonyinghang.getString("tip");
                if ("1".equals(result)) {
                    JSONObject data = jsonyinghang.getJSONObject("data");
                    String mainKey = data.getString("mainKey");
                    String mainValue = data.getString("mainValue");
                    String MAINKEY = mainKey;
                    wk.setMainKey(MAINKEY);
                    wk.setMainValue(mainValue);

                    JSONArray dataarray = new JSONArray();
                    JSONObject objectshuju = new JSONObject();

                    // The marker is written only after a successful load, so a rejected or failed
                    // attempt is tried again on the next call.
                    SharedUtil.putShared(context,snkey,sncode);

                } else {
                    if (tip != null) {
                        wk.setTip(tip);
                    } else {
                        wk.setTip("网络连接失败");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, whether from the network or from parsing, replaces wk with a
                // fresh entity that carries only the retry tip, so keys set before the throw are
                // never returned.
                KeyEntity wktwo = new KeyEntity();
                wktwo.setTip("网络不畅，请重试");
                wk = wktwo;
            }
        }else{
            // Returns null rather than an empty entity when this serial has already signed in.
            wk = null;//防重复签到
        }
        return wk;
    }

    @Override
    public KeyEntity LoadWorkingKey(final String sncode) {
        Context context = GlobalContext.getInstance().selectcontext();
        KeyEntity wk = new KeyEntity();
        String snkey = sncode+"#wk_FIRST";
        String user_first = SharedUtil.getShared(context, snkey, "0");
        String wkdata = sncode+"#wk_data";
        //用于工作心跳
        String wkqiandao = SharedUtil.getShared(context, wkdata, "0");
        if (!user_first.equals(sncode)) {
            try {
                JSONObject js = new JSONObject();
                js.put("deviceCode", sncode);
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example:443/mobile/key/work?token="+
                        GlobalContext.getInstance().getUserAllData().getToken(), js.toString());
                JSONObject jsonyinghang = new JSONObject(backshuju);
                String result = jsonyinghang.getString("result");
                String tip = jsonyinghang.getString("tip");
                if ("1".equals(result)) {
                    JSONObject data = jsonyinghang.getJSONObject("data");
                    String macKey = data.getString("macKey");
                    String trackKey = data.getString("trackKey");
                    String workKey = data.getString("workKey");
                    String macValue = data.getString("macValue");
                    String trackValue = data.getString("trackValue");
                    String workValue = data.getString("workValue");
                    Log.d("LoadWorkingKey",sncode+"-------我到这里来啦装工作秘钥啦");

                    wk.setWORKINGKEY_DATA_TRACK(trackKey);
                    wk.setWORKINGKEY_DATA_PIN(workKey);
                    wk.setWORKINGKEY_DATA_MAC(macKey);
                    wk.setMacValue(macValue);
                    wk.setTrackValue(trackValue);
                    wk.setWorkValue(workValue);

                    // Time.month is zero-based, hence the +1; the date is stored unpadded, so
                    // March is written as 3, not 03.
                    Time time = new Time("GMT+8");
                    time.setToNow();
                    int year = time.year;
                    int month = time.month+1;
                    int day = time.monthDay;
                    SharedUtil.putShared(context,wkdata,year+"-"+month+"-"+day);

                    // The date is stored before the first-load marker, and both only on success,
                    // so a failure leaves this branch active for the next call.
                    SharedUtil.putShared(context,snkey,sncode);

                } else {
                    if (tip != null) {
                        wk.setTip(tip);
                    } else {
                        wk.setTip("网络连接失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                KeyEntity wktwo = new KeyEntity();
                wktwo.setTip("网络不畅，请重试");
                wk = wktwo;
            }
        }else {
            //工作秘钥心跳
            SimpleDateFormat formatBirth = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatBirth.parse(wkqiandao);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Date.getYear counts from 1900 and getMonth is zero-based; these offsets rebuild the
            // same numbers that were stored.
            int year= date.getYear()+1900;
            int month=date.getMonth()+1;
            int day= date.getDate();
            Time timetwo = new Time("GMT+8");
            timetwo.setToNow();
            int yeartwo = timetwo.year;
            int monthtwo = timetwo.month+1;
            int daytwo = timetwo.monthDay;
            // Returns null on the same calendar day without contacting the server; any other
            // stored day, earlier or later, triggers a reload.
            if(year==yeartwo && month ==monthtwo && day == daytwo){
                wk = null;
            }else {
                // Sends the same request as the first load; on success only the date marker is
                // refreshed, because the first-load marker already holds the serial.
                try {
                    JSONObject js = new JSONObject();
                    js.put("deviceCode", sncode);
                    String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example:443/mobile/key/work?token="+
                            GlobalContext.getInstance().getUserAllData().getToken(), js.toString());
                    JSONObject jsonyinghang = new JSONObject(backshuju);
                    String result = jsonyinghang.getString("result");
                    String tip = jsonyinghang.getString("tip");
                    if ("1".equals(result)) {
                        JSONObject data = jsonyinghang.getJSONObject("data");
                        String macKey = data.getString("macKey");
                        String trackKey = data.getString("trackKey");
                        String workKey = data.getString("workKey");
                        String macValue = data.getString("macValue");
                        String trackValue = data.getString("trackValue");
                        String workValue = data.getString("workValue");

                        wk.setWORKINGKEY_DATA_TRACK(trackKey);
                        wk.setWORKINGKEY_DATA_PIN(workKey);
                        wk.setWORKINGKEY_DATA_MAC(macKey);
                        wk.setMacValue(macValue);
                        wk.setTrackValue(trackValue);
                        wk.setWorkValue(workValue);

                        // If this branch fails, the stored date stays old, so the next call
                        // retries.
                        SharedUtil.putShared(context,wkdata,yeartwo+"-"+monthtwo+"-"+daytwo);

                    } else {
                        if (tip != null) {
                            wk.setTip(tip);
                        } else {
                            wk.setTip("网络连接失败");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KeyEntity wktwo = new KeyEntity();
                    wktwo.setTip("网络不畅，请重试");
                    wk = wktwo;
                }
            }
        }
        return wk;
    }

    @Override
    public TradeResult sendTradeRequestOnline(TradeInfoEntity result) {
        Log.d("jiaoyijieshu", "交易结束啦");
        TradeResult jyss = new TradeResult();
        HuangKResult result1 = new HuangKResult();
        // result2 starts as the HuangKResult, so the four bill routes return it without
        // reassignment; only the pay route switches result2 to jyss.
        TradeResult result2 = result1;
        // This runs outside the try, so getPinStr() must be non-null here; spaces are removed
        // before the no-PIN check.
        String s = result.getPinStr().replaceAll(" ", "");
        try {
            JSONObject js = new JSONObject();
            // Written as calcMac writes it: no trailing zeros ("250.00" goes as 250, "12.50" as 12.5).
            js.put("amount", result.getAmout().stripTrailingZeros());
            js.put("sncode", GlobalContext.getInstance().selectcsn());
            js.put("account", result.getCardNo());
            // A PIN string of sixteen zeros is sent as an empty cardPin, the same mapping calcMac
            // applies.
            if ("0000000000000000".equals(s)) {
                js.put("cardPin", "");
            } else {
                js.put("cardPin", s);
            }
            js.put("validateDate", result.getValidateDate());
            js.put("track2", result.getTrack_2_eqv_data());
            // When track3 is null the key is left out, and the caller's entity is changed to "" so
            // that later readers see an empty string instead of null.
            if (result.getTrack_3_eqv_data() != null) {
                js.put("track3", result.getTrack_3_eqv_data());
            } else {
                result.setTrack_3_eqv_data("");
            }
            js.put("province", GlobalContext.getInstance().selectdizhixx());
            js.put("city", GlobalContext.getInstance().selectdizhishi());
            js.put("address", GlobalContext.getInstance().selectdizhixq());
            js.put("lat", GlobalContext.getInstance().selectlatitude());
            js.put("lng", GlobalContext.getInstance().selectlongitude());
            js.put("channel", "android");
            js.put("mobileModel", "");
            Log.e("versions", GlobalContext.getInstance().getActivity().getString(R.string.versions));
            js.put("appVersion", GlobalContext.getInstance().getActivity().getString(R.string.versions));
            if (result.getField55() != null) {
                Log.e("wuwuyu", result.getField55());
            } else {
                Log.e("wuwuyu", "无无语为空");
            }
            // Same entryMode rule as calcMac: 2 for a contactless card, 1 when field 55 is
            // present, 0 otherwise. In the 0 case field 55 is blanked on the entity and no ic55
            // key is sent.
            if (result.getEntryMode() != null && result.getEntryMode() == OpenCardType.NCCARD) {
                js.put("ic55", result.getField55());
                js.put("entryMode", 2);
            } else if (result.getField55() != null) {
                js.put("ic55", result.getField55());
                js.put("entryMode", 1);
            } else {
                result.setField55("");
                js.put("entryMode", 0);
            }
            js.put("icCardNo", result.getCardSequenceNumber());
            // The cast requires a CardTradeInfoEntity whenever judgeOperation is "1"; any other
            // type throws ClassCastException, which the catch turns into an empty HuangKResult.
            if ("1".equals(result.getJudgeOperation())) {
                Log.e("xinyongkahk", "信用卡还款");
                CardTradeInfoEntity cardTradeInfoEntity = (CardTradeInfoEntity) result;
                js.put("creditAccount", cardTradeInfoEntity.getCreditAccount());
                js.put("charge", cardTradeInfoEntity.getCharge());
                // The mac is read from the entity as already set; nothing in this method computes
                // it.
                js.put("mac", result.getMac());
                // The bill endpoints get no token query parameter, unlike the pay route.
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example/easypay/easyhandy/creditpay", js.toString());
                Gson gson = new Gson();
                // Gson returns null for an empty reply, hence the null check; on a null or missing
                // data object, only result and tip are copied.
                BianmingBean bianmingBean = gson.fromJson(backshuju, BianmingBean.class);
                if (bianmingBean != null) {
                    result1.setResult(bianmingBean.getResult());
                    result1.setTip(bianmingBean.getTip());
                    BianmingBean.DataBean dataBean = bianmingBean.getData();
                    if (dataBean != null) {
                        result1.setAmount(dataBean.getMoney());
                        result1.setAccount(dataBean.getAccount());
                        result1.setTransTime(dataBean.getDate());
                        result1.setTransno(dataBean.getOrderNo());
                        result1.setCreditAccount(dataBean.getTradeAccount());
                        result1.setSncode(dataBean.getSncode());
                    }
                }
            } else if ("2".equals(result.getJudgeOperation())) {
                Log.e("pnhonechongzhi", "手机充值");
                // Requires a PhoneTradeInfoEntity when judgeOperation is "2"; a mismatch goes to
                // the catch.
                PhoneTradeInfoEntity phoneTradeInfoEntity = (PhoneTradeInfoEntity) result;
                js.put("phoneNo", phoneTradeInfoEntity.getPhoneNo());
                js.put("mac", result.getMac());
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example/easypay/easyhandy/phonepay", js.toString());
                Log.e("backshuju", backshuju);
                Gson gson = new Gson();
                BianmingBean bianmingBean = gson.fromJson(backshuju, BianmingBean.class);
                if (bianmingBean != null) {
                    result1.setResult(bianmingBean.getResult());
                    result1.setTip(bianmingBean.getTip());
                    BianmingBean.DataBean dataBean = bianmingBean.getData();
                    if (dataBean != null) {
                        result1.setAmount(dataBean.getMoney());
                        result1.setAccount(dataBean.getAccount());
                        result1.setTransTime(dataBean.getDate());
                        result1.setTransno(dataBean.getOrderNo());
                        result1.setCreditAccount(dataBean.getTradeAccount());
                        result1.setSncode(dataBean.getSncode());
                    }
                }
            } else if ("3".equals(result.getJudgeOperation())) {
                Log.e("pnhonechongzhi", "q币");
                // Requires a QqTradeInfoEntity when judgeOperation is "3"; userId and num are what
                // make this body differ from the others.
                QqTradeInfoEntity qqTradeInfoEntity = (QqTradeInfoEntity) result;
                js.put("userId", qqTradeInfoEntity.getUserId());
                js.put("num", qqTradeInfoEntity.getNum());
                js.put("mac", result.getMac());
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example/easypay/easyhandy/qqpay", js.toString());
                Gson gson = new Gson();
                BianmingBean bianmingBean = gson.fromJson(backshuju, BianmingBean.class);
                if (bianmingBean != null) {
                    result1.setResult(bianmingBean.getResult());
                    result1.setTip(bianmingBean.getTip());
                    BianmingBean.DataBean dataBean = bianmingBean.getData();
                    if (dataBean != null) {
                        result1.setAmount(dataBean.getMoney());
                        result1.setAccount(dataBean.getAccount());
                        result1.setTransTime(dataBean.getDate());
                        result1.setTransno(dataBean.getOrderNo());
                        result1.setCreditAccount(dataBean.getTradeAccount());
                        result1.setSncode(dataBean.getSncode());
                    }
                }
            } else if ("4".equals(result.getJudgeOperation())) {
                // Requires a GameTradeInfoEntity when judgeOperation is "4".
                GameTradeInfoEntity gameTradeInfoEntity = (GameTradeInfoEntity) result;
                js.put("processCode", gameTradeInfoEntity.getProcessCode());
                js.put("mobileNo", gameTradeInfoEntity.getMobileNo());
                js.put("mac", result.getMac());
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example/easypay/easyhandy/gamepay", js.toString());

                Gson gson = new Gson();
                BianmingBean bianmingBean = gson.fromJson(backshuju, BianmingBean.class);
                if (bianmingBean != null) {
                    result1.setResult(bianmingBean.getResult());
                    result1.setTip(bianmingBean.getTip());
                    BianmingBean.DataBean dataBean = bianmingBean.getData();
                    if (dataBean != null) {
                        result1.setAmount(dataBean.getMoney());
                        result1.setAccount(dataBean.getAccount());
                        result1.setTransTime(dataBean.getDate());
                        result1.setTransno(dataBean.getOrderNo());
                        result1.setCreditAccount(dataBean.getTradeAccount());
                        result1.setSncode(dataBean.getSncode());
                    }
                }
            } else {
                Log.e("pnhonechongzhi", "收款");
                js.put("mac", result.getMac());
                // The pay route appends the user's token to the URL and parses the reply as a
                // ShouKuangBean, not as a BianmingBean.
                String backshuju = HttpUtility.getInstance().executePostJsonTask("https://gateway.example:443/mobile/trans/pay?token="+
                        GlobalContext.getInstance().getUserAllData().getToken(), js.toString());
                Gson gson = new Gson();
                ShouKuangBean shouKuangBean = gson.fromJson(backshuju, ShouKuangBean.class);

                if (shouKuangBean != null) {
                    jyss.setResult(shouKuangBean.getResult());
                    jyss.setTip(shouKuangBean.getTip());
                    ShouKuangBean.DataBean dataBean = shouKuangBean.getData();
                    if (dataBean != null) {
                        // Prefixing with "" turns numbers and booleans into strings; a null object
                        // would become the text "null".
                        jyss.setAmount("" + dataBean.getAmount());
                        jyss.setThirdOrderNo("" + dataBean.getThirdOrderNo());
                        jyss.setTransTime(dataBean.getTransTime());
                        jyss.setAccount(dataBean.getAccount());
                        jyss.setMerchantName(dataBean.getMerchantName());
                        jyss.setBank(dataBean.getBank());
                        jyss.setMerchantNo(dataBean.getMerchantNo());
                        jyss.setTransNo(dataBean.getTransNo());
                        jyss.setTransName(dataBean.getTransName());
                        jyss.setVerifyCardFlg("" + dataBean.isVerifyCardFlg());// 是否二次验证
                        jyss.setNeedUpload("" + dataBean.getNeedUpload());// 是否需要签名
                        jyss.setNeedAdd("" + dataBean.getNeedAdd());

                    }
                }
                // This is the only place the returned object switches to jyss on success.
                result2 = jyss;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, "1" to "4" still return the empty HuangKResult; every other value
            // returns the empty jyss.
            if (!"1".equals(result.getJudgeOperation()) && !"2".equals(result.getJudgeOperation()) && !"3".equals(result.getJudgeOperation()) && !"4".equals(result.getJudgeOperation())) {
                result2 = jyss;
            }
        }
        return result2;
    }

    @Override
    public String calcMac(TradeInfoEntity tradeInfo) {
        String Track_3_eqv_data = "";
        String Field55 = "";
        String cardPin = "";
        int int_entryMode = 0;
        String CardSequenceNumber = "";
        String mac = "";
        if (tradeInfo.getTrack_3_eqv_data() != null) {
            Track_3_eqv_data = tradeInfo.getTrack_3_eqv_data();
        } else {
            Track_3_eqv_data = "";
        }
        if (tradeInfo.getField55() != null) {//55
            Field55 = tradeInfo.getField55();
        } else {
            Field55 = "";
        }
        // getPinStr() must be non-null; a PIN string of sixteen zeros becomes an empty cardPin.
        String s = tradeInfo.getPinStr().replaceAll(" ", "");//处理无密码的情况
        if ("0000000000000000".equals(s)) {
            cardPin = "";
        } else {
            cardPin = s;
        }
        // Contactless is checked first, so a contactless card gets 2 even when field 55 is
        // present.
        if (tradeInfo.getEntryMode() != null && tradeInfo.getEntryMode() == OpenCardType.NCCARD) {//处理非接触上传55域。
            int_entryMode = 2;// 非接触
        } else if (tradeInfo.getField55() != null) {
            int_entryMode = 1;// 接触
        } else {
            int_entryMode = 0;// 没有55
        }
        if (tradeInfo.getCardSequenceNumber() != null) {
            CardSequenceNumber = tradeInfo.getCardSequenceNumber();
        } else {
            CardSequenceNumber = "";
        }

        // 收款之外的业务不带 validateDate
        if ("1".equals(tradeInfo.getJudgeOperation()) || "2".equals(tradeInfo.getJudgeOperation()) || "3".equals(tradeInfo.getJudgeOperation()) || "4".equals(tradeInfo.getJudgeOperation())) {
            // stripTrailingZeros plus toPlainString turns 100.00 into "100", not "1E+2", and 12.50
            // into "12.5"; a null card number or track2 would appear as the text "null".
            mac = "account=" + tradeInfo.getCardNo() + "&address=" + GlobalContext.getInstance().selectdizhixq() + "&amount=" + tradeInfo.getAmout().stripTrailingZeros().toPlainString() + "&appVersion=" + GlobalContext.getInstance().getActivity().getString(R.string.versions) +
                    "&cardPin=" + cardPin + "&channel=" + "android" + "&city=" + GlobalContext.getInstance().selectdizhishi() + "&entryMode=" + int_entryMode + "&ic55=" + Field55 +
                    "&icCardNo=" + CardSequenceNumber + "&ip=&lat=" + GlobalContext.getInstance().selectlatitude() + "&lng=" + GlobalContext.getInstance().selectlongitude() +
                    "&mobileModel=" + "&province=" + GlobalContext.getInstance().selectdizhixx() + "&sncode=" + GlobalContext.getInstance().selectcsn() + "&track2=" + tradeInfo.getTrack_2_eqv_data() +
                    "&track3=" + Track_3_eqv_data;
        } else {
            mac = "account=" + tradeInfo.getCardNo() + "&address=" + GlobalContext.getInstance().selectdizhixq() + "&amount=" + tradeInfo.getAmout().stripTrailingZeros().toPlainString() + "&appVersion=" + GlobalContext.getInstance().getActivity().getString(R.string.versions) +
                    "&cardPin=" + cardPin + "&channel=" + "android" + "&city=" + GlobalContext.getInstance().selectdizhishi() + "&entryMode=" + int_entryMode + "&ic55=" + Field55 +
                    "&icCardNo=" + CardSequenceNumber + "&ip=&lat=" + GlobalContext.getInstance().selectlatitude() + "&lng=" + GlobalContext.getInstance().selectlongitude() +
                    "&mobileModel=" + "&province=" + GlobalContext.getInstance().selectdizhixx() + "&sncode=" + GlobalContext.getInstance().selectcsn() + "&track2=" + tradeInfo.getTrack_2_eqv_data() +
                    "&track3=" + Track_3_eqv_data + "&validateDate=" + tradeInfo.getValidateDate();
        }
        // Stored before returning, so GlobalContext holds the string from the latest call.
        GlobalContext.getInstance().addstringmac(mac);
        return mac;
    }
}
