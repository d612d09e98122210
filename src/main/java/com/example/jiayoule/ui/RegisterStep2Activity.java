/*
 * Runs the second registration step: it shows the phone number passed in, requests an SMS code for
 * it at once, and checks the code the user types before moving on. A Handler counts down 60
 * seconds on the resend button. The countdown starts from sendSMS when the server accepts the
 * request and ends by re-enabling the button. The next button posts the phone and code, and status
 * 1 opens RegisterStep3Activity with the same phone and closes this screen.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * 注册第二步
 */
public class RegisterStep2Activity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.btn_next)
    Button btn_next;
    @InjectView(R.id.et_yanzheng2)
    EditText et_yanzheng2;
    @InjectView(R.id.btn_time)
    Button btn_time;//发送验证码

    @InjectView(R.id.tv_show_phone)
    TextView tv_show_phone;//显示手机号

    String phone;

    /**
     * Each message's what field carries the seconds left, so the count lives in the message queue.
     * A message carrying 60 shows 59s and schedules one carrying 59. The message carrying 1 shows
     * 0s, and the one carrying 0 restores the button about 61.2 seconds after the SMS was
     * accepted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            secondsLeft = msg.what;
            if (secondsLeft > 0) {
                secondsLeft--;
                btn_time.setText(secondsLeft + "s");
                handler.sendEmptyMessageDelayed(secondsLeft, 1000);
            } else {
                btn_time.setText("重新获取");
                btn_time.setClickable(true);
                btn_time.setTextColor(getResources().getColor(R.color.white));
                btn_time.setBackground(getResources().getDrawable(R.drawable.button_shape_green));
            }
        }
    };

    /**
     * Copy of the latest count, overwritten from msg.what on every tick.
     */
    int secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);
        ButterKnife.inject(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            tv_show_phone.setText(phone);

            // The first code is requested as soon as the screen opens; btn_time only resends.
            sendSMS(phone);//发送验证码
        }
        // initEdit runs for any intent, so the next button's color always tracks the input.
        initEdit();
    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_time.setOnClickListener(this);
    }

    /**
     * 发送验证码
     */
    public void sendSMS(String phone) {
        JiayouleApi.getInstance(this).postFormRegisterSendSMS(phone, "register", new BaseSubscriber<HttpResponse>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));

                if (httpResponse.getStatus() == 1) {
                    ToastUtils.show(RegisterStep2Activity.this, "短信已发送，请注意查收");

                    // Starts the countdown at 60 after 1.2 seconds. The button is made unclickable
                    // so no second request can start while the countdown runs.
                    handler.sendEmptyMessageDelayed(60, 1200);
                    btn_time.setClickable(false);
                    btn_time.setBackground(getResources().getDrawable(R.drawable.button_shape));
                } else {
                    // On failure the button is re-enabled at once so the user can retry without
                    // waiting.
                    ToastUtils.show(RegisterStep2Activity.this, httpResponse.getInfo());
                    btn_time.setText("重新获取");
                    btn_time.setClickable(true);
                    btn_time.setBackground(getResources().getDrawable(R.drawable.button_shape_green));
                }
            }
        });
    }

    //判断输入框是否有内容   改变button
    public void initEdit() {
        et_yanzheng2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes; btn_next stays clickable, and onClick checks for an
                // empty code itself.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_next.setBackground(getResources().getDrawable(R.drawable.button_shape));
                } else {
                    btn_next.setBackground(getResources().getDrawable(R.drawable.button_shape_green));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:

                //获取输入框内容
                final String yanzhengma = et_yanzheng2.getText().toString();
                // An empty code is rejected locally, and no request is made.
                if (StringUtils.isEmpty(yanzhengma)) {
                    ToastUtils.show(this, "请填入验证码");
                    return;
                }

                //请求网络，校验验证码
                JiayouleApi.getInstance(this).postFormRegister2(phone, yanzhengma, new BaseSubscriber<HttpResponse>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        hideWaitDialog();

                        Log.i("onNext", new Gson().toJson(httpResponse));
                        if (httpResponse.getStatus() == 1) {
                            // Only status 1 advances. The phone goes on as an extra, and finish
                            // removes this step from the back stack.
                            Intent intent = new Intent(RegisterStep2Activity.this, RegisterStep3Activity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(RegisterStep2Activity.this, httpResponse.getInfo());
                        }
                    }
                });

                // The wait dialog is shown after the request is issued and is hidden in both
                // callbacks.
                showWaitDialog();
                break;

            case R.id.btn_time:
                sendSMS(phone);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drop every pending countdown tick, including the first one sent before secondsLeft was set
        handler.removeCallbacksAndMessages(null);
        // Messages are removed before the views are nulled here, so no pending tick touches
        // btn_time after reset.
        ButterKnife.reset(this);
    }
}
