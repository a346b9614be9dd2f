/*
 * Wires the activity's annotated view fields to views in its layout by id. bind looks up each id
 * with findRequiredView, which requires the view to exist in the source. It then casts the view to
 * the field's declared type and assigns it to the target. unbind clears the same eleven fields, so
 * the activity stops holding references to its views after it is destroyed.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class CollenctionActivity$$ViewBinder<T extends CollenctionActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.activity_collention_title, "field 'activityCollentionTitle'");
		// castView infers the target type from the field, so a layout view of another class fails
		// here rather than later in the activity.
		target.activityCollentionTitle = finder.castView(view, R.id.activity_collention_title, "field 'activityCollentionTitle'");
		view = finder.findRequiredView(source, R.id.collenction_tv_jineotwo, "field 'collenctionTvJineotwo'");
		target.collenctionTvJineotwo = finder.castView(view, R.id.collenction_tv_jineotwo, "field 'collenctionTvJineotwo'");
		view = finder.findRequiredView(source, R.id.collenction_tv_leixingtwo, "field 'collenctionTvLeixingtwo'");
		target.collenctionTvLeixingtwo = finder.castView(view, R.id.collenction_tv_leixingtwo, "field 'collenctionTvLeixingtwo'");
		view = finder.findRequiredView(source, R.id.collenction_tv_kahaotwo, "field 'collenctionTvKahaotwo'");
		target.collenctionTvKahaotwo = finder.castView(view, R.id.collenction_tv_kahaotwo, "field 'collenctionTvKahaotwo'");
		view = finder.findRequiredView(source, R.id.collenction_tv_dingdantwo, "field 'collenctionTvDingdantwo'");
		target.collenctionTvDingdantwo = finder.castView(view, R.id.collenction_tv_dingdantwo, "field 'collenctionTvDingdantwo'");
		view = finder.findRequiredView(source, R.id.collenction_tv_nametwo, "field 'collenctionTvNametwo'");
		target.collenctionTvNametwo = finder.castView(view, R.id.collenction_tv_nametwo, "field 'collenctionTvNametwo'");
		view = finder.findRequiredView(source, R.id.collenction_tv_timetwo, "field 'collenctionTvTimetwo'");
		target.collenctionTvTimetwo = finder.castView(view, R.id.collenction_tv_timetwo, "field 'collenctionTvTimetwo'");
		view = finder.findRequiredView(source, R.id.collenction_tv_qianming, "field 'collenctionTvQianming'");
		target.collenctionTvQianming = finder.castView(view, R.id.collenction_tv_qianming, "field 'collenctionTvQianming'");
		view = finder.findRequiredView(source, R.id.activity_collenction_qm_tishi, "field 'activityCollenctionQmTishi'");
		target.activityCollenctionQmTishi = finder.castView(view, R.id.activity_collenction_qm_tishi, "field 'activityCollenctionQmTishi'");
		view = finder.findRequiredView(source, R.id.collenction_heshiqianming, "field 'collenctionHeshiqianming'");
		target.collenctionHeshiqianming = finder.castView(view, R.id.collenction_heshiqianming, "field 'collenctionHeshiqianming'");
		view = finder.findRequiredView(source, R.id.activity_collenction_yes, "field 'activityCollenctionYes'");
		target.activityCollenctionYes = finder.castView(view, R.id.activity_collenction_yes, "field 'activityCollenctionYes'");
	}

	@Override
	public void unbind(T target) {
		target.activityCollentionTitle = null;
		target.collenctionTvJineotwo = null;
		target.collenctionTvLeixingtwo = null;
		target.collenctionTvKahaotwo = null;
		target.collenctionTvDingdantwo = null;
		target.collenctionTvNametwo = null;
		target.collenctionTvTimetwo = null;
		target.collenctionTvQianming = null;
		target.activityCollenctionQmTishi = null;
		target.collenctionHeshiqianming = null;
		target.activityCollenctionYes = null;
	}
}
