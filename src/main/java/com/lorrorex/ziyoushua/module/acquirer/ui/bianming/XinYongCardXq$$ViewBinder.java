/*
 * Binds the views of the credit-card detail screen into the fields of an XinYongCardXq activity,
 * and clears them again. Activity code does not call this class directly; calling ButterKnife.bind
 * on the activity reaches bind(), which resolves each view id in the inflated layout and stores it
 * in the matching field. ButterKnife.unbind reaches unbind(), which nulls the same fields. Bind
 * must run after the layout is set, and the activity's async callbacks rely on the fields being
 * null after unbind.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * Generic over subclasses of XinYongCardXq, so every field it writes must stay non-private in the
 * activity for these direct assignments to compile.
 */
public class XinYongCardXq$$ViewBinder<T extends XinYongCardXq> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, because each view is only needed until
    // it is stored in its field.
    View view;
    // findRequiredView fails at once if the id is absent from the layout; the quoted field name
    // goes into that error message, so a layout missing any of these ids stops the screen before
    // onCreate reaches its first setText.
    view = finder.findRequiredView(source, R.id.xinyon_card_xq_guanbi, "field 'xinyonCardXqGuanbi'");
    // castView converts to the field's declared type, here TextView, and reports the same field
    // name if the view found has another type.
    target.xinyonCardXqGuanbi = finder.castView(view, R.id.xinyon_card_xq_guanbi, "field 'xinyonCardXqGuanbi'");
    view = finder.findRequiredView(source, R.id.xinyoncard_yes_image, "field 'xinyoncardYesImage'");
    target.xinyoncardYesImage = finder.castView(view, R.id.xinyoncard_yes_image, "field 'xinyoncardYesImage'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_one, "field 'activityBiamingXqOne'");
    target.activityBiamingXqOne = finder.castView(view, R.id.activity_biaming_xq_one, "field 'activityBiamingXqOne'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_one_texttwo, "field 'activityBiamingXqOneTexttwo'");
    target.activityBiamingXqOneTexttwo = finder.castView(view, R.id.activity_biaming_xq_one_texttwo, "field 'activityBiamingXqOneTexttwo'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_one_textthree, "field 'activityBiamingXqOneTextthree'");
    target.activityBiamingXqOneTextthree = finder.castView(view, R.id.activity_biaming_xq_one_textthree, "field 'activityBiamingXqOneTextthree'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_game_one, "field 'activityBiamingXqGameOne'");
    target.activityBiamingXqGameOne = finder.castView(view, R.id.activity_biaming_xq_game_one, "field 'activityBiamingXqGameOne'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_two_game_two, "field 'activityBiamingXqTwoGameTwo'");
    target.activityBiamingXqTwoGameTwo = finder.castView(view, R.id.activity_biaming_xq_two_game_two, "field 'activityBiamingXqTwoGameTwo'");
    // This id must be a LinearLayout in the layout, since the activity field has that type and
    // later toggles its visibility.
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_game_layout, "field 'activityBiamingXqGameLayout'");
    target.activityBiamingXqGameLayout = finder.castView(view, R.id.activity_biaming_xq_game_layout, "field 'activityBiamingXqGameLayout'");
    // Bound like the others, although its visibility starts as the layout defines it; the activity
    // shows it only in two of its branches.
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_two, "field 'activityBiamingXqTwo'");
    target.activityBiamingXqTwo = finder.castView(view, R.id.activity_biaming_xq_two, "field 'activityBiamingXqTwo'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_two_textone, "field 'activityBiamingXqTwoTextone'");
    target.activityBiamingXqTwoTextone = finder.castView(view, R.id.activity_biaming_xq_two_textone, "field 'activityBiamingXqTwoTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_three_textone, "field 'activityBiamingXqThreeTextone'");
    target.activityBiamingXqThreeTextone = finder.castView(view, R.id.activity_biaming_xq_three_textone, "field 'activityBiamingXqThreeTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_fore_textone, "field 'activityBiamingXqForeTextone'");
    target.activityBiamingXqForeTextone = finder.castView(view, R.id.activity_biaming_xq_fore_textone, "field 'activityBiamingXqForeTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_five_textone, "field 'activityBiamingXqFiveTextone'");
    target.activityBiamingXqFiveTextone = finder.castView(view, R.id.activity_biaming_xq_five_textone, "field 'activityBiamingXqFiveTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_six_textone, "field 'activityBiamingXqSixTextone'");
    target.activityBiamingXqSixTextone = finder.castView(view, R.id.activity_biaming_xq_six_textone, "field 'activityBiamingXqSixTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_six_texttwo, "field 'activityBiamingXqSixTexttwo'");
    target.activityBiamingXqSixTexttwo = finder.castView(view, R.id.activity_biaming_xq_six_texttwo, "field 'activityBiamingXqSixTexttwo'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_seven_textone, "field 'activityBiamingXqSevenTextone'");
    target.activityBiamingXqSevenTextone = finder.castView(view, R.id.activity_biaming_xq_seven_textone, "field 'activityBiamingXqSevenTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_eight_textone, "field 'activityBiamingXqEightTextone'");
    target.activityBiamingXqEightTextone = finder.castView(view, R.id.activity_biaming_xq_eight_textone, "field 'activityBiamingXqEightTextone'");
    view = finder.findRequiredView(source, R.id.activity_biaming_xq_nine_textone, "field 'activityBiamingXqNineTextone'");
    target.activityBiamingXqNineTextone = finder.castView(view, R.id.activity_biaming_xq_nine_textone, "field 'activityBiamingXqNineTextone'");
  }

  @Override
  public void unbind(T target) {
    // The activity's background tasks check some of these fields for null to detect that this
    // method has already run.
    target.xinyonCardXqGuanbi = null;
    target.xinyoncardYesImage = null;
    target.activityBiamingXqOne = null;
    target.activityBiamingXqOneTexttwo = null;
    target.activityBiamingXqOneTextthree = null;
    target.activityBiamingXqGameOne = null;
    target.activityBiamingXqTwoGameTwo = null;
    target.activityBiamingXqGameLayout = null;
    target.hint = null;
    target.activityBiamingXqTwo = null;
    target.activityBiamingXqTwoTextone = null;
    target.activityBiamingXqThreeTextone = null;
    target.activityBiamingXqForeTextone = null;
    target.activityBiamingXqFiveTextone = null;
    target.activityBiamingXqSixTextone = null;
    target.activityBiamingXqSixTexttwo = null;
    target.activityBiamingXqSevenTextone = null;
    target.activityBiamingXqEightTextone = null;
    target.activityBiamingXqNineTextone = null;
  }
}
