/*
 * Wires the four text fields of the Xiaohuoban row holder to their views. bind looks each id up in
 * the source and casts the view into the matching target field, and unbind clears the same four
 * fields so the holder stops pointing at the row's views.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class XiaohuobanListAdapter$ViewHolder$$ViewBinder<T extends XiaohuobanListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking any of these four ids cannot bind.
    view = finder.findRequiredView(source, R.id.nameone, "field 'nameone'");
    target.nameone = finder.castView(view, R.id.nameone, "field 'nameone'");
    view = finder.findRequiredView(source, R.id.jiageone, "field 'jiageone'");
    target.jiageone = finder.castView(view, R.id.jiageone, "field 'jiageone'");
    view = finder.findRequiredView(source, R.id.nametwo, "field 'nametwo'");
    target.nametwo = finder.castView(view, R.id.nametwo, "field 'nametwo'");
    view = finder.findRequiredView(source, R.id.jiagetwo, "field 'jiagetwo'");
    target.jiagetwo = finder.castView(view, R.id.jiagetwo, "field 'jiagetwo'");
  }

  @Override public void unbind(T target) {
    target.nameone = null;
    target.jiageone = null;
    target.nametwo = null;
    target.jiagetwo = null;
  }
}
