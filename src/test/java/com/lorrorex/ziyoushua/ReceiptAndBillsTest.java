/*
 * Drives the app's receipt and bill screens under Robolectric against an HTTP test server whose
 * address is in the app.server property. Each test logs in a merchant and creates trades by
 * posting straight to the server's pay endpoint through trade. It then opens screens with the
 * resulting TradeResult and checks both what the views show and what the server's bill list
 * records afterward. Signing goes through the signature pad by dispatching synthetic touch events
 * and counting dark pixels. Card and receipt photos go either through the photo popup with a faked
 * camera answer, or through a direct multipart upload. The device field set by loginMerchant is
 * shared state that trade sends, so loginMerchant must run before any trade in a test.
 */
package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.device.entity.TradeResult;
import com.lorrorex.ziyoushua.module.acquirer.ui.ActivityCardAgionMoFan;
import com.lorrorex.ziyoushua.module.acquirer.ui.AlertDialogRenzhen;
import com.lorrorex.ziyoushua.module.acquirer.ui.Ceshichenggong;
import com.lorrorex.ziyoushua.module.acquirer.ui.CollenctionActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.DrawBoard;
import com.lorrorex.ziyoushua.module.acquirer.ui.JiaoYiXiangQing;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShaiXuanZhangdanliebiaoActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShangChuanBankActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShouShiActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ZhangDanActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ZhangDanXQActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.activity_ceshijiaoyi;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.commonlycard.CommCardAddActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a card trade: the receipt (signature, sending it to the cardholder's phone, the card photo
 * and the common card), the test trade of a newly submitted merchant, and the bills (list, filter,
 * detail with its photo upload, sample photos).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptAndBillsTest extends AppTest {

    /**
     * Card number sent as track-2 data for every trade and added as a common card in
     * receiptSentToPhoneOpensTradeDetail. The card-photo test expects needUpload "1", so it relies
     * on this card not being a common card of a freshly made merchant.
     */
    private static final String PAN = "6222021234567890123";

    /**
     * Runs before each test, so that phone storage and the reader and location helpers of the base
     * class are in place before any screen is built.
     */
    @Before
    public void hostServices() {
        phoneStorage();
        readerAndLocation();
    }

    // ---- the receipt ----

    @Test
    public void signatureIsDrawnClearedAndShownOnTheReceipt() throws Exception {
        loginMerchant();
        CollenctionActivity receipt = receipt(trade("12.34"), "1");
        click(receipt, R.id.collenction_tv_qianming);
        ShouShiActivity pad = next(receipt, ShouShiActivity.class);
        DrawBoard board = (DrawBoard) pad.findViewById(R.id.shoushi_golv);
        // The first stroke is cleared again. Confirming the empty pad must then warn and start
        // nothing, and only the second stroke reaches the receipt.
        stroke(board);
        click(pad, R.id.shoushi_qingchu);
        waitForToast("清除成功");
        // inked samples every second pixel, so zero means no dark sample is left anywhere on the
        // cleared board.
        assertEquals(0, inked(board.getSignatureBitmap()));
        click(pad, R.id.shoushi_queren);
        waitForToast("请签名");
        // Confirming an empty board must leave the pad open.
        assertNull(shadowOf(pad).getNextStartedActivity());

        stroke(board);
        click(pad, R.id.shoushi_queren);
        // Confirming a stroked board returns to a new receipt instance, which is why the checks
        // below read signed and not receipt.
        CollenctionActivity signed = next(pad, CollenctionActivity.class);
        // Once signed, the signature row is shown, the hint is gone, and the image view holds a
        // bitmap with dark pixels.
        assertEquals(View.VISIBLE, signed.findViewById(R.id.collenction_heshiqianming).getVisibility());
        assertEquals(View.GONE, signed.findViewById(R.id.activity_collenction_qm_tishi).getVisibility());
        Drawable shown = ((ImageView) signed.findViewById(R.id.collenction_tv_qianming)).getDrawable();
        assertTrue(inked(((BitmapDrawable) shown).getBitmap()) > 0);
        // The trade amount is carried through the pad round trip unchanged.
        assertEquals("12.34", text(signed, R.id.collenction_tv_jineotwo));
    }

    @Test
    public void receiptWithoutSignatureIsRefused() throws Exception {
        loginMerchant();
        CollenctionActivity receipt = receipt(trade("12.34"), "1");
        // Pressing confirm on an unsigned receipt is refused before anything is uploaded.
        click(receipt, R.id.activity_collenction_yes);
        waitForToast("请填写签名");
        assertNull(shadowOf(receipt).getNextStartedActivity());
        // optString with a null fallback gives null only while the server's bill carries no
        // orderUrl key, so this proves no receipt was stored.
        assertNull(bill(0).optString("orderUrl", null));
    }

    @Test
    public void receiptSentToPhoneOpensTradeDetail() throws Exception {
        loginMerchant();
        // The card is a verified common card of the merchant, so no card photo is asked for.
        ok(post("/mobile/user/card/add" + appToken(), "{\"card\":\"" + PAN + "\",\"username\":\"张三\","
                + "\"identityNo\":\"440304199001011234\"}"));
        TradeResult trade = trade("12.34");
        assertEquals("0", trade.getNeedUpload());
        CollenctionActivity receipt = signed(receipt(trade, "1"));
        click(receipt, R.id.activity_collenction_yes);
        sendToPhone("13800138000");
        // After the phone number is sent, the trade detail opens showing the same transaction
        // number and a signature image.
        JiaoYiXiangQing detail = next(receipt, JiaoYiXiangQing.class);
        assertEquals(trade.getTransNo(), text(detail, R.id.collenction_tv_ddhao_two));
        assertNotNull(((ImageView) detail.findViewById(R.id.collenction_tv_qianming)).getDrawable());
        JSONObject bill = bill(0);
        assertEquals(trade.getTransNo(), bill.getString("transNo"));
        // The server stores the uploaded receipt picture under a path starting /u/.
        assertTrue(bill.getString("orderUrl").startsWith("/u/"));
    }

    @Test
    public void cardPhotoAfterReceiptThenSetAsCommonCard() throws Exception {
        loginMerchant();
        TradeResult trade = trade("12.34");
        // With no common card on record, the pay answer asks both for a card photo and for adding
        // the card.
        assertEquals("1", trade.getNeedUpload());
        assertEquals("1", trade.getNeedAdd());
        CollenctionActivity receipt = signed(receipt(trade, "1"));
        click(receipt, R.id.activity_collenction_yes);
        sendToPhone("13800138000");
        // The dialog offered after sending the receipt leads to the card photo screen.
        clickInDialog(R.id.shangchuanimage_ljsc);
        ShangChuanBankActivity photo = next(receipt, ShangChuanBankActivity.class);
        click(photo, R.id.activity_shangchuanbank_image_tow);
        takePhoto(photo);
        // Once the photo is taken, the image_three view is gone.
        assertEquals(View.GONE, photo.findViewById(R.id.activity_shangchuanbank_image_three).getVisibility());
        click(photo, R.id.shang_chuang_bank_sbmit);
        // The next dialog's button with the same id now leads to adding the card as a common card,
        // with the trade passed along under the traderesult extra.
        clickInDialog(R.id.shangchuanimage_ljsc);
        CommCardAddActivity add = next(photo, CommCardAddActivity.class);
        assertEquals(trade.getTransNo(), ((TradeResult) add.getIntent().getSerializableExtra("traderesult")).getTransNo());
        // The card photo is stored on the bill under cardUrl with the server's /u/ path.
        assertTrue(bill(0).getString("cardUrl").startsWith("/u/"));
    }

    // ---- the test trade of a newly submitted merchant ----

    @Test
    public void testTradeOfNewMerchantEndsAtHomeWithoutTheDialog() throws Exception {
        String mobile = registerUser(PWD);
        post("/mobile/user/info" + submitMerchant(mobile, BUSINESS), "{}");   // the server's review passes it: status "9"
        MainHomeActivity home = login(mobile, "abc123");
        // The login of a merchant with status "9" offers a dialog whose right button starts the
        // test trade screen.
        clickInDialog(R.id.bt_simple_right);
        activity_ceshijiaoyi test = next(home, activity_ceshijiaoyi.class);
        // The screen's amount without the currency sign. The receipt must show it with two
        // decimals, e.g. a shown ￥1 must appear as 1.00.
        String amount = text(test, R.id.activity_ceshijiaoyi_jineshu).replace("￥", "");

        // A reader at a new address is picked and the test-trade button pressed. The card step
        // then leads to the receipt screen.
        pickReader(test, "ME30-01", newReaderAddress(), test.findViewById(R.id.ceshi_jiaoyi));
        CollenctionActivity receipt = next(test, CollenctionActivity.class);
        assertEquals(amount + ".00", text(receipt, R.id.collenction_tv_jineotwo));

        receipt = signed(receipt);
        click(receipt, R.id.activity_collenction_yes);
        sendToPhone("13800138000");
        Ceshichenggong done = next(receipt, Ceshichenggong.class);
        // Polls until the merchant status in the app's global user data turns to "0" after the
        // test trade's receipt is sent.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus());
            }
        });
        // Only dialogs shown after this count are checked. Returning home after the test trade
        // must not show an AlertDialogRenzhen.
        final int dialogsBefore = ShadowDialog.getShownDialogs().size();
        click(done, R.id.ceshi_jiaoyi_guanbi);
        final MainHomeActivity back = next(done, MainHomeActivity.class);
        // The home screen is started with the csyes extra set to yes.
        assertEquals("yes", back.getIntent().getStringExtra("csyes"));
        // Waits for the balance text to carry its label prefix before scanning dialogs, so a
        // dialog shown while home loads is not missed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(back, R.id.tv_home_balance).startsWith(back.getString(R.string.sign_money));
            }
        });
        // subList starts at dialogsBefore, so dialogs shown earlier in the test are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogsBefore, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof AlertDialogRenzhen);
        }
    }

    // ---- bills ----

    @Test
    public void billsLoadMoreRefreshShowLabelsAndKeepFirstPageCached() throws Exception {
        String mobile = loginMerchant();
        for (int i = 0; i < 15; i++) {
            // Fifteen plain trades, together with the reviewed one and the merchant's own test
            // trade, fill more than one 15-row page.
            trade("10.00");
        }
        // One bill with its receipt and card photo, passed by review and settled.
        TradeResult reviewed = trade("66.66");
        // The receipt is uploaded first and the card photo second; the first row below shows the
        // result as passed review and settled.
        sendReceipt(reviewed);
        ok(post("/mobile/trans/upload/card" + appToken(), "{\"transNo\":\"" + reviewed.getTransNo()
                + "\",\"cardUrl\":\"" + upload() + "\"}"));
        // 17 bills: the merchant's own test trade, 15, and the reviewed one.

        ZhangDanActivity bills = openBills();
        final RefreshListView list = (RefreshListView) bills.findViewById(R.id.zhangdan_listview);
        // The first page holds 15 rows, newest first, so row 0 is the reviewed 66.66 bill.
        waitForRows(list, 15);
        View first = row(list, 0);
        assertEquals("66.66", text(first, R.id.zhangdan_tv_jine));
        assertEquals("审核通过", text(first, R.id.item_zhandanlist_daishangctwo));
        assertEquals("已结算", text(first, R.id.item_zhandanlist_daishangc));
        // Row 1 is a plain trade: no receipt uploaded and not yet settled.
        View other = row(list, 1);
        assertEquals("未上传签购单", text(other, R.id.item_zhandanlist_daishangctwo));
        assertEquals("待结算", text(other, R.id.item_zhandanlist_daishangc));

        // Scrolling to the end and dragging upward from 300 to 100 pulls for more. The remaining 2
        // rows arrive to make 17, then the end-of-list toast follows.
        list.setSelection(list.getCount() - 1);
        drag(list, 300, 100);
        waitForRows(list, 17);
        waitForToast("加载已经到底了");

        // A trade made after the list loaded shows only once the list is refreshed.
        trade("99.99");
        list.setSelection(0);
        // A downward drag from the top refreshes. The list returns to the 15-row first page with
        // the new 99.99 trade first, and the pull must not open a bill.
        drag(list, 20, 300);
        waitForToast("刷新成功");
        assertNull("a pull opened a bill", shadowOf(bills).getNextStartedActivity());
        waitForRows(list, 15);
        assertEquals("99.99", text(row(list, 0), R.id.zhangdan_tv_jine));
        bills.finish();

        serverLogin(mobile);   // the app's session is replaced: the list can't be fetched now
        // With the session replaced, a new bills screen shows the 15 rows of the last first page
        // at once. It keeps them after the logged-elsewhere toast, and the newest row is still
        // 99.99.
        ZhangDanActivity cached = openBills();
        RefreshListView again = (RefreshListView) cached.findViewById(R.id.zhangdan_listview);
        assertEquals(15, rows(again));
        waitForToast("账号已在别处登录");
        assertEquals(15, rows(again));
        assertEquals("99.99", text(row(again, 0), R.id.zhangdan_tv_jine));
    }

    @Test
    public void filterByDateAndOrderNumberOpensFilteredBills() throws Exception {
        loginMerchant();
        trade("11.00");
        TradeResult wanted = trade("22.00");
        trade("33.00");
        ZhangDanActivity bills = openBills();
        // Querying with no condition is refused with a toast. The date picker's positive button
        // then fills in the current date.
        click(bills, R.id.jiaoyi_xiangqing_shaixuan);
        ShaiXuanZhangdanliebiaoActivity filter = next(bills, ShaiXuanZhangdanliebiaoActivity.class);
        click(filter, R.id.shaixuan_chaxun);
        waitForToast("请输入筛选条件");
        click(filter, R.id.shaixuan_riqi);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Idling the main looper lets the picker's callback write the date into the field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Formatted in the default time zone and locale, as yyyy-MM-dd, to match the field.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, text(filter, R.id.shaixuan_riqi));
        type(filter, R.id.shaixuan_dingdan, wanted.getTransNo());
        click(filter, R.id.shaixuan_chaxun);

        // The filtered result reuses the bill screen with the filter title and its filter button
        // invisible. Only the 22.00 bill matches the transaction number.
        ZhangDanActivity filtered = next(filter, ZhangDanActivity.class);
        assertEquals("账单筛选", text(filtered, R.id.activity_zhangdan_title));
        assertEquals(View.INVISIBLE, filtered.findViewById(R.id.jiaoyi_xiangqing_shaixuan).getVisibility());
        RefreshListView list = (RefreshListView) filtered.findViewById(R.id.zhangdan_listview);
        waitForRows(list, 1);
        assertEquals("22.00", text(row(list, 0), R.id.zhangdan_tv_jine));
    }

    @Test
    public void billDetailShowsReceiptAndUploadsCardPhoto() throws Exception {
        loginMerchant();
        TradeResult trade = trade("44.00");
        sendReceipt(trade);
        // The detail opened from the list is the newest bill, as the transaction number check
        // shows.
        ZhangDanXQActivity detail = openFirstBill();
        assertEquals(trade.getTransNo(), text(detail, R.id.activity_xq_dingdanhaoma));
        assertEquals("待结算", text(detail, R.id.xq_guding_qinsuangzhuantaitwo));
        final ImageView slip = (ImageView) detail.findViewById(R.id.zhangdanxq_qiangoudan_image);
        // Waits until the receipt picture has loaded into a BitmapDrawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slip.getDrawable() instanceof BitmapDrawable;
            }
        });
        // Tapping the card image opens the photo popup that takePhoto answers.
        click(detail, R.id.zhangdanxq_yinghanka_image);
        takePhoto(detail);
        click(detail, R.id.zhangdan_xq_sbmit);
        waitForToast("提交成功");
        // A successful submit finishes the detail. The server then has the card photo under
        // cardUrl and verifyStatus success.
        assertTrue(detail.isFinishing());
        JSONObject bill = bill(0);
        assertTrue(bill.getString("cardUrl").startsWith("/u/"));
        assertEquals("success", bill.getString("verifyStatus"));
    }

    @Test
    public void billWithoutReceiptUploadsSlipPhotoAgain() throws Exception {
        loginMerchant();
        trade("45.00");
        ZhangDanXQActivity detail = openFirstBill();
        // Without a receipt the submit button is shown. The slip image lets a photo be taken
        // again, and the server records it under cardUrl.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.zhangdan_xq_sbmit).getVisibility());
        click(detail, R.id.zhangdanxq_scqiangoudan_image);
        takePhoto(detail);
        click(detail, R.id.zhangdan_xq_sbmit);
        waitForToast("提交成功");
        assertTrue(bill(0).getString("cardUrl").startsWith("/u/"));
    }

    @Test
    public void samplePhotosOpenFromBillDetailAndEnlarge() throws Exception {
        loginMerchant();
        trade("46.00");
        ZhangDanXQActivity detail = openFirstBill();
        // Opens the sample photo screen. Tapping the first sample shows a dialog whose big image
        // view holds the same drawable.
        click(detail, R.id.zhangdan_xq_fanlie);
        ActivityCardAgionMoFan samples = next(detail, ActivityCardAgionMoFan.class);
        ImageView one = (ImageView) samples.findViewById(R.id.card_agion_image_one);
        click(samples, R.id.card_agion_image_one);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertEquals(one.getDrawable(), ((ImageView) big.findViewById(R.id.iv_big_head)).getDrawable());
    }

    // ---- helpers ----

    private String device;

    /** A merchant in business (submitted, passed review, test trade done), logged in through the app. */
    private String loginMerchant() throws Exception {
        String mobile = merchant(true);
        login(mobile, PWD);
        // The reader serial is T9 followed by the mobile number. trade sends it as sncode, so it
        // must be set before any trade.
        device = "T9" + mobile;
        // readerKeys is given the app session's token and this serial before any trade posts with
        // them.
        readerKeys(appToken(), device);
        return mobile;
    }

    /** A trade on the merchant's reader, as the reader layer hands it to the screens on success. */
    private TradeResult trade(String amount) throws Exception {
        // Posts straight to the pay endpoint with track-2 data built from PAN, plus an empty PIN
        // and MAC, instead of going through the reader.
        JSONObject answer = new JSONObject(post("/mobile/trans/pay" + appToken(), "{\"amount\":\"" + amount + "\",\"sncode\":\""
                + device + "\",\"track2\":\"" + PAN + "=3012101\",\"cardPin\":\"\",\"mac\":\"\"}"));
        // ok is given the whole answer and must pass before the data fields are read.
        ok(answer.toString());
        JSONObject d = answer.getJSONObject("data");
        TradeResult r = new TradeResult();
        r.setResult(answer.getString("result"));
        r.setTip(answer.getString("tip"));
        r.setAmount(d.getString("amount"));
        r.setThirdOrderNo(d.getString("thirdOrderNo"));
        r.setTransTime(d.getString("transTime"));
        r.setAccount(d.getString("account"));
        r.setMerchantName(d.getString("merchantName"));
        r.setBank(d.getString("bank"));
        r.setMerchantNo(d.getString("merchantNo"));
        r.setTransNo(d.getString("transNo"));
        r.setTransName(d.getString("transName"));
        // The three flags are joined onto an empty string, so a number or a string in the answer
        // becomes text such as "1".
        r.setVerifyCardFlg("" + d.get("verifyCardFlg"));
        r.setNeedUpload("" + d.get("needUpload"));
        r.setNeedAdd("" + d.get("needAdd"));
        return r;
    }

    /**
     * Starts the receipt screen directly with the trade and the transaction type as extras. setup
     * drives it through create, start and resume.
     */
    private static CollenctionActivity receipt(TradeResult trade, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollenctionActivity.class);
        intent.putExtra("traderesult", trade);
        intent.putExtra("pdTransActionType", type);
        return Robolectric.buildActivity(CollenctionActivity.class, intent).setup().get();
    }

    /** Signs the receipt on the signature screen and returns the signed receipt. */
    private static CollenctionActivity signed(CollenctionActivity receipt) throws Exception {
        click(receipt, R.id.collenction_tv_qianming);
        ShouShiActivity pad = next(receipt, ShouShiActivity.class);
        stroke((DrawBoard) pad.findViewById(R.id.shoushi_golv));
        click(pad, R.id.shoushi_queren);
        // The pad returns a new receipt instance, which callers must use instead of the one passed
        // in.
        return next(pad, CollenctionActivity.class);
    }

    /** One pen stroke across the board. */
    private static void stroke(View board) {
        // The board must already be laid out; a zero size fails here instead of drawing at the
        // origin.
        float w = board.getWidth(), h = board.getHeight();
        assertTrue(w > 0 && h > 0);
        long t = SystemClock.uptimeMillis();
        // Four points give down, two moves and up, 20 ms apart. On a 500 by 200 board the stroke
        // runs from (100, 100) to (400, 66.7).
        float[][] points = {{w / 5, h / 2}, {w / 3, h / 4}, {w / 2, h * 3 / 4}, {w * 4 / 5, h / 3}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0);
            board.dispatchTouchEvent(e);
            // Each event is recycled right after dispatch, returning it to the MotionEvent pool.
            e.recycle();
        }
        // Idling the main looper runs any work the board posted while drawing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Dark pixels of a signature. */
    private static int inked(Bitmap b) {
        int n = 0;
        // Samples every second column and row, so the count is roughly a quarter of the dark
        // pixels. Only the red channel is tested, so black ink counts and a white background does
        // not.
        for (int x = 0; x < b.getWidth(); x += 2) {
            for (int y = 0; y < b.getHeight(); y += 2) {
                if (Color.red(b.getPixel(x, y)) < 128) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Waits for the receipt's phone dialog, types the number and sends. */
    private static void sendToPhone(String phone) throws Exception {
        // dialogWith is given the phone field's id; the number is typed into that dialog and its
        // yes button tapped.
        Dialog d = dialogWith(R.id.item_qiangoudan_edtext);
        ((TextView) reach(d.findViewById(R.id.item_qiangoudan_edtext))).setText(phone);
        tap(d.findViewById(R.id.item_qiangoudan_btyes));
    }

    /** Picks "take photo" in the screen's photo popup and answers the camera with a picture. */
    private static void takePhoto(Activity screen) throws Exception {
        // A preceding click on the screen must already have shown the popup. The take-photo item
        // is tapped and answerCamera replies to that screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.pop_paizhao));
        answerCamera(screen);
    }

    private static ZhangDanActivity openBills() throws Exception {
        // A fresh home screen is built for each call, and the bills entry is found by its visible
        // text.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        clickText(home.getWindow().getDecorView(), "账单");
        return next(home, ZhangDanActivity.class);
    }

    private static ZhangDanXQActivity openFirstBill() throws Exception {
        ZhangDanActivity bills = openBills();
        RefreshListView list = (RefreshListView) bills.findViewById(R.id.zhangdan_listview);
        // Waits for at least two rows so list position 1 exists. getChildAt counts only visible
        // children, hence the subtraction of the first visible position.
        waitForRows(list, 2);
        touch(list.getChildAt(1 - list.getFirstVisiblePosition()));
        return next(bills, ZhangDanXQActivity.class);
    }

    /** The merchant's bill i from the server, newest first. */
    private static JSONObject bill(int i) throws Exception {
        // Asks the server directly with the app's token. An index past the end makes getJSONObject
        // throw a JSONException.
        JSONArray list = new JSONObject(post("/mobile/trans/bill/list" + appToken(), "{}")).getJSONObject("data").getJSONArray("list");
        return list.getJSONObject(i);
    }

    /** The receipt of a trade sent as the receipt screen does: the picture uploaded, then the phone. */
    private static void sendReceipt(TradeResult trade) throws Exception {
        // Uploads a picture first, then posts its url as orderUrl together with a phone number and
        // the trade number.
        ok(post("/mobile/trans/upload" + appToken(), "{\"mobile\":\"13800138000\",\"transNo\":\"" + trade.getTransNo()
                + "\",\"orderUrl\":\"" + upload() + "\"}"));
    }

    /** Uploads a small picture to the server's upload url and returns the url it answers. */
    private static String upload() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60 by 40 RGB image is PNG-encoded in memory.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        // nanoTime makes the boundary differ on each call.
        String boundary = "----t9" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/upload" + appToken()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            // A single multipart part named file. The header lines end in CRLF, and a blank line
            // separates them from the PNG bytes.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"slip.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            // The closing delimiter carries the trailing double dash that ends the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
        }
        // The answer is read through the base helper data with Gson's tree types. The url of the
        // first list entry is returned, a /u/ path as the bill checks show.
        return data(body.toString("UTF-8")).getAsJsonArray("list").get(0).getAsJsonObject().get("url").getAsString();
    }
}
