/*
 * Butter Knife binder for GameRechargeActivity: bind looks up each annotated view in the source by
 * its resource id and stores it in the target's package-visible field, cast to that field's
 * declared type, and unbind nulls the same eleven fields. The activity calls
 * ButterKnife.bind(this) after setContentView, so the layout must already be inflated and must
 * contain every id listed here.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

// Generated code from Butter Knife. Do not modify!
public class GameRechargeActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GameRechargeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws with a message naming the field (the third
   * argument) when the id is not in the source; one local view variable is reused for each
   * lookup-and-cast pair.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_game_recharge, "field 'backGameRecharge'");
    // castView converts the found View to the field type: ImageView here, and RelativeLayout or
    // TextView for the fields below. A layout element of another type makes this cast fail.
    target.backGameRecharge = finder.castView(view, R.id.back_game_recharge, "field 'backGameRecharge'");
    view = finder.findRequiredView(source, R.id.rl_q_money, "field 'rlQMoney'");
    target.rlQMoney = finder.castView(view, R.id.rl_q_money, "field 'rlQMoney'");
    view = finder.findRequiredView(source, R.id.rl_shengda_game, "field 'rlShengdaGame'");
    target.rlShengdaGame = finder.castView(view, R.id.rl_shengda_game, "field 'rlShengdaGame'");
    view = finder.findRequiredView(source, R.id.rl_wangyi_game, "field 'rlWangyiGame'");
    target.rlWangyiGame = finder.castView(view, R.id.rl_wangyi_game, "field 'rlWangyiGame'");
    view = finder.findRequiredView(source, R.id.rl_suohu_game, "field 'rlSuohuGame'");
    target.rlSuohuGame = finder.castView(view, R.id.rl_suohu_game, "field 'rlSuohuGame'");
    view = finder.findRequiredView(source, R.id.rl_wanmei_game, "field 'rlWanmeiGame'");
    target.rlWanmeiGame = finder.castView(view, R.id.rl_wanmei_game, "field 'rlWanmeiGame'");
    view = finder.findRequiredView(source, R.id.rl_junmei_game, "field 'rlJunmeiGame'");
    target.rlJunmeiGame = finder.castView(view, R.id.rl_junmei_game, "field 'rlJunmeiGame'");
    view = finder.findRequiredView(source, R.id.rl_jinshan_game, "field 'rlJinshanGame'");
    target.rlJinshanGame = finder.castView(view, R.id.rl_jinshan_game, "field 'rlJinshanGame'");
    view = finder.findRequiredView(source, R.id.rl_juren_game, "field 'rlJurenGame'");
    target.rlJurenGame = finder.castView(view, R.id.rl_juren_game, "field 'rlJurenGame'");
    view = finder.findRequiredView(source, R.id.rl_jiuyou_game, "field 'rlJiuyouGame'");
    target.rlJiuyouGame = finder.castView(view, R.id.rl_jiuyou_game, "field 'rlJiuyouGame'");
    view = finder.findRequiredView(source, R.id.tv_game_recharge, "field 'tvGameRecharge'");
    target.tvGameRecharge = finder.castView(view, R.id.tv_game_recharge, "field 'tvGameRecharge'");
  }

  /**
   * Clears every field bound above so the target no longer holds the views; any field added to
   * bind should also be nulled here.
   */
  @Override
  public void unbind(T target) {
    target.backGameRecharge = null;
    target.rlQMoney = null;
    target.rlShengdaGame = null;
    target.rlWangyiGame = null;
    target.rlSuohuGame = null;
    target.rlWanmeiGame = null;
    target.rlJunmeiGame = null;
    target.rlJinshanGame = null;
    target.rlJurenGame = null;
    target.rlJiuyouGame = null;
    target.tvGameRecharge = null;
  }
}
