/*
 * Implements ButterKnife's ViewBinder for HuangKuanxiayibu. bind looks up six required views in
 * the source by resource id, casts each one to its field's type and stores it in the matching
 * field of the target. unbind nulls the same six fields. ButterKnife.bind and ButterKnife.unbind
 * on the activity call these two methods, so the fields hold views only between those calls.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class HuangKuanxiayibu$$ViewBinder<T extends HuangKuanxiayibu> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing, so a layout that
   * lacks any of these ids stops binding at that view. The description string only names the field
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_xiayibuuser_name, "field 'activityXiayibuuserName'");
    target.activityXiayibuuserName = finder.castView(view, R.id.activity_xiayibuuser_name, "field 'activityXiayibuuserName'");
    view = finder.findRequiredView(source, R.id.activity_xiayibu_cardno, "field 'activityXiayibuCardno'");
    target.activityXiayibuCardno = finder.castView(view, R.id.activity_xiayibu_cardno, "field 'activityXiayibuCardno'");
    view = finder.findRequiredView(source, R.id.activity_xiayibubank_name, "field 'activityXiayibubankName'");
    target.activityXiayibubankName = finder.castView(view, R.id.activity_xiayibubank_name, "field 'activityXiayibubankName'");
    view = finder.findRequiredView(source, R.id.activity_xiayibu_hkmoney, "field 'activityXiayibuHkmoney'");
    target.activityXiayibuHkmoney = finder.castView(view, R.id.activity_xiayibu_hkmoney, "field 'activityXiayibuHkmoney'");
    view = finder.findRequiredView(source, R.id.activity_xiayibu_jymoney, "field 'activityXiayibuJymoney'");
    target.activityXiayibuJymoney = finder.castView(view, R.id.activity_xiayibu_jymoney, "field 'activityXiayibuJymoney'");
    view = finder.findRequiredView(source, R.id.shuaka_queren, "field 'shuakaQueren'");
    target.shuakaQueren = finder.castView(view, R.id.shuaka_queren, "field 'shuakaQueren'");
  }

  @Override public void unbind(T target) {
    target.activityXiayibuuserName = null;
    target.activityXiayibuCardno = null;
    target.activityXiayibubankName = null;
    target.activityXiayibuHkmoney = null;
    target.activityXiayibuJymoney = null;
    target.shuakaQueren = null;
  }
}
