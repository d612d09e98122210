/*
 * Shows one balance figure for the current user and links to two further screens. onCreate tints
 * the status bar on newer platforms, inflates and binds the layout, requests the balance through
 * initView, and wires three click targets in initData. The response fills tv_fenhong, sends the
 * user to LoginActivity on a "login" code, or toasts the server's info. Clicks finish the screen
 * or open UserFenhongMingxiActivity or UserTiXianActivity.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.WalletInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

public class UserGudongFenhongActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.tv_mingxi)
    TextView tv_mingxi;
    @InjectView(R.id.ll_tixian)
    View ll_tixian;
    @InjectView(R.id.tv_fenhong)
    TextView tv_fenhong;

    /**
     * Success here is status 1, and only then is the code checked for "login". A network or parse
     * failure only hides the wait dialog and leaves tv_fenhong unchanged.
     */
    public void questGudongWalletMoney() {
        showWaitDialog();
        JiayouleApi.getInstance(this).postGudongWalletMoney(new BaseSubscriber<HttpResponse<WalletInfo>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<WalletInfo> walletInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(walletInfoHttpResponse));
                if (walletInfoHttpResponse.getStatus() == 1) {
                    if (!StringUtils.isEmpty(walletInfoHttpResponse.getCode()) && walletInfoHttpResponse.getCode().equals("login")) {
                        Intent intent = new Intent(UserGudongFenhongActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        WalletInfo walletInfo = walletInfoHttpResponse.getReturnX();
                        // Appending an empty string turns the amount into a String, so setText
                        // shows it as text rather than treating it as a resource id.
                        tv_fenhong.setText(walletInfo.getPartner_moeny() + "");
                    }
                } else {
                    ToastUtils.show(UserGudongFenhongActivity.this, walletInfoHttpResponse.getInfo());
                }

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.gudong_fenhong_bg));
        }
        setContentView(R.layout.activity_user_gudong_fenhong);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        questGudongWalletMoney();
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        tv_mingxi.setOnClickListener(this);
        ll_tixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new activity without finishing this one, so back returns here. The
        // balance is fetched only from onCreate, so returning here does not refresh it.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_mingxi:
                Intent intent = new Intent(UserGudongFenhongActivity.this, UserFenhongMingxiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tixian:
                Intent intent1 = new Intent(UserGudongFenhongActivity.this, UserTiXianActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
