/*
 * Screen listing game prepaid cards plus a QQ-coin entry. After binding its views, onCreate
 * attaches a click listener to each row. The QQ-coin row opens QMoneyActivity directly, while each
 * of the eight game rows calls inGameMoney with a fixed id from 1 to 8 and a display name.
 * GamesMoneyActivity later reads these to pick its amount labels and product codes. The back image
 * just finishes the activity.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;

/*****
 * 游戏一卡通
 */
public class GameRechargeActivity extends AbstractAppActivity {
    @Bind(R.id.back_game_recharge)
    ImageView backGameRecharge;
    @Bind(R.id.rl_q_money)
    RelativeLayout rlQMoney;
    @Bind(R.id.rl_shengda_game)
    RelativeLayout rlShengdaGame;
    @Bind(R.id.rl_wangyi_game)
    RelativeLayout rlWangyiGame;
    @Bind(R.id.rl_suohu_game)
    RelativeLayout rlSuohuGame;
    @Bind(R.id.rl_wanmei_game)
    RelativeLayout rlWanmeiGame;
    @Bind(R.id.rl_junmei_game)
    RelativeLayout rlJunmeiGame;
    @Bind(R.id.rl_jinshan_game)
    RelativeLayout rlJinshanGame;
    @Bind(R.id.rl_juren_game)
    RelativeLayout rlJurenGame;
    @Bind(R.id.rl_jiuyou_game)
    RelativeLayout rlJiuyouGame;
    @Bind(R.id.tv_game_recharge)
    TextView tvGameRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHideActionBarIfPartOfDecor(false);
        setContentView(R.layout.activity_game_recharge);
        // Binding has to follow setContentView and come before initListener, since the listeners
        // are attached to the fields that ButterKnife fills in here.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {

    }

    private void initListener() {
        backGameRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The QQ-coin row carries no extras; QMoneyActivity collects its own account number and
        // amount.
        rlQMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameRechargeActivity.this,QMoneyActivity.class));
            }
        });
        // The ids passed here must match the cases in GamesMoneyActivity, which switches on 1 to
        // 8. For instance, 1 yields the labels 10, 30 and 100 there, and the name becomes that
        // screen's title.
        rlShengdaGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(1,"盛大游戏一卡通");
            }
        });
        rlWangyiGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(2,"网易游戏一卡通");
            }
        });
        rlSuohuGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(3,"搜狐游戏一卡通");
            }
        });
        rlWanmeiGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(4,"完美游戏一卡通");
            }
        });
        rlJunmeiGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(5,"骏网游戏一卡通");
            }
        });
        rlJinshanGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(6,"金山游戏一卡通");
            }
        });
        rlJurenGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inGameMoney(7,"巨人游戏一卡通");
            }
        });
        rlJiuyouGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 8 is one of two games, with id 2, for which the next screen hides its third
                // amount.
                inGameMoney(8,"久游游戏一卡通");
            }
        });
    }
    /*
    * 不同的游戏转入到不同金额的界面
    * */
    private void inGameMoney(int i, String gameName) {
        // Both extras are read back by GamesMoneyActivity: gameId through getExtras().getInt,
        // which gives 0 for a missing key, and gameName as that screen's title.
        Intent intent = new Intent();
        intent.setClass(this, GamesMoneyActivity.class);
        intent.putExtra("gameId", i);
        intent.putExtra("gameName", gameName);
        startActivity(intent);
    }
}
