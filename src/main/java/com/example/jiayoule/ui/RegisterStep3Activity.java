/*
 * Last registration step. It shows the phone from the "phone" extra, checks locally that the
 * password is non-empty and typed the same twice, then sends phone and password through
 * JiayouleApi.postFormRegister3. On status 1 it stores them under the same "_account" and
 * "_password" keys LoginActivity writes, posts "loginSuccess", toasts and finishes. Any other
 * status toasts the server's info and keeps the form.
 */
package com.example.jiayoule.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiayoule.AppContext;
import com.example.jiayoule.R;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.MessageEvent;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * 注册第三步: sets the password for the phone verified in step 2. A new account is logged in at
 * once, the same way LoginActivity stores it.
 */
public class RegisterStep3Activity extends BaseActivity implements View.OnClickListener {

    TextView tv_back;
    TextView tv_show_phone;
    EditText et_password;
    EditText et_password_again;
    Button btn_register;

    /**
     * Set once in initView from the intent extra; it stays null when the intent carries no
     * "phone".
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step3);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_show_phone = (TextView) findViewById(R.id.tv_show_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_again = (EditText) findViewById(R.id.et_password_again);
        btn_register = (Button) findViewById(R.id.btn_register);
        // The extra is read in initView, before initData attaches the click listeners, so phone is
        // already set when register can run.
        phone = getIntent().getStringExtra("phone");
        tv_show_phone.setText(phone);
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_register:
                // Neither field is trimmed, so spaces count as part of the password; a password
                // made only of spaces is still refused by isEmpty.
                register(et_password.getText().toString(), et_password_again.getText().toString());
                break;
        }
    }

    /**
     * An empty or unrepeated password only toasts; no request is sent.
     */
    public void register(final String password, String again) {
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        // password is non-null after the check above, so equals cannot throw. "pw2468" against
        // "pw2469" only toasts the mismatch and sends nothing.
        if (!password.equals(again)) {
            ToastUtils.show(this, "两次输入的密码不一致");
            return;
        }
        // The raw HttpResponse type is enough because only status and info are read from the
        // answer.
        JiayouleApi.getInstance(this).postFormRegister3(phone, password, new BaseSubscriber<HttpResponse>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getStatus() == 1) {
                    // Storing happens before the event is posted, so the account page's refresh on
                    // "loginSuccess" already finds the new account.
                    AppContext.getInstance(RegisterStep3Activity.this).setProperty("_account", phone);
                    AppContext.getInstance(RegisterStep3Activity.this).setProperty("_password", password);
                    // LoginActivity below in the back stack is still registered with EventBus, so
                    // this event closes it as well as refreshing the account page.
                    EventBus.getDefault().post(new MessageEvent("loginSuccess"));
                    ToastUtils.show(RegisterStep3Activity.this, "注册成功");
                    finish();
                } else {
                    ToastUtils.show(RegisterStep3Activity.this, httpResponse.getInfo());
                }
            }
        });
        // The dialog is shown after the request is handed off; both callbacks hide it again.
        showWaitDialog();
    }
}
