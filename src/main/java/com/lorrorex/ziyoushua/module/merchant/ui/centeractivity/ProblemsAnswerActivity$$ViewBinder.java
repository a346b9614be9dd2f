/*
 * Connects ProblemsAnswerActivity's back image and its title and content text views to views from
 * the source by id. unbind sets all three fields back to null.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class ProblemsAnswerActivity$$ViewBinder<T extends ProblemsAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If any of the three ids is missing, findRequiredView fails with the quoted field
    // description. castView converts each found view to its field's type.
    View view;
    view = finder.findRequiredView(source, R.id.back_problems_answer, "field 'backProblemsAnswer'");
    target.backProblemsAnswer = finder.castView(view, R.id.back_problems_answer, "field 'backProblemsAnswer'");
    view = finder.findRequiredView(source, R.id.tv_title_problems, "field 'tvTitleProblems'");
    target.tvTitleProblems = finder.castView(view, R.id.tv_title_problems, "field 'tvTitleProblems'");
    view = finder.findRequiredView(source, R.id.tv_content_problems, "field 'tvContentProblems'");
    target.tvContentProblems = finder.castView(view, R.id.tv_content_problems, "field 'tvContentProblems'");
  }

  @Override
  public void unbind(T target) {
    target.backProblemsAnswer = null;
    target.tvTitleProblems = null;
    target.tvContentProblems = null;
  }
}
