/*
 * Payment-method screen that reads orderId from the Intent that opened it and, when
 * ll_type_zhifubao is tapped, starts PayDemoActivity with that same orderId. The back icon only
 * finishes the activity.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.alipay.PayDemoActivity;
import com.example.jiayoule.R;
import com.example.jiayoule.base.BaseActivity;

public class PayTypeActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.ll_type_zhifubao)
    View ll_type_zhifubao;
    String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_type);
        ButterKnife.inject(this);
        initView();
        initData();
    }
    @Override
    public void initView() {
        // The order id is read once here and is only passed on, unchanged, in onClick.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        ll_type_zhifubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_type_zhifubao:
                Intent intent = new Intent(this, PayDemoActivity.class);
                // A null orderId is passed along as it is; PayDemoActivity receives whatever value
                // this screen got.
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected fields through the injector's reset.
        ButterKnife.reset(this);
    }
}
