/*
 * Connects FeedbackActivity's three view fields to views from its layout. bind looks up the back
 * image, the submit button and the text box by id on the given source and stores each one into the
 * target. unbind clears the same fields.
 */
package com.lorrorex.ziyoushua.module.merchant.ui.centeractivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so the layout
    // must contain all three ids.
    View view;
    view = finder.findRequiredView(source, R.id.back_feedback, "field 'backFeedback'");
    target.backFeedback = finder.castView(view, R.id.back_feedback, "field 'backFeedback'");
    view = finder.findRequiredView(source, R.id.bt_feedback_submit, "field 'btFeedbackSubmit'");
    target.btFeedbackSubmit = finder.castView(view, R.id.bt_feedback_submit, "field 'btFeedbackSubmit'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedback_content, "field 'feedbackContent'");
  }

  @Override
  public void unbind(T target) {
    target.backFeedback = null;
    target.btFeedbackSubmit = null;
    target.feedbackContent = null;
  }
}
