/*
 * Binds the record screen's four views to the fields of a ChongzhiRecordActivity by resource id:
 * the back button, the state image, the record list and the total text. Each is found as required
 * and cast to the field's type. reset nulls the same four fields. The ids and fields here must
 * match the activity's @InjectView fields and its layout.
 */
package com.example.jiayoule.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiayoule.R;

public class ChongzhiRecordActivity$$ViewInjector<T extends ChongzhiRecordActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id raises an error that names the field given in the description string.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.iv_fanhuan_state, "field 'iv_fanhuan_state'");
        target.iv_fanhuan_state = finder.castView(view, R.id.iv_fanhuan_state, "field 'iv_fanhuan_state'");
        view = finder.findRequiredView(source, R.id.rcv_chongzhi_record, "field 'rcv_chongzhi_record'");
        target.rcv_chongzhi_record = finder.castView(view, R.id.rcv_chongzhi_record, "field 'rcv_chongzhi_record'");
        view = finder.findRequiredView(source, R.id.tv_chongzhi_all, "field 'tv_chongzhi_all'");
        target.tv_chongzhi_all = finder.castView(view, R.id.tv_chongzhi_all, "field 'tv_chongzhi_all'");
    }

    @Override
    public void reset(T target) {
        target.iv_back = null;
        target.iv_fanhuan_state = null;
        target.rcv_chongzhi_record = null;
        target.tv_chongzhi_all = null;
    }
}
