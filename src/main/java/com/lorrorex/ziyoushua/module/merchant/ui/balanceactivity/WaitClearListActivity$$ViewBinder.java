/*
 * Connects the three views of the wait-clear list screen to the activity's fields. bind looks up
 * each id in the source as a required view, casts it to the field's type and stores it. unbind
 * sets the same fields back to null, so the activity no longer holds the views.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;
import com.lorrorex.ziyoushua.module.merchant.dao.widget.RefreshListView;

public class WaitClearListActivity$$ViewBinder<T extends com.lorrorex.ziyoushua.module.merchant.ui.balanceactivity.WaitClearListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when this id is not
    // found in the source.
    view = finder.findRequiredView(source, R.id.back_wait_clear_list, "field 'backWaitClearList'");
    target.backWaitClearList = finder.<ImageView>castView(view, R.id.back_wait_clear_list, "field 'backWaitClearList'");
    view = finder.findRequiredView(source, R.id.lv_list_wait_clear, "field 'lvListWaitClear'");
    target.lvListWaitClear = finder.<RefreshListView>castView(view, R.id.lv_list_wait_clear, "field 'lvListWaitClear'");
    view = finder.findRequiredView(source, R.id.tv_no_wait, "field 'tvNoWait'");
    target.tvNoWait = finder.<TextView>castView(view, R.id.tv_no_wait, "field 'tvNoWait'");
  }

  @Override
  public void unbind(T target) {
    target.backWaitClearList = null;
    target.lvListWaitClear = null;
    target.tvNoWait = null;
  }
}
