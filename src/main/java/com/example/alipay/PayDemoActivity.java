package com.example.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.ui.PaySuccessActivity;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;

import java.util.Map;

/**
 * Pays the orderId from PayTypeActivity through Alipay as soon as it opens. "9000" opens
 * PaySuccessActivity with the same orderId; any other answer toasts 支付失败 and returns to the
 * payment type screen.
 */
public class PayDemoActivity extends BaseActivity {

    /**
     * Alipay's answer for a completed payment.
     */
    private static final String PAY_SUCCESS = "9000";

    String orderId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData() {
        showWaitDialog();
        // payV2 blocks until Alipay answers, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(PayDemoActivity.this).payV2(orderId, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    private void showResult(Map<String, String> result) {
        hideWaitDialog();
        if (PAY_SUCCESS.equals(result.get("resultStatus"))) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else {
            String memo = result.get("memo");
            ToastUtils.show(this, StringUtils.isEmpty(memo) ? "支付失败" : "支付失败：" + memo);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A result arriving after this screen is gone is dropped.
        handler.removeCallbacksAndMessages(null);
    }
}
