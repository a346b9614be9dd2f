/*
 * Connects ProblemsActivity's back image, feedback link text and question list to views from the
 * source by id. unbind clears all three fields.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class ProblemsActivity$$ViewBinder<T extends ProblemsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, which fails with the quoted field description if the id
    // is absent. castView then converts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.back_problems, "field 'backProblems'");
    target.backProblems = finder.castView(view, R.id.back_problems, "field 'backProblems'");
    view = finder.findRequiredView(source, R.id.tv_in_feedbck, "field 'tvInFeedbck'");
    target.tvInFeedbck = finder.castView(view, R.id.tv_in_feedbck, "field 'tvInFeedbck'");
    view = finder.findRequiredView(source, R.id.lv_problems, "field 'lvProblems'");
    target.lvProblems = finder.castView(view, R.id.lv_problems, "field 'lvProblems'");
  }

  @Override
  public void unbind(T target) {
    target.backProblems = null;
    target.tvInFeedbck = null;
    target.lvProblems = null;
  }
}
