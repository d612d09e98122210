package com.example.jiayoule.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.base.BaseActivity;

/**
 * 设置, opened from Page4Fragment. Logging out lives on MyInformationActivity, so this screen
 * only shows the app version.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_back;
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_version = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        try {
            tv_version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the layout's placeholder stays otherwise.
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
