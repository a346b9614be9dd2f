/*
 * Wires the seven views of the Zhangdan row holder, one image and six texts. Each id is looked up
 * in the source and the view is cast into the matching target field. unbind nulls the same seven
 * fields.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class ZhangdanListAdapter$ViewHolder$$ViewBinder<T extends ZhangdanListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A missing id fails with the quoted field name instead of leaving
    // the field null, so the layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.zhangdan_iv_image, "field 'zhangdanIvImage'");
    // castView converts the view to the field's declared type: ImageView for this field and
    // TextView for the six that follow.
    target.zhangdanIvImage = finder.castView(view, R.id.zhangdan_iv_image, "field 'zhangdanIvImage'");
    view = finder.findRequiredView(source, R.id.zhangdan_tv_jine, "field 'zhangdanTvJine'");
    target.zhangdanTvJine = finder.castView(view, R.id.zhangdan_tv_jine, "field 'zhangdanTvJine'");
    view = finder.findRequiredView(source, R.id.itemkahao, "field 'itemkahao'");
    target.itemkahao = finder.castView(view, R.id.itemkahao, "field 'itemkahao'");
    view = finder.findRequiredView(source, R.id.item_zhandanlist_daishangcthree, "field 'itemZhandanlistDaishangcthree'");
    target.itemZhandanlistDaishangcthree = finder.castView(view, R.id.item_zhandanlist_daishangcthree, "field 'itemZhandanlistDaishangcthree'");
    view = finder.findRequiredView(source, R.id.item_zhandanlist_daishangctwo, "field 'itemZhandanlistDaishangctwo'");
    target.itemZhandanlistDaishangctwo = finder.castView(view, R.id.item_zhandanlist_daishangctwo, "field 'itemZhandanlistDaishangctwo'");
    view = finder.findRequiredView(source, R.id.item_zhandanlist_daishangc, "field 'itemZhandanlistDaishangc'");
    target.itemZhandanlistDaishangc = finder.castView(view, R.id.item_zhandanlist_daishangc, "field 'itemZhandanlistDaishangc'");
    view = finder.findRequiredView(source, R.id.zhangdan_tv_shijian, "field 'zhangdanTvShijian'");
    target.zhangdanTvShijian = finder.castView(view, R.id.zhangdan_tv_shijian, "field 'zhangdanTvShijian'");
  }

  /**
   * Clears every reference that bind set, so the holder no longer points at the row's views once
   * it is released. The fields must not be used after this call unless bind runs again.
   */
  @Override public void unbind(T target) {
    target.zhangdanIvImage = null;
    target.zhangdanTvJine = null;
    target.itemkahao = null;
    target.itemZhandanlistDaishangcthree = null;
    target.itemZhandanlistDaishangctwo = null;
    target.itemZhandanlistDaishangc = null;
    target.zhangdanTvShijian = null;
  }
}
