/*
 * Binds the add-and-edit screen's views. inject looks up five views by resource id in the given
 * source and stores each one, cast to its field's type, on the target activity; reset clears those
 * same fields.
 */
package com.example.jiayoule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class UserZhifubaoAddActivity$$ViewInjector<T extends UserZhifubaoAddActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required. If the layout lacks one of these ids, the finder raises an error
     * naming the field instead of leaving it null, and castView does the same when the type
     * doesn't match.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = (TextView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_zhanghao, "field 'et_zhanghao'");
        target.et_zhanghao = (EditText) finder.castView(view, R.id.et_zhanghao, "field 'et_zhanghao'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
        target.btn_sure = (Button) finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    }

    /**
     * Runs from the activity's onDestroy through ButterKnife.reset.
     */
    @Override public void reset(T target) {
        target.tv_back = null;
        target.title = null;
        target.et_name = null;
        target.et_zhanghao = null;
        target.btn_sure = null;
    }
}
