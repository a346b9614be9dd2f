/*
 * Fills the six view fields of a MainHomeActivity from a layout source and clears them again. bind
 * looks up each id with findRequiredView, which ButterKnife fails with an error naming the field
 * when the id is absent. It then casts the found view to the field's type. unbind sets the same
 * six fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.PullToRefreshLayout;

public class MainHomeActivity$$ViewBinder<T extends MainHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head_main, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head_main, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.img_trade_bill, "field 'imgTradeBill'");
    target.imgTradeBill = finder.castView(view, R.id.img_trade_bill, "field 'imgTradeBill'");
    view = finder.findRequiredView(source, R.id.bt_user_balance, "field 'btUserBalance'");
    target.btUserBalance = finder.castView(view, R.id.bt_user_balance, "field 'btUserBalance'");
    view = finder.findRequiredView(source, R.id.tv_home_balance, "field 'tvHomeBalance'");
    target.tvHomeBalance = finder.castView(view, R.id.tv_home_balance, "field 'tvHomeBalance'");
    // viewToolbarTitle is declared as a plain View, so the found view is assigned directly, with
    // no castView step.
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'viewToolbarTitle'");
    target.viewToolbarTitle = view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Once this runs, the activity's bound fields are null, so any later listener or task callback
   * that touches them would fail.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.imgTradeBill = null;
    target.btUserBalance = null;
    target.tvHomeBalance = null;
    target.viewToolbarTitle = null;
    target.refreshLayout = null;
  }
}
