/*
 * Runs the merchant home screen: a balance figure, an auto-advancing banner with page dots, and
 * entry points that open other screens only when the business status allows it. onCreate binds the
 * views, then runs initView, initData and initListener in that order, because the dots need the
 * pager from initView and the image list from initData. Every onStart starts BalanceDataTask and
 * allDataTask. Their results overwrite the balance text, the money fields, the business status in
 * GlobalContext's user data, and the prefs cache that initSaveData reads. A Handler moves the
 * banner every four seconds until onDestroy clears it, and dialogs prompt for an update,
 * verification or a test transaction.
 */
package com.lorrorex.ziyoushua.module.merchant.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.interfaces.AsyncTaskLoaderResult;
import com.lorrorex.ziyoushua.interfaces.LoadingDataAsyncTask;
import com.lorrorex.ziyoushua.module.acquirer.ui.ActivityWebView;
import com.lorrorex.ziyoushua.module.acquirer.ui.AlertDialogRenzhen;
import com.lorrorex.ziyoushua.module.acquirer.ui.BtKuangjiaActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ShengCaiBaoActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.ZhangDanActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.activity_ceshijiaoyi;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.PhoneRechargeActivity;
import com.lorrorex.ziyoushua.module.acquirer.ui.bianming.XinyongkaHuangK;
import com.lorrorex.ziyoushua.module.merchant.bean.BalanceData;
import com.lorrorex.ziyoushua.module.merchant.bean.MainHomeData;
import com.lorrorex.ziyoushua.module.merchant.bean.TreasureData;
import com.lorrorex.ziyoushua.module.merchant.bean.UserData;
import com.lorrorex.ziyoushua.module.merchant.dao.BalanceDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.TreasureDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.UserDataDao;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimple;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.AlertDialogSimpleTwo;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PullToRefreshLayout;
import com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.BalanceActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.UserCenterActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.centeractivity.personalcenter.MerchantOpenActivity;
import com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GameRechargeActivity;
import com.lorrorex.ziyoushua.support.asyncdrawable.BitmapDownloader;
import com.lorrorex.ziyoushua.support.file.FileLocationMethod;
import com.lorrorex.ziyoushua.support.file.FileManager;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.image.ImageUtility;
import com.lorrorex.ziyoushua.support.util.MyActivityManager;
import com.lorrorex.ziyoushua.support.util.SharedUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;
import com.lorrorex.ziyoushua.support.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainHomeActivity extends AbstractAppActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, so nothing may read them
     * earlier.
     */
    @Bind(R.id.img_head_main)
    ImageView imgHead;
    @Bind(R.id.img_trade_bill)
    ImageView imgTradeBill;
    @Bind(R.id.bt_user_balance)
    LinearLayout btUserBalance;

    @Bind(R.id.tv_home_balance)
    TextView tvHomeBalance;
    @Bind(R.id.view_toolbar_title)
    View viewToolbarTitle;
    @Bind(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;

    /**
     * Banner pictures in page order. The list alternates two pictures, which is why the dot row
     * has guidelist.size() - 2 = 2 dots and uses position % 2 as the active dot.
     */
    private static final int[] images = new int[]{
            R.mipmap.one,
            R.mipmap.credit_apply,
            R.mipmap.one,
            R.mipmap.credit_apply
    };
    /**
     * Holds one ImageView per entry of images, built once in initData and reused for every adapter
     * position.
     */
    private List<ImageView> guidelist;
    private ViewPager viewPager;

    private LinearLayout llpoint;

    /**
     * These texts are shown, and passed to BalanceActivity, until cached prefs or BalanceDataTask
     * replace them. balanceWithDraw has no prefs entry, so it keeps "0.00" until that task
     * succeeds.
     */
    private String balance = "￥0.00";
    private String todayIncome = "￥0.00";
    private String totalIncome = "￥0.00";
    private String bill = "￥0.00";
    private String balanceWithDraw = "0.00";

    private AlertDialogSimple authenDialog, versionDialog;
    private AlertDialogSimpleTwo versionDialogtwo;
    private AlertDialogRenzhen renzhenDialog;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_home_main);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        // initView assigns viewPager and llpoint. initData then fills guidelist, adds the dots and
        // reads the pager's current item. initListener needs the bound views.
        initView();
        initData();
        initListener();
        viewPager.setAdapter(new guideAdapter());
        // Starting near the middle of the 1000 pages lets the user swipe both ways. Here 498 % 4 =
        // 2 shows the third image, and 498 % 2 = 0 matches the first dot, which initData has
        // already enabled.
        viewPager.setCurrentItem(498);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both manual swipes and the Handler's automatic
                // advance.
                updatePoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Shows a one-button dialog whose confirm opens activity_ceshijiaoyi and closes this screen.
     * It is called from onStart and from both home-data tasks whenever the business status is "9".
     */
    private void initceshijiaoyiDialog() {
        renzhenDialog = new AlertDialogRenzhen(this, R.style.selectCardDialog, new AlertDialogRenzhen.LeaveMyDialogListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_simple_right:
                        renzhenDialog.dismiss();
                        startActivity(new Intent(MainHomeActivity.this, activity_ceshijiaoyi.class));
                        finish();
                        break;

                }
            }

        });
        renzhenDialog.show();
        renzhenDialog.setTitleText("商户资料已提交，请刷卡测试交易");
        renzhenDialog.setButtonRight("确定", getResources().getColor(R.color.orange));
    }

    /**
     * Restores the four money texts cached under keys made of the saved mobile followed by a name;
     * for example, mobile "abc" gives the key "abcbalance". Values are used only when all four
     * keys are non-empty; otherwise every default stays, so cached and default values are never
     * mixed.
     */
    private void initSaveData() {
        String mobile = SharedUtil.getShared(this, "mobile", "");
        boolean isBalance = false;
        boolean isTodayIncome = false;
        boolean isTotalIncome = false;
        boolean isBill = false;
        if (!"".equals(SharedUtil.getShared(this, mobile + "balance", ""))) {
            isBalance = true;
        }
        if (!"".equals(SharedUtil.getShared(this, mobile + "todayIncome", ""))) {
            isTodayIncome = true;
        }
        if (!"".equals(SharedUtil.getShared(this, mobile + "totalIncome", ""))) {
            isTotalIncome = true;
        }
        if (!"".equals(SharedUtil.getShared(this, mobile + "bill", ""))) {
            isBill = true;
        }
        if (isBalance && isTodayIncome && isTotalIncome && isBill) {
            balance = SharedUtil.getShared(this, mobile + "balance", "");
            todayIncome = SharedUtil.getShared(this, mobile + "todayIncome", "");
            totalIncome = SharedUtil.getShared(this, mobile + "totalIncome", "");
            bill = SharedUtil.getShared(this, mobile + "bill", "");
            // Only the balance is displayed; the other three are kept for the BalanceActivity
            // extras.
            tvHomeBalance.setText(balance);
        }
    }

    private void initData() {
        initSaveData();
        guidelist = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(images[i]);
            guidelist.add(imageView);
        }
        // Before the adapter is set the pager's current item is 0, so updatePoint enables the
        // first dot.
        initPoints();
        updatePoint();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When ud is null, both the status check and the avatar load are skipped, but the two
        // tasks below still start.
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud != null) {
            UserData.BusinessEntity be = ud.getBusiness();
            if (be != null) {
                // The caller can pass extra "csyes" with the value "yes" to suppress the
                // test-transaction dialog on this start. Any other value, or no extra, lets status
                // "9" show it.
                String yes = getIntent().getStringExtra("csyes");
                if (!"yes".equals(yes)) {
                    if ("9".equals(be.getStatus())) {
                        initceshijiaoyiDialog();
                    }
                }
            }
        }
        // Both requests run on every onStart, so coming back from another screen refreshes the
        // balance and the business status.
        new BalanceDataTask(this).execute();
        new allDataTask(this).execute();

        UserData.UserEntity userEntity = ud != null ? ud.getUser() : null;
        if (userEntity != null) {
            // The avatar URL is the image base taken from the user data, followed by the head
            // picture name.
            String urlPic = ud.getImgUrl() + userEntity.getHeadPic();
            ImageView imageView = new ImageView(this);
            // The download targets a detached ImageView. The visible avatar is instead decoded
            // from the file that FileManager maps the URL to, and stays unchanged when no bitmap
            // results.
            BitmapDownloader.getInstance().downContentPic(imageView, urlPic);
            try {
                Bitmap bitmap = ImageUtility.getRoundedCornerPic(FileManager.getFilePathFromUrl(urlPic, FileLocationMethod.avatar_small), 0, 0, 100);
                if (bitmap != null) {
                    imgHead.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                // Any failure while reading or decoding the file is printed and ignored, so the
                // previous avatar remains.
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= 19) {// 小于 19 表示 小于4.4的
            // The toolbar title view is made visible only on API 19 and above, together with the
            // translucent status bar.
            viewToolbarTitle.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
        }
        viewPager = (ViewPager) findViewById(R.id.vp_theme);
        llpoint = (LinearLayout) findViewById(R.id.ll_point_group);
        // Starts the banner loop. The first message fires after 4000 ms, by which time onCreate
        // has set the adapter, and each message schedules the next one.
        handler.sendEmptyMessageDelayed(0, 4000);
        // If the local version string differs from the server's, the update dialog shows and the
        // verification prompt is skipped. Only when they match is a user with no business record
        // and first == 1 asked to verify.
        if (!getString(R.string.versions).equals(GlobalContext.getInstance().getVersion().getVersion())) {
            initVersionDialog();
        } else {
            if (GlobalContext.getInstance().getUserAllData().getBusiness() == null && 1 == GlobalContext.getInstance().getUserAllData().getUser().getFirst()) {
                initAuthenticationDialog();
            }
        }
    }

    /**
     * Gate shared by the entry methods below. With no user data nothing happens; a business with
     * status "0" opens the target screen; any other status shows the server's status description
     * as a toast; no business record opens the verification dialog.
     */
    public void xingyongkahk(View view) {
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud == null) {
            return;
        }
        if (ud.getBusiness() != null) {
            if ("0".equals(ud.getBusiness().getStatus())) {
                Intent intent = new Intent(this, XinyongkaHuangK.class);
                startActivity(intent);
            } else {
                ToastUtility.showShort(this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
            }
        } else {
            initAuthenticationDialog();
        }
    }

    public void shoujichongzhi(View view) {
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud == null) {
            return;
        }
        if (ud.getBusiness() != null) {
            if ("0".equals(ud.getBusiness().getStatus())) {
                Intent intent = new Intent(this, PhoneRechargeActivity.class);
                startActivity(intent);
            } else {
                ToastUtility.showShort(this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
            }
        } else {
            initAuthenticationDialog();
        }
    }

    public void game(View view) {
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud == null) {
            return;
        }
        if (ud.getBusiness() != null) {
            if ("0".equals(ud.getBusiness().getStatus())) {
                Intent intent = new Intent(this, GameRechargeActivity.class);
                startActivity(intent);
            } else {
                ToastUtility.showShort(this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
            }
        } else {
            initAuthenticationDialog();
        }
    }

    public void shoukuang(View view) {
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud == null) {
            return;
        }
        if (ud.getBusiness() != null) {
            if ("0".equals(ud.getBusiness().getStatus())) {
                Intent intent = new Intent(this, BtKuangjiaActivity.class);
                startActivity(intent);
                // Unlike the other entries, this one also finishes the home screen after starting
                // its target.
                finish();
            } else {
                ToastUtility.showShort(this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
            }
        } else {
            initAuthenticationDialog();
        }
    }

    public void zhangdan(View view) {
        UserData ud = GlobalContext.getInstance().getUserAllData();
        if (ud == null) {
            return;
        }
        if (ud.getBusiness() != null) {
            if ("0".equals(ud.getBusiness().getStatus())) {
                Intent intent = new Intent(this, ZhangDanActivity.class);
                startActivity(intent);
            } else {
                ToastUtility.showShort(this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
            }
        } else {
            initAuthenticationDialog();
        }
    }

    /**
     * The treasure calls need only the login token, so this entry has no merchant gate.
     */
    public void shengcaibao(View view) {
        startActivity(new Intent(this, ShengCaiBaoActivity.class));
    }

    /**
     * Makes the banner look endless: 1000 positions map onto the four ImageViews by position % 4.
     * For example, position 499 uses guidelist[3].
     */
    class guideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 1000;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // One view serves many positions, and destroyItem removes nothing, so the view may
            // still sit in the pager from an earlier position. It is detached first, because
            // adding a child that already has a parent throws.
            View view = guidelist.get(position % guidelist.size());
            // 当前布局是否有父控件 ？ 有的话 将此item从父控件剔除
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) ((ImageView) guidelist.get(position % guidelist.size())).getParent();
                parent.removeView(guidelist.get(position % guidelist.size()));
            } else {
                // The click listener is set only when the view has no parent, which covers its
                // first use. On later reuse the captured position still gives the same index,
                // because it is reduced modulo the list size.
                ImageView imageView = (ImageView) view;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Indexes 1 and 3 open ActivityWebView; indexes 0 and 2 do nothing.
                        if (position % guidelist.size() == 0) {

                        } else if (position % guidelist.size() == 1) {
                            Intent intent = new Intent(MainHomeActivity.this, ActivityWebView.class);
                            startActivity(intent);
                        } else if (position % guidelist.size() == 2) {

                        } else if (position % guidelist.size() == 3) {
                            Intent intent = new Intent(MainHomeActivity.this, ActivityWebView.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Adds guidelist.size() - 2 dots, each 7 dp square. Every dot after the first gets a 15-pixel
     * left margin. With four images this gives two dots.
     */
    private void initPoints() {
        // 循环加载相应个数的点
        for (int i = 0; i < guidelist.size() - 2; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(7),
                    Utility.dip2px(7));
            if (i != 0)
                params.leftMargin = 15;
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.point_selector);
            llpoint.addView(view);
        }
    }

    private void updatePoint() {
        // Maps the pager position to a dot by position % (guidelist.size() - 2). For example,
        // position 499 % 2 = 1 enables the second dot and disables every other one, so
        // point_selector draws both states. A guidelist of size two would make this modulus zero.
        int currentPage = viewPager.getCurrentItem() % (guidelist.size() - 2);
        for (int i = 0; i < llpoint.getChildCount(); i++) {
            llpoint.getChildAt(i).setEnabled(i == currentPage);
        }
    }


    private void initListener() {
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainHomeActivity.this, UserCenterActivity.class));
            }
        });

        // Uses the same status gate as the entry methods, reading the user data straight from
        // GlobalContext. On status "0" the five current money texts go to BalanceActivity as
        // extras.
        btUserBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalContext.getInstance().getUserAllData().getBusiness() != null) {
                    if ("0".equals(GlobalContext.getInstance().getUserAllData().getBusiness().getStatus())) {
                        Intent intent = new Intent();
                        intent.setClass(MainHomeActivity.this, BalanceActivity.class);
                        intent.putExtra("balance", balance);
                        intent.putExtra("todayIncome", todayIncome);
                        intent.putExtra("totalIncome", totalIncome);
                        intent.putExtra("bill", bill);
                        intent.putExtra("balanceWithDraw", balanceWithDraw);
                        startActivity(intent);
                    } else {
                        ToastUtility.showShort(MainHomeActivity.this, GlobalContext.getInstance().getUserAllData().getBusiness().getStatusDesc());
                    }
                } else {
                    initAuthenticationDialog();
                }

            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-to-refresh uses mainDataTask, the only task that reports back to
                // refreshLayout.
                new mainDataTask(MainHomeActivity.this).execute();
            }
        });
    }

    /**
     * Each message advances the banner one page, which also fires onPageSelected to move the dot.
     * It then re-posts itself with the same 4000 ms delay, forming a loop that only onDestroy
     * stops.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 4000);
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so the loop cannot touch viewPager after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*
    * 监听keyDown
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 返回键
            // Pressing back twice within 2000 ms exits. Presses at t and t+1500 close every
            // activity through MyActivityManager and end the process. A second press at t+2500
            // only shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                MyActivityManager.getInstance().finishAllActivity();
                finish();
                System.exit(0);
            }
            consume = true;//屏蔽返回键
        } else {
            // Any other key keeps the default handling.
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    /**
     * In the verification prompt, the left button only dismisses. The right button dismisses and
     * opens MerchantOpenActivity. Each call builds a new dialog and stores it in authenDialog.
     */
    private void initAuthenticationDialog() {
        authenDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_simple_left:
                        authenDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        authenDialog.dismiss();
                        startActivity(new Intent(MainHomeActivity.this, MerchantOpenActivity.class));
                        break;
                }
            }

        });
        authenDialog.show();
        authenDialog.setTitleText("进行商户资料认证");
        authenDialog.setButtonLeft("稍后再说", getResources().getColor(R.color.gray));
        authenDialog.setButtonRight("去认证", getResources().getColor(R.color.orange));
    }

    private void initVersionDialog() {
        // A forceUpdate value of "1" shows a dialog whose only button opens the download without
        // dismissing it. Any other value shows a dialog that both buttons dismiss, with a later
        // option on the left.
        if ("1".equals(GlobalContext.getInstance().getVersion().getForceUpdate())) {


            versionDialogtwo = new AlertDialogSimpleTwo(this, R.style.selectCardDialog, new AlertDialogSimpleTwo.LeaveMyDialogListener() {
                public void onClick(View v) {
                    switch (v.getId()) {

                        case R.id.bt_simple_right:
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Date dt = new Date();
                            Long time = dt.getTime();
                            // Appends the current epoch milliseconds as a time query, so each
                            // opened download URL differs.
                            Uri content_url = Uri.parse(GlobalContext.getInstance().getVersion().getDownloadUrl() + "?time=" + time);
                            intent.setData(content_url);
                            startActivity(intent);
                            break;
                    }
                }
            });
            // 强制更新时屏蔽返回键
            versionDialogtwo.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // Returning true for every key event, not only back, means the dialog reacts to
                // none of them.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    }
                    return true;
                }
            });
            versionDialogtwo.show();
            versionDialogtwo.setTitleText(GlobalContext.getInstance().getVersion().getVersion() + "版本更新");
            versionDialogtwo.setInitContent(GlobalContext.getInstance().getVersion().getDesc());
            versionDialogtwo.setButtonRight("马上更新", getResources().getColor(R.color.orange));
        } else {
            versionDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.bt_simple_left:
                            versionDialog.dismiss();
                            break;
                        case R.id.bt_simple_right:
                            versionDialog.dismiss();
                            Date dt = new Date();
                            Long time = dt.getTime();
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(GlobalContext.getInstance().getVersion().getDownloadUrl() + "?time=" + time);
                            intent.setData(content_url);
                            startActivity(intent);
                            break;
                    }
                }

            });
            versionDialog.show();
            versionDialog.setTitleText(GlobalContext.getInstance().getVersion().getVersion() + "版本更新");
            versionDialog.setInitContent(GlobalContext.getInstance().getVersion().getDesc());
            versionDialog.setButtonLeft("稍后更新", getResources().getColor(R.color.gray));
            versionDialog.setButtonRight("马上更新", getResources().getColor(R.color.orange));
        }
    }

    /*
        * 获取首页数据
        */
    private class allDataTask extends LoadingDataAsyncTask<Activity, String, Result<MainHomeData>> {
        public allDataTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<MainHomeData>> re) {
            super.onPostExecute(re);
        }


        @Override
        public Result<MainHomeData> doTaskInBackground(String... param) throws AppException {
            UserDataDao dao = new UserDataDao();
            String token = SharedUtil.getShared(MainHomeActivity.this, "token", "");
            return dao.requestMainData(token);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<MainHomeData>> result) {
            AppException exception = result.exception;
            Result<MainHomeData> data = result.data;
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    if (data.getDatum().getBusiness() != null) {
                        GlobalContext.getInstance().getUserAllData().getBusiness().setStatus(data.getDatum().getBusiness().getStatus());
                        GlobalContext.getInstance().getUserAllData().getBusiness().setStatusName(data.getDatum().getBusiness().getStatusName());
                        GlobalContext.getInstance().getUserAllData().getBusiness().setStatusDesc(data.getDatum().getBusiness().getStatusDesc());
                        // Status "9" also shows the test-transaction dialog, as onStart does.
                        if("9".equals(data.getDatum().getBusiness().getStatus())){
                            initceshijiaoyiDialog();
                        }
                        // The balance text is updated only when the response has a business
                        // record.
                        tvHomeBalance.setText(getString(R.string.sign_money) + data.getDatum().getTreasure().getBalance());
                    }
                } else {
                    if ("33333".equals(data.getmCode())) {
                        restartLogin();
                    } else {
                        ToastUtility.showShort(MainHomeActivity.this, data.getmMessage());
                    }
                }
            } else {
                handleException(exception);
            }
        }
    }

    /*
    * 首页刷新
    */
    private class mainDataTask extends LoadingDataAsyncTask<Activity, String, Result<MainHomeData>> {
        public mainDataTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<MainHomeData>> re) {
            super.onPostExecute(re);
        }


        @Override
        public Result<MainHomeData> doTaskInBackground(String... param) throws AppException {
            UserDataDao dao = new UserDataDao();
            String token = SharedUtil.getShared(MainHomeActivity.this, "token", "");
            return dao.requestMainData(token);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<MainHomeData>> result) {
            AppException exception = result.exception;
            Result<MainHomeData> data = result.data;
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    if (data.getDatum().getBusiness() != null) {
                        GlobalContext.getInstance().getUserAllData().getBusiness().setStatus(data.getDatum().getBusiness().getStatus());
                        GlobalContext.getInstance().getUserAllData().getBusiness().setStatusName(data.getDatum().getBusiness().getStatusName());
                        GlobalContext.getInstance().getUserAllData().getBusiness().setStatusDesc(data.getDatum().getBusiness().getStatusDesc());
                        tvHomeBalance.setText(getString(R.string.sign_money) + data.getDatum().getTreasure().getBalance());
                        if("9".equals(data.getDatum().getBusiness().getStatus())){

                            initceshijiaoyiDialog();
                        }
                    }
                    refreshLayout.refreshFinish(0);
                } else {
                    if ("33333".equals(data.getmCode())) {
                        refreshLayout.refreshFinish(1);
                        restartLogin();
                    } else {
                        refreshLayout.refreshFinish(1);
                    }
                }
            } else {
                refreshLayout.refreshFinish(1);
                handleException(exception);
            }
        }
    }


    /*
       * 获取余额宝数据
       */
    private class TreasureDataTask extends LoadingDataAsyncTask<Activity, String, Result<TreasureData>> {
        public TreasureDataTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<TreasureData>> re) {
            super.onPostExecute(re);
        }


        @Override
        public Result<TreasureData> doTaskInBackground(String... param) throws AppException {
            TreasureDataDao dao = new TreasureDataDao();
            return dao.requestTreasureData();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<TreasureData>> result) {
            AppException exception = result.exception;
            Result<TreasureData> data = result.data;
            if (exception == null && data != null) {
                if (data.isSuccess()) {
                    String todayIncomeText = getString(R.string.sign_money) + data.getDatum().getTodayIncome();
                    String totalIncomeText = getString(R.string.sign_money) + data.getDatum().getTotalIncome();
                }
            } else {
                handleException(exception);
            }
        }
    }

    /**
     * On a successful result with data, it updates the displayed balance and all five money
     * fields. It then caches four of them under mobile-prefixed keys, which initSaveData reads the
     * next time the activity is created.
     */
    private class BalanceDataTask extends LoadingDataAsyncTask<Activity, String, Result<BalanceData>> {
        public BalanceDataTask(Activity context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<Result<BalanceData>> re) {
            super.onPostExecute(re);
        }


        @Override
        public Result<BalanceData> doTaskInBackground(String... param) throws AppException {
            BalanceDataDao dao = new BalanceDataDao();
            return dao.requestBalanceData();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<Result<BalanceData>> result) {
            AppException exception = result.exception;
            Result<BalanceData> data = result.data;
            if (exception == null && data != null) {
                // A successful response with null data is ignored, so the earlier values stay.
                if (data.isSuccess() && data.getDatum() != null) {
                    tvHomeBalance.setText(getString(R.string.sign_money) + data.getDatum().getBalance());
                    balance = getString(R.string.sign_money) + data.getDatum().getBalance();
                    todayIncome = getString(R.string.sign_money) + data.getDatum().getTodayIncome();
                    totalIncome = getString(R.string.sign_money) + data.getDatum().getTotalIncome();
                    bill = getString(R.string.sign_money) + data.getDatum().getbill();
                    balanceWithDraw = data.getDatum().getBalanceWithDraw();
                    // The mobile prefix keeps cached values apart per account, so logging in with
                    // another mobile reads a different set of keys.
                    String mobile = SharedUtil.getShared(MainHomeActivity.this, "mobile", "");
                    SharedUtil.putShared(MainHomeActivity.this, mobile + "balance", balance);
                    SharedUtil.putShared(MainHomeActivity.this, mobile + "todayIncome", todayIncome);
                    SharedUtil.putShared(MainHomeActivity.this, mobile + "totalIncome", totalIncome);
                    SharedUtil.putShared(MainHomeActivity.this, mobile + "bill", bill);

                }
            } else {
                handleException(exception);
            }
        }
    }
}
