/*
 * Reads phone and password, checks them locally and sends them through JiayouleApi.postLogin,
 * whose answer comes back to a BaseSubscriber. Status 1 stores the pair in AppContext under
 * "_account" and "_password" and then posts the "loginSuccess" MessageEvent. This screen hears
 * that event through its own EventBus registration and finishes. Any other status toasts the
 * server's info and leaves the form as it is. The EventBus registration runs from onCreate to
 * onDestroy, so the screen can only close on the event while it exists, including while it sits
 * under the register screens.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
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
import com.example.jiayoule.bean.UserInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 登录. On success the account and password are stored (getBaseMap sends them with every
 * request) and "loginSuccess" is posted so Page4Fragment refreshes. A registration finished from
 * the register link posts the same event, which closes this screen too.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_back;
    EditText et_phone;
    EditText et_password;
    Button btn_login;
    TextView tv_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registering before any request is sent is what lets the event close this screen later;
        // without it a successful login or registration would leave the screen open. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterStep1Activity.class));
                break;
            case R.id.btn_login:
                // The text is passed untrimmed: login's isEmpty check rejects whitespace-only
                // input, but a non-empty value is sent and stored with any spaces it has.
                login(et_phone.getText().toString(), et_password.getText().toString());
                break;
        }
    }

    /**
     * Empty fields only toast; no request is sent.
     */
    public void login(final String account, final String password) {
        if (StringUtils.isEmpty(account)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        // showWaitDialog is called after the request is handed off, and both onNext and onError
        // hide it. A failed request therefore only removes the dialog and keeps the typed values
        // for another try.
        JiayouleApi.getInstance(this).postLogin(account, password, new BaseSubscriber<HttpResponse<UserInfo>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                // 1 is this call's success status; anything else, such as a wrong password, stores
                // nothing and keeps the screen open.
                if (userInfoHttpResponse.getStatus() == 1) {
                    // Both properties are written before the event is posted, so anything reacting
                    // to "loginSuccess" already reads the new account.
                    AppContext.getInstance(LoginActivity.this).setProperty("_account", account);
                    AppContext.getInstance(LoginActivity.this).setProperty("_password", password);
                    // Delivered on this thread; onEventMainThread below finishes this screen.
                    EventBus.getDefault().post(new MessageEvent("loginSuccess"));
                } else {
                    ToastUtils.show(LoginActivity.this, userInfoHttpResponse.getInfo());
                }
            }
        });
        showWaitDialog();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Any other MessageEvent message is ignored, so only a successful login or registration
        // closes the screen.
        if ("loginSuccess".equals(event.getMsg())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering events to an activity that is already
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
