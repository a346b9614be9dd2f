/*
 * Butter Knife binder for GamesMoneyActivity: bind fetches the title, the phone input, three
 * amount labels and the back image by resource id and casts each to its field type, and unbind
 * clears those six fields. It runs from ButterKnife.bind(this) in onCreate, after the layout is
 * set.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

// Generated code from Butter Knife. Do not modify!
public class GamesMoneyActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.homeotheractivity.GamesMoneyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * A missing id throws from findRequiredView with the field named in the message; a view of the
   * wrong type fails in castView.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_title, "field 'tvGameTitle'");
    target.tvGameTitle = finder.castView(view, R.id.tv_game_title, "field 'tvGameTitle'");
    view = finder.findRequiredView(source, R.id.et_game_input, "field 'etGameInput'");
    target.etGameInput = finder.castView(view, R.id.et_game_input, "field 'etGameInput'");
    // The three amount labels are TextView fields, which GamesMoneyActivity relies on when it
    // casts the clicked view to TextView.
    view = finder.findRequiredView(source, R.id.tv_game_money_one, "field 'tvGameMoneyOne'");
    target.tvGameMoneyOne = finder.castView(view, R.id.tv_game_money_one, "field 'tvGameMoneyOne'");
    view = finder.findRequiredView(source, R.id.tv_game_money_two, "field 'tvGameMoneyTwo'");
    target.tvGameMoneyTwo = finder.castView(view, R.id.tv_game_money_two, "field 'tvGameMoneyTwo'");
    view = finder.findRequiredView(source, R.id.tv_game_money_three, "field 'tvGameMoneyThree'");
    target.tvGameMoneyThree = finder.castView(view, R.id.tv_game_money_three, "field 'tvGameMoneyThree'");
    view = finder.findRequiredView(source, R.id.back_games_input, "field 'backGamesInput'");
    target.backGamesInput = finder.castView(view, R.id.back_games_input, "field 'backGamesInput'");
  }

  /**
   * Nulls every field bound above; keep this list in step with bind.
   */
  @Override
  public void unbind(T target) {
    target.tvGameTitle = null;
    target.etGameInput = null;
    target.tvGameMoneyOne = null;
    target.tvGameMoneyTwo = null;
    target.tvGameMoneyThree = null;
    target.backGamesInput = null;
  }
}
