/*
 * Connects ZhangDanXQActivity's view fields to the views in its layout. ButterKnife.bind(activity)
 * reaches bind, which looks up each id in the source, casts the view to the field's declared type
 * and stores it on the target. ButterKnife.unbind reaches unbind, which sets the same fields back
 * to null. So bind must run after setContentView and before any bound field is read, and no field
 * should be read after unbind.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * The type parameter accepts ZhangDanXQActivity or any subclass, so one binder serves both, since
 * all fields are assigned through the declared activity type.
 */
public class ZhangDanXQActivity$$ViewBinder<T extends ZhangDanXQActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where views are looked up (an activity or a view, passed as source). The
   * quoted field description is used only to build error messages if a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so every id here must exist
    // in activity_zhang_dan_xq, or bind fails on the first missing one.
    view = finder.findRequiredView(source, R.id.zhangdanxq_jine, "field 'zhangdanxqJine'");
    // castView converts the found View to the field's type. If the layout declares a different
    // widget class for this id, it throws with the same field description.
    target.zhangdanxqJine = finder.castView(view, R.id.zhangdanxq_jine, "field 'zhangdanxqJine'");
    view = finder.findRequiredView(source, R.id.xq_guding_xiaofeitwo, "field 'xqGudingXiaofeitwo'");
    target.xqGudingXiaofeitwo = finder.castView(view, R.id.xq_guding_xiaofeitwo, "field 'xqGudingXiaofeitwo'");
    view = finder.findRequiredView(source, R.id.xq_guding_qinsuangzhuantaitwo, "field 'xqGudingQinsuangzhuantaitwo'");
    target.xqGudingQinsuangzhuantaitwo = finder.castView(view, R.id.xq_guding_qinsuangzhuantaitwo, "field 'xqGudingQinsuangzhuantaitwo'");
    view = finder.findRequiredView(source, R.id.xq_guding_qinsuangzhuantaithree, "field 'xqGudingQinsuangzhuantaithree'");
    target.xqGudingQinsuangzhuantaithree = finder.castView(view, R.id.xq_guding_qinsuangzhuantaithree, "field 'xqGudingQinsuangzhuantaithree'");
    // This one is a LinearLayout rather than a TextView; transactionFailed hides it as a whole to
    // drop the settlement row.
    view = finder.findRequiredView(source, R.id.qingsuang_linear, "field 'qingsuangLinear'");
    target.qingsuangLinear = finder.castView(view, R.id.qingsuang_linear, "field 'qingsuangLinear'");
    view = finder.findRequiredView(source, R.id.xq_guding_jiaoyizhuantaitwo, "field 'xqGudingJiaoyizhuantaitwo'");
    target.xqGudingJiaoyizhuantaitwo = finder.castView(view, R.id.xq_guding_jiaoyizhuantaitwo, "field 'xqGudingJiaoyizhuantaitwo'");
    view = finder.findRequiredView(source, R.id.zhangdan_yinghang, "field 'zhangdanYinghang'");
    target.zhangdanYinghang = finder.castView(view, R.id.zhangdan_yinghang, "field 'zhangdanYinghang'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_zdbh, "field 'zhangdanxqZdbh'");
    target.zhangdanxqZdbh = finder.castView(view, R.id.zhangdanxq_zdbh, "field 'zhangdanxqZdbh'");
    view = finder.findRequiredView(source, R.id.activity_xq_dingdanhaoma, "field 'activityXqDingdanhaoma'");
    target.activityXqDingdanhaoma = finder.castView(view, R.id.activity_xq_dingdanhaoma, "field 'activityXqDingdanhaoma'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_shijian, "field 'zhangdanxqShijian'");
    target.zhangdanxqShijian = finder.castView(view, R.id.zhangdanxq_shijian, "field 'zhangdanxqShijian'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_qiangoudan_image, "field 'zhangdanxqQiangoudanImage'");
    target.zhangdanxqQiangoudanImage = finder.castView(view, R.id.zhangdanxq_qiangoudan_image, "field 'zhangdanxqQiangoudanImage'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_yinghanka_image, "field 'zhangdanxqYinghankaImage'");
    target.zhangdanxqYinghankaImage = finder.castView(view, R.id.zhangdanxq_yinghanka_image, "field 'zhangdanxqYinghankaImage'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_yinghanka_imagetwo, "field 'zhangdanxqYinghankaImagetwo'");
    target.zhangdanxqYinghankaImagetwo = finder.castView(view, R.id.zhangdanxq_yinghanka_imagetwo, "field 'zhangdanxqYinghankaImagetwo'");
    // This is a RelativeLayout container; several branches in the activity set it to GONE to
    // remove the order-slip area.
    view = finder.findRequiredView(source, R.id.zhangdan_relativelayout_one, "field 'zhangdanRelativelayoutOne'");
    target.zhangdanRelativelayoutOne = finder.castView(view, R.id.zhangdan_relativelayout_one, "field 'zhangdanRelativelayoutOne'");
    view = finder.findRequiredView(source, R.id.zhangdan_xq_qiangoudantext, "field 'zhangdanXqQiangoudantext'");
    target.zhangdanXqQiangoudantext = finder.castView(view, R.id.zhangdan_xq_qiangoudantext, "field 'zhangdanXqQiangoudantext'");
    view = finder.findRequiredView(source, R.id.zhangdan_xq_zhenmianzhaotext, "field 'zhangdanXqZhenmianzhaotext'");
    target.zhangdanXqZhenmianzhaotext = finder.castView(view, R.id.zhangdan_xq_zhenmianzhaotext, "field 'zhangdanXqZhenmianzhaotext'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_scqiangoudan_image, "field 'zhangdanxqScqiangoudanImage'");
    target.zhangdanxqScqiangoudanImage = finder.castView(view, R.id.zhangdanxq_scqiangoudan_image, "field 'zhangdanxqScqiangoudanImage'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_scqiangoudantwo_image, "field 'zhangdanxqScqiangoudantwoImage'");
    target.zhangdanxqScqiangoudantwoImage = finder.castView(view, R.id.zhangdanxq_scqiangoudantwo_image, "field 'zhangdanxqScqiangoudantwoImage'");
    view = finder.findRequiredView(source, R.id.zhangdanxq_scshouming_text, "field 'zhangdanxqScshoumingText'");
    target.zhangdanxqScshoumingText = finder.castView(view, R.id.zhangdanxq_scshouming_text, "field 'zhangdanxqScshoumingText'");
    // This is the RelativeLayout holding the second image group, which initOrderUrlIsNull shows.
    view = finder.findRequiredView(source, R.id.zhangdanxq_scqiangoudan_layout, "field 'zhangdanxqScqiangoudanLayout'");
    target.zhangdanxqScqiangoudanLayout = finder.castView(view, R.id.zhangdanxq_scqiangoudan_layout, "field 'zhangdanxqScqiangoudanLayout'");
    view = finder.findRequiredView(source, R.id.zhangdan_xq_weizhi, "field 'zhangdanXqWeizhi'");
    target.zhangdanXqWeizhi = finder.castView(view, R.id.zhangdan_xq_weizhi, "field 'zhangdanXqWeizhi'");
    view = finder.findRequiredView(source, R.id.zhangdan_xq_fanlie, "field 'zhangdanXqFanlie'");
    target.zhangdanXqFanlie = finder.castView(view, R.id.zhangdan_xq_fanlie, "field 'zhangdanXqFanlie'");
    // This is the Button whose click starts the photo upload chain in the activity.
    view = finder.findRequiredView(source, R.id.zhangdan_xq_sbmit, "field 'zhangdanXqSbmit'");
    target.zhangdanXqSbmit = finder.castView(view, R.id.zhangdan_xq_sbmit, "field 'zhangdanXqSbmit'");
  }

  /**
   * Clears the same 23 fields that bind sets, so the activity holds no view references after
   * onDestroy. Any listener or task that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.zhangdanxqJine = null;
    target.xqGudingXiaofeitwo = null;
    target.xqGudingQinsuangzhuantaitwo = null;
    target.xqGudingQinsuangzhuantaithree = null;
    target.qingsuangLinear = null;
    target.xqGudingJiaoyizhuantaitwo = null;
    target.zhangdanYinghang = null;
    target.zhangdanxqZdbh = null;
    target.activityXqDingdanhaoma = null;
    target.zhangdanxqShijian = null;
    target.zhangdanxqQiangoudanImage = null;
    target.zhangdanxqYinghankaImage = null;
    target.zhangdanxqYinghankaImagetwo = null;
    target.zhangdanRelativelayoutOne = null;
    target.zhangdanXqQiangoudantext = null;
    target.zhangdanXqZhenmianzhaotext = null;
    target.zhangdanxqScqiangoudanImage = null;
    target.zhangdanxqScqiangoudantwoImage = null;
    target.zhangdanxqScshoumingText = null;
    target.zhangdanxqScqiangoudanLayout = null;
    target.zhangdanXqWeizhi = null;
    target.zhangdanXqFanlie = null;
    target.zhangdanXqSbmit = null;
  }
}
