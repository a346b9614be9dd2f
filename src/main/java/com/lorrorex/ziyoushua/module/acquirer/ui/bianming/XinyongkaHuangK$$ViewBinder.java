/*
 * Binds the seven view fields of XinyongkaHuangK to their layout ids and clears them again. The
 * activity's onPostExecute checks one of these fields for null to tell whether the screen has
 * already been released by unbind.
 */
package com.lorrorex.ziyoushua.module.acquirer.ui.bianming;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrorex.ziyoushua.R;

public class XinyongkaHuangK$$ViewBinder<T extends XinyongkaHuangK> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.activity_xyhuankuan_name, "field 'activityXyhuankuanName'");
        target.activityXyhuankuanName = finder.castView(view, R.id.activity_xyhuankuan_name, "field 'activityXyhuankuanName'");
        view = finder.findRequiredView(source, R.id.xinyongka_kahao, "field 'xinyongkaKahao'");
        target.xinyongkaKahao = finder.castView(view, R.id.xinyongka_kahao, "field 'xinyongkaKahao'");
        view = finder.findRequiredView(source, R.id.activity_huoqukahuhang, "field 'activityHuoqukahuhang'");
        target.activityHuoqukahuhang = finder.castView(view, R.id.activity_huoqukahuhang, "field 'activityHuoqukahuhang'");
        view = finder.findRequiredView(source, R.id.xinyong_kaihu_buju, "field 'xinyongKaihuBuju'");
        target.xinyongKaihuBuju = finder.castView(view, R.id.xinyong_kaihu_buju, "field 'xinyongKaihuBuju'");
        view = finder.findRequiredView(source, R.id.activity_huankuan_jine, "field 'activityHuankuanJine'");
        target.activityHuankuanJine = finder.castView(view, R.id.activity_huankuan_jine, "field 'activityHuankuanJine'");
        view = finder.findRequiredView(source, R.id.activity_xiayibu_text, "field 'activityXiayibuText'");
        target.activityXiayibuText = finder.castView(view, R.id.activity_xiayibu_text, "field 'activityXiayibuText'");
        view = finder.findRequiredView(source, R.id.activity_xyhuankuan_shuoming, "field 'activityXyhuankuanShuoming'");
        target.activityXyhuankuanShuoming = finder.castView(view, R.id.activity_xyhuankuan_shuoming, "field 'activityXyhuankuanShuoming'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the views are no longer held once the activity ends.
        target.activityXyhuankuanName = null;
        target.xinyongkaKahao = null;
        target.activityHuoqukahuhang = null;
        target.xinyongKaihuBuju = null;
        target.activityHuankuanJine = null;
        target.activityXiayibuText = null;
        target.activityXyhuankuanShuoming = null;
    }
}
