/*
 * Shows a list of WalletInfo records fetched from the server. onCreate inflates the layout and
 * binds the views, then initView starts the request and initData wires the back click. The
 * response callback either builds a FenhongMingxiAdapter on the list, opens LoginActivity when the
 * server answers with code "login", or toasts the server's info text. The bound fields are cleared
 * in onDestroy.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.adapter.FenhongMingxiAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.WalletInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

public class UserFenhongMingxiActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.rcl_fenhong_mingxi)
    RecyclerView rcl_fenhong_mingxi;

    /**
     * A status of 0 counts as success here. Within it, a non-empty code equal to "login" opens
     * LoginActivity instead of filling the list. Both callbacks hide the wait dialog shown at the
     * start, and an error leaves the list empty.
     */
    public void questGudongWalletRecord() {
        showWaitDialog();
        JiayouleApi.getInstance(this).questGudongWalletRecord(new BaseSubscriber<HttpResponse<List<WalletInfo>>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<List<WalletInfo>> listHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                if (listHttpResponse.getStatus() == 0) {
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")) {
                        Intent intent = new Intent(UserFenhongMingxiActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        List<WalletInfo> walletInfoList = listHttpResponse.getReturnX();
                        initAdapter(walletInfoList);
                    }
                } else {
                    ToastUtils.show(UserFenhongMingxiActivity.this, listHttpResponse.getInfo());
                }

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fenhong_mingxi);
        // This must follow setContentView, because the binder looks the views up in the inflated
        // layout. initView and initData after it rely on the bound fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        questGudongWalletRecord();
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
    }

    /**
     * Each call creates a fresh adapter over the given list rather than updating an existing one.
     * It sets a default, vertical LinearLayoutManager alongside the adapter.
     */
    public void initAdapter(List<WalletInfo> walletInfoList) {
        FenhongMingxiAdapter adapter = new FenhongMingxiAdapter(this, walletInfoList);
        rcl_fenhong_mingxi.setAdapter(adapter);
        rcl_fenhong_mingxi.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
