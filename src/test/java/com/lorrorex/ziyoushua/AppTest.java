package com.lorrorex.ziyoushua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvazo.mpossdk.bluetooth.BluetoothManager;
import com.lorrorex.ziyoushua.common.Constants;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogCard;
import com.lorrorex.ziyoushua.module.merchant.ui.MainHomeActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.loginactivity.LoginMainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import reader.PresentedCard;
import server.AppServer;

/**
 * Base of the screen tests: one server replacement for the whole run, the app pointed at it, the
 * steps the jobs start from (a registered user, a merchant set up on the server, a login through the
 * login screen, waiting for the app's background tasks), the phone's services the screens use, and
 * reading and driving the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PWD = "abc123";
    protected static final String PAY_PWD = "135790";
    /** The merchant data the merchants set up on the server submit. */
    protected static final String BUSINESS = "{\"realName\":\"张三\",\"identityNo\":\"110101199001011234\","
            + "\"merchantName\":\"测试商户\",\"businessAddr\":\"长安街1号\",\"accountName\":\"张三\","
            + "\"bankEnc\":\"6222020000000000017\",\"bankName\":\"工商银行\",\"province\":\"110000\","
            + "\"city\":\"110100\",\"area\":\"110101\",\"imgs\":[]}";

    private static AppServer server;
    private static final AtomicInteger users = new AtomicInteger();
    private static final AtomicInteger readers = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = AppServer.start(0);
        }
        // A class run in another Robolectric sandbox has its own server: point the app at this one.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * Lets the screens' background tasks finish and deliver their results within this test, so
     * that none lands in the next test's fresh application.
     */
    @After
    public void drainBackgroundTasks() throws Exception {
        AppServer.strict(false);
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, users.incrementAndGet());
    }

    /** Posts JSON straight to the server replacement (setting up data, not a job's path). */
    protected static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    /** Registers a user on the server replacement with its own SMS code, and returns the mobile. */
    protected static String registerUser(String password) throws Exception {
        String mobile = newMobile();
        post("/mobile/user/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}");
        post("/mobile/user/regist", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"code\":\"" + AppServer.lastSmsCode(mobile, "1") + "\"}");
        return mobile;
    }

    protected static String smsCode(String mobile, String type) {
        return AppServer.lastSmsCode(mobile, type);
    }

    /** Runs the main looper until the condition holds, while the app's tasks run on their threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the screen the activity starts and returns its intent, without creating it. */
    protected static Intent started(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits until the activity starts another screen, checks which, and creates it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent started = started(from);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) reach(root.findViewById(id))).setText(text);
    }

    protected static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Brings the view into its window as a finger would (scrolling the scroll views that hold it)
     * and checks that it shows there: a part of it of some size inside the window, and the window
     * inside the screen.
     */
    protected static View reach(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceName(v.getId());
        assertTrue(name + " is not shown", v.isShown());
        View window = v.getRootView();
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        assertTrue(name + "'s window is larger than the screen",
                window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels);
        Rect seen = new Rect();
        assertTrue(name + " lies outside its window " + window.getWidth() + "x" + window.getHeight(),
                v.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0
                        && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(seen));
        return v;
    }

    /** A finger's tap on the view, once it is reached in its window. */
    protected static void tap(View v) {
        reach(v).performClick();
    }

    /** The login screen with the mobile and password entered and the login button pressed. */
    protected static LoginMainActivity submitLogin(String mobile, String password) {
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        type(login, R.id.et_login_username, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    /** Logs the user in through the login screen and returns the home screen it opens. */
    protected static MainHomeActivity login(String mobile, String password) throws Exception {
        LoginMainActivity login = submitLogin(mobile, password);
        return next(login, MainHomeActivity.class);
    }

    // ---------------------------------------------------------------- set-up on the server

    /** Asserts the server's answer is a success ("1") and returns it. */
    protected static JsonObject ok(String body) {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        assertEquals(body, "1", answer.get("result").getAsString());
        return answer;
    }

    /** The data of a successful answer (null when it has none). */
    protected static JsonObject data(String body) {
        JsonElement data = ok(body).get("data");
        return data == null || data.isJsonNull() ? null : data.getAsJsonObject();
    }

    /** Logs the user (password PWD) in on the server, not through the screens; returns the answer's data. */
    protected static JsonObject serverLogin(String mobile) throws Exception {
        return data(post("/mobile/user/login", "{\"username\":\"" + mobile + "\",\"password\":\"" + PWD + "\"}"));
    }

    /** The token of a new server login of the user, as the app appends it ("?token=..."). */
    protected static String tokenQuery(String mobile) throws Exception {
        return "?token=" + serverLogin(mobile).get("token").getAsString();
    }

    /** The token the app holds now, as the app appends it ("?token=..."). */
    protected static String appToken() {
        return GlobalContext.getInstance().getToken();
    }

    /** Submits this merchant data for the user; returns the set-up session's "?token=...". */
    protected static String submitMerchant(String mobile, String business) throws Exception {
        String q = tokenQuery(mobile);
        ok(post("/mobile/user/business/regist" + q, business));
        return q;
    }

    /** Issues the reader's keys; the server's review passes waiting merchant data at this call (status "9"). */
    protected static void readerKeys(String q, String device) throws Exception {
        ok(post("/mobile/key/main" + q, "{\"deviceCode\":\"" + device + "\"}"));
        ok(post("/mobile/key/work" + q, "{\"deviceCode\":\"" + device + "\"}"));
    }

    /** A trade of the card on the reader; a passed merchant's first is its test trade (status "0"). */
    protected static JsonObject pay(String q, String device, String amount, String card) throws Exception {
        return data(post("/mobile/trans/pay" + q, "{\"sncode\":\"" + device + "\",\"amount\":\"" + amount
                + "\",\"account\":\"" + card + "\"}"));
    }

    /** The trade on the merchant's reader "SN"+mobile that puts a passed merchant in business. */
    protected static void testTrade(String mobile, String q) throws Exception {
        pay(q, "SN" + mobile, "100.00", "6222020000000000017");
    }

    protected static void setPayPassword(String mobile, String q) throws Exception {
        post("/mobile/user/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"4\"}");
        ok(post("/mobile/user/update" + q, "{\"code\":\"" + smsCode(mobile, "4") + "\",\"payPwd\":\"" + PAY_PWD + "\"}"));
    }

    /**
     * A registered user whose merchant data (BUSINESS) the server has passed (status "9": a test
     * trade is due on the reader "SN"+mobile), or, with inBusiness, who has also made the test trade
     * (status "0", balance 99.40) and set the pay password PAY_PWD. Set up through the server's own
     * calls; returns the mobile.
     */
    protected static String merchant(boolean inBusiness) throws Exception {
        String mobile = registerUser(PWD);
        String q = submitMerchant(mobile, BUSINESS);
        readerKeys(q, "SN" + mobile);
        if (inBusiness) {
            testTrade(mobile, q);
            setPayPassword(mobile, q);
        }
        return mobile;
    }

    // ---------------------------------------------------------------- the phone's services

    /**
     * The phone's storage, mounted, with the app's /sdcard paths inside the run's external storage,
     * and the media store the camera intent and the gallery use.
     */
    protected static void phoneStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constants.path = Environment.getExternalStorageDirectory() + "/myHead/";
        Constants.path_card = Environment.getExternalStorageDirectory() + "/myCard/";
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /**
     * The host's media store, as far as the app needs it: the framework has a file:// camera target
     * scanned here (target SDK below 30) and hands the camera the URI it answers; a picture saved to
     * the gallery gets a new row with a file, written through the row, whose DATA column gives its path.
     */
    public static class MediaStoreHost extends ContentProvider {
        private final Map<Long, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if (arg != null) {
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            }
            return out;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            long id = files.size() + 1;
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
            dir.mkdirs();
            files.put(id, new File(dir, "IMG_" + id + ".jpg"));
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File f = files.get(ContentUris.parseId(uri));
            if (f == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            File f = files.get(ContentUris.parseId(uri));
            if (f != null) {
                c.addRow(new Object[]{f.getPath()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return files.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
        }
    }

    /** Answers the camera intent the screen started with a JPEG written to the file it names; returns the intent. */
    protected static Intent answerCamera(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        BufferedImage picture = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(100, 100, 300, 200);
        ImageIO.write(picture, "jpg", photo);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return camera.intent;
    }

    /** Taps a photo slot under root, picks the camera in the photo dialog, and answers the camera. */
    protected static void photo(Activity host, View root, int slot) throws Exception {
        tap(root.findViewById(slot));
        tap(shown(AlertDialogCard.class).findViewById(R.id.tv_take_photo));
        answerCamera(host);
    }

    /** Bluetooth on with no reader linked, a location fix and the address the geocoder gives for it, the default card. */
    protected static void readerAndLocation() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothManager.getInstance().close();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.05);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setThoroughfare("深南大道");
        address.setSubThoroughfare("1号");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        PresentedCard.reset();
    }

    /** A Bluetooth address no other reader of the run has. */
    protected static String newReaderAddress() {
        long s = System.currentTimeMillis() / 1000;
        int n = readers.incrementAndGet();
        return String.format("00:1B:%02X:%02X:%02X:%02X", (s >> 8) % 256, s % 256, n / 256 % 256, n % 256);
    }

    /** A reader of this name is found by the screen's discovery, start is tapped, and the reader picked from the list. */
    protected static void pickReader(Activity screen, String name, String address, View start) throws Exception {
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance(address);
        shadowOf(reader).setName(name);
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        tap(start);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.getListView() != null && d.getListView().getCount() > 0;
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, picker.getListView().getItemAtPosition(0));
        shadowOf(picker).clickOnItem(0);
    }

    // ---------------------------------------------------------------- reading and driving the screens

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForText(Activity a, int id, String text) throws Exception {
        waitForText(a.getWindow().getDecorView(), id, text);
    }

    protected static void waitForText(final View root, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    /** The view of the tree showing exactly this text. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of the tree showing exactly this text. */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        assertTrue(text, v.isEnabled());
        tap(v);
    }

    protected static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /** The text of a view of the latest dialog. */
    protected static String dialogText(int id) {
        return text(latestDialog().getWindow().getDecorView(), id);
    }

    /** Waits for the latest dialog to show holding the view, and returns the dialog. */
    protected static Dialog dialogWith(final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(id) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing dialog holding the view, and clicks it. */
    protected static void clickInDialog(int id) throws Exception {
        tap(dialogWith(id).findViewById(id));
    }

    /** Clicks the view showing this text in the latest dialog. */
    protected static void clickInDialog(String text) {
        clickText(latestDialog().getWindow().getDecorView(), text);
    }

    /** The newest showing dialog of this kind, waiting for it while the app's tasks run. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T shown(final Class<T> kind) throws Exception {
        final Object[] found = new Object[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                for (int i = dialogs.size() - 1; i >= 0; i--) {
                    if (kind.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                        found[0] = dialogs.get(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return (T) found[0];
    }

    /** Types the code on the app's number pad dialog once it shows, and confirms it. */
    protected static void padEnter(String code) throws Exception {
        Dialog pad = dialogWith(R.id.item_poszhifukuang_zidingyi);
        ((TextView) reach(pad.findViewById(R.id.item_poszhifukuang_zidingyi))).setText(code);
        tap(pad.findViewById(R.id.item_poszhifukuan_queren));
    }

    /** Rows of the list (a pull header and a load-more footer are not rows). */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list's adapter gives for row i. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    protected static void waitForRows(final ListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    /** A finger's tap at the middle of the view, once it is reached, through its window. */
    protected static void touch(View v) {
        reach(v);
        swipe(v, v.getWidth() / 2f, 0, v.getHeight() / 2f);
    }

    /** A finger drag on the view from one height to another. */
    protected static void drag(View list, float fromY, float toY) {
        float[] ys = new float[11];
        for (int i = 0; i <= 10; i++) {
            ys[i] = fromY + (toY - fromY) * i / 10;
        }
        swipe(list, list.getWidth() / 2f, 30, ys);
    }

    /** A finger pulling the layout down by 390 px and letting go. */
    protected static void pull(View layout) {
        swipe(layout, 100, 10, 10, 100, 400);
    }

    /**
     * A finger on the screen at heights of the view, ms apart: down at the first, moves to the
     * others, up at the last 100 ms later. Each event goes to the view's window; then the screen's
     * time runs on until the tap a list posts on the finger's lifting would have come.
     */
    protected static void swipe(View v, float x, long ms, float... ys) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= ys.length; i++) {
            float y = at[1] + ys[Math.min(i, ys.length - 1)];
            assertTrue("the finger leaves the window at " + y, y >= 0 && y < window.getHeight());
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long when = i == ys.length ? (ys.length - 1) * ms + 100 : i * ms;
            MotionEvent e = MotionEvent.obtain(t, t + when, action, at[0] + x, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
    }
}
