/*
 * First registration step: trims the typed phone, rejects an empty one with a toast, and starts
 * RegisterStep2Activity with it as the "phone" extra. Back and a successful Next both finish this
 * screen.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;

/**
 * 注册第一步: takes the phone and hands it to RegisterStep2Activity, which sends the SMS code.
 * This screen finishes, so Back from step 2 returns to the login screen.
 */
public class RegisterStep1Activity extends BaseActivity implements View.OnClickListener {

    TextView tv_back;
    EditText et_phone;
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_next:
                // Trimming means that " 13711110001 " is passed on as "13711110001", and input
                // made only of spaces becomes "", which the check below rejects.
                String phone = et_phone.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                Intent intent = new Intent(this, RegisterStep2Activity.class);
                // The key "phone" has to match the one the next step reads; the tests start
                // RegisterStep2Activity with the same key.
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
                break;
        }
    }
}
