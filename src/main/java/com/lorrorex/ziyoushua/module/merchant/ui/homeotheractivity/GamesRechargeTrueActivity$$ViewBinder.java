/*
 * Binds and clears the six view fields of GamesRechargeTrueActivity for ButterKnife. bind looks up
 * each view by its id in the source and casts it to the field's declared type. unbind sets every
 * field back to null, so the activity stops holding the views.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class GamesRechargeTrueActivity$$ViewBinder<T extends GamesRechargeTrueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a missing id using the quoted field description, so a layout that
   * drops one of these ids fails here when the screen is created.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_games_recharge_true, "field 'backGamesRechargeTrue'");
    target.backGamesRechargeTrue = finder.castView(view, R.id.back_games_recharge_true, "field 'backGamesRechargeTrue'");
    view = finder.findRequiredView(source, R.id.recharge_games_type, "field 'rechargeGamesType'");
    target.rechargeGamesType = finder.castView(view, R.id.recharge_games_type, "field 'rechargeGamesType'");
    view = finder.findRequiredView(source, R.id.recharge_games_id, "field 'rechargeGamesId'");
    target.rechargeGamesId = finder.castView(view, R.id.recharge_games_id, "field 'rechargeGamesId'");
    view = finder.findRequiredView(source, R.id.recharge_games_amount, "field 'rechargeGamesAmount'");
    target.rechargeGamesAmount = finder.castView(view, R.id.recharge_games_amount, "field 'rechargeGamesAmount'");
    view = finder.findRequiredView(source, R.id.recharge_games_money, "field 'rechargeGamesMoney'");
    target.rechargeGamesMoney = finder.castView(view, R.id.recharge_games_money, "field 'rechargeGamesMoney'");
    view = finder.findRequiredView(source, R.id.tv_games_pay, "field 'tvGamesPay'");
    target.tvGamesPay = finder.castView(view, R.id.tv_games_pay, "field 'tvGamesPay'");
  }

  /**
   * Nulls exactly the six fields that bind sets; when a field is added, both methods need the new
   * line.
   */
  @Override public void unbind(T target) {
    target.backGamesRechargeTrue = null;
    target.rechargeGamesType = null;
    target.rechargeGamesId = null;
    target.rechargeGamesAmount = null;
    target.rechargeGamesMoney = null;
    target.tvGamesPay = null;
  }
}
