/*
 * Binds the nine annotated view fields of JiaoYiXiangQing for ButterKnife. bind looks each id up
 * in source and casts the view it finds to the field's type, and unbind sets every one of those
 * fields back to null. JiaoYiXiangQing calls ButterKnife.bind after setContentView and unbind in
 * onDestroy, so the fields are non-null only between those two calls.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

/**
 * The type bound lets this binder also serve subclasses of JiaoYiXiangQing; it must stay in the
 * same package because the fields it writes are package-private.
 */
public class JiaoYiXiangQing$$ViewBinder<T extends JiaoYiXiangQing> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is not found in source, and the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.jiaoyi_xiangqing_guanbi, "field 'jiaoyiXiangqingGuanbi'");
    // castView casts to the field's declared type, here TextView; the last field receives an
    // ImageView in the same way.
    target.jiaoyiXiangqingGuanbi = finder.castView(view, R.id.jiaoyi_xiangqing_guanbi, "field 'jiaoyiXiangqingGuanbi'");
    view = finder.findRequiredView(source, R.id.collenction_tv_zdbianhao_two, "field 'collenctionTvZdbianhaoTwo'");
    target.collenctionTvZdbianhaoTwo = finder.castView(view, R.id.collenction_tv_zdbianhao_two, "field 'collenctionTvZdbianhaoTwo'");
    view = finder.findRequiredView(source, R.id.collenction_tv_ddhao_two, "field 'collenctionTvDdhaoTwo'");
    target.collenctionTvDdhaoTwo = finder.castView(view, R.id.collenction_tv_ddhao_two, "field 'collenctionTvDdhaoTwo'");
    view = finder.findRequiredView(source, R.id.xiangqing_tv_jinetwo, "field 'xiangqingTvJinetwo'");
    target.xiangqingTvJinetwo = finder.castView(view, R.id.xiangqing_tv_jinetwo, "field 'xiangqingTvJinetwo'");
    view = finder.findRequiredView(source, R.id.xiangqing_tv_leixingtwo, "field 'xiangqingTvLeixingtwo'");
    target.xiangqingTvLeixingtwo = finder.castView(view, R.id.xiangqing_tv_leixingtwo, "field 'xiangqingTvLeixingtwo'");
    view = finder.findRequiredView(source, R.id.xiangqing_tv_kahaotwo, "field 'xiangqingTvKahaotwo'");
    target.xiangqingTvKahaotwo = finder.castView(view, R.id.xiangqing_tv_kahaotwo, "field 'xiangqingTvKahaotwo'");
    view = finder.findRequiredView(source, R.id.xiangqing_tv_faxingtwo, "field 'xiangqingTvFaxingtwo'");
    target.xiangqingTvFaxingtwo = finder.castView(view, R.id.xiangqing_tv_faxingtwo, "field 'xiangqingTvFaxingtwo'");
    view = finder.findRequiredView(source, R.id.xiangqing_tv_shijiantwo, "field 'xiangqingTvShijiantwo'");
    target.xiangqingTvShijiantwo = finder.castView(view, R.id.xiangqing_tv_shijiantwo, "field 'xiangqingTvShijiantwo'");
    view = finder.findRequiredView(source, R.id.collenction_tv_qianming, "field 'collenctionTvQianming'");
    target.collenctionTvQianming = finder.castView(view, R.id.collenction_tv_qianming, "field 'collenctionTvQianming'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it is destroyed.
   */
  @Override public void unbind(T target) {
    target.jiaoyiXiangqingGuanbi = null;
    target.collenctionTvZdbianhaoTwo = null;
    target.collenctionTvDdhaoTwo = null;
    target.xiangqingTvJinetwo = null;
    target.xiangqingTvLeixingtwo = null;
    target.xiangqingTvKahaotwo = null;
    target.xiangqingTvFaxingtwo = null;
    target.xiangqingTvShijiantwo = null;
    target.collenctionTvQianming = null;
  }
}
