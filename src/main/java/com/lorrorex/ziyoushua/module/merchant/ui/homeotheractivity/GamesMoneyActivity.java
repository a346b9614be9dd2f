/*
 * Amount picker for one game card. initView reads the gameId and gameName extras to set the title
 * and the three price labels, and initData makes the activity itself the click listener for those
 * labels. onClick checks the phone input against a mobile-number pattern and strips the trailing 元
 * from the tapped label to get the amount. It then asks getGameType for the product code of that
 * game and label, and starts GamesRechargeTrueActivity with a QMoney under "qMoney" and the code
 * under "code". Prices and codes live in two parallel switches that must be kept in step.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.interfaces.AbstractAppActivity;
import com.lorrorex.ziyoushua.module.merchant.bean.QMoney;
import com.lorrorex.ziyoushua.support.util.AppUtil;
import com.lorrorex.ziyoushua.support.util.ToastUtility;

/*****
 * 游戏一卡通不同的金额界面
 */

public class GamesMoneyActivity extends AbstractAppActivity implements View.OnClickListener {
    @Bind(R.id.tv_game_title)
    TextView tvGameTitle;
    @Bind(R.id.et_game_input)
    EditText etGameInput;
    @Bind(R.id.tv_game_money_one)
    TextView tvGameMoneyOne;
    @Bind(R.id.tv_game_money_two)
    TextView tvGameMoneyTwo;
    @Bind(R.id.tv_game_money_three)
    TextView tvGameMoneyThree;
    @Bind(R.id.back_games_input)
    ImageView backGamesInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHideActionBarIfPartOfDecor(false);
        setContentView(R.layout.activity_games_input);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        String gameName = getIntent().getStringExtra("gameName");
        // getInt returns 0 when the gameId extra is absent, which the check below treats as no
        // game. getExtras() itself must be non-null, so this screen expects to be started with
        // extras, as GameRechargeActivity does.
        int gameId = getIntent().getExtras().getInt("gameId");
        if (!"".equals(gameName)) {
            tvGameTitle.setText(gameName);
        }
        if (gameId!=0){
            // Each case sets the prices shown for one game; an id outside 1 to 8 matches no case
            // and leaves the labels as the layout defines them. Example: gameId 7 shows 30元, 60元
            // and 500元.
            switch (gameId) {
                case 1:
                    initMoneyData("10","30","100");
                    break;
                case 2:
                    // Passing null as the third price hides the third label, so games 2 and 8
                    // offer only two amounts.
                    initMoneyData("15","30",null);
                    break;
                case 3:
                    initMoneyData("10","40","100");
                    break;
                case 4:
                    initMoneyData("15","50","100");
                    break;
                case 5:
                    initMoneyData("10","30","50");
                    break;
                case 6:
                    initMoneyData("15","30","100");
                    break;
                case 7:
                    initMoneyData("30","60","500");
                    break;
                case 8:
                    initMoneyData("30","60",null);
                    break;
            }
        }
    }
    /**
     * 设置金额选项的点击监听
     */
    private void initData() {
        tvGameMoneyOne.setOnClickListener(this);
        tvGameMoneyTwo.setOnClickListener(this);
        tvGameMoneyThree.setOnClickListener(this);
    }
    /**
     * 初始化游戏对应的金额
     */
    private void initMoneyData(String gameDataOne,String gameDataTwo,String gameDataThree){
        // The 元 suffix appended here is what onClick strips with substring(0, length - 1), so the
        // label format and that parsing must change together.
        tvGameMoneyOne.setText(gameDataOne+"元");
        tvGameMoneyTwo.setText(gameDataTwo+"元");
        if (gameDataThree!=null){
            tvGameMoneyThree.setText(gameDataThree+"元");
        }else {
           // INVISIBLE rather than GONE keeps the label's space, so the other two labels stay in
           // place.
           tvGameMoneyThree.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast holds because this listener is registered only on the three TextView labels.
        TextView textView = (TextView) v;
        String phone = etGameInput.getText().toString();//手机号
        String gameMoney = textView.getText().toString();//点击选中金额
        String gameCode = getGameType(v);//获取对应游戏代号
        // Proceeds only when the input is an 11-digit number matching the listed prefixes and the
        // label holds more than one character, i.e. more than the bare 元 suffix. Example: '30元'
        // with a valid phone gives the amount '30'.
        if (AppUtil.isCorrect("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))[0-9]{8}$", phone) && gameMoney.length()>1) {
            Intent intent = new Intent();
            intent.setClass(this, GamesRechargeTrueActivity.class);
            Bundle bundle = new Bundle();
            QMoney gameMoney1 = new QMoney();//根据gameId的不同改变充值类型
            // The order type is the visible title, i.e. the gameName extra when it was non-empty.
            gameMoney1.setRechargeType(tvGameTitle.getText().toString());
            gameMoney1.setRechargeId(etGameInput.getText().toString());
            // Amount and money both get the same stripped value; for example, '100元' becomes '100'
            // for each.
            gameMoney1.setRechargeAmount(gameMoney.substring(0, gameMoney.length() - 1));
            gameMoney1.setRechargeMoney(gameMoney.substring(0, gameMoney.length() - 1));
            bundle.putSerializable("qMoney", gameMoney1);
            intent.putExtras(bundle);
            intent.putExtra("code", gameCode);
            startActivity(intent);
        } else {
            // An empty phone gets the prompt to enter one. Any other failure, including a valid
            // phone with a one-character label, shows the format message.
            if ("".equals(phone)){
                ToastUtility.showShort(this, "请输入手机号");
            }else {
                ToastUtility.showShort(this, "手机号格式有误！");
            }
        }
    }
    /*
    * 根据不同的游戏和点击的金额得到不同的代号
    * */
    private String getGameType(View v) {
        int gameId = getIntent().getExtras().getInt("gameId");//游戏类型Id
        // 420 is what is returned when gameId is 0 or outside 1 to 8.
        String gameCode = "420";
        if (gameId!=0) {
            switch (gameId) {
                // Within each game, the first and second labels map to their own codes, and
                // anything else, meaning the third label, falls to the last branch. Example:
                // gameId 3 with the second label gives 428.
                case 1:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "420";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "421";
                    } else {
                        gameCode = "422";
                    }
                    break;
                // For games 2 and 8 the last branch repeats the second label's code; their third
                // label is hidden by initMoneyData.
                case 2:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "425";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "426";
                    } else {
                        gameCode = "426";
                    }
                    break;
                case 3:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "427";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "428";
                    } else {
                        gameCode = "429";
                    }
                    break;
                case 4:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "430";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "431";
                    } else {
                        gameCode = "432";
                    }
                    break;
                case 5:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "433";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "434";
                    } else {
                        gameCode = "435";
                    }
                    break;
                case 6:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "436";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "437";
                    } else {
                        gameCode = "438";
                    }
                    break;
                case 7:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "439";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "440";
                    } else {
                        gameCode = "441";
                    }
                    break;
                case 8:
                    if (v.getId() == R.id.tv_game_money_one) {
                        gameCode = "423";
                    } else if (v.getId() == R.id.tv_game_money_two) {
                        gameCode = "424";
                    } else {
                        gameCode = "424";
                    }
                    break;
            }
        }
        return gameCode;
    }

    /**
     * Only the back image is set up here; the amount labels get their listener in initData.
     */
    private void initListener() {
        backGamesInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
