/*
 * Lets the user submit a withdrawal amount against a chosen account. questZhifubao loads the
 * default account and, on success, chains questQianbao to load the available balance, which also
 * prefills the amount field. btn_sure parses that field and sends it with alipay_id through
 * questTixian. Tapping the picker row opens UserZhifubaoSelectActivity for a result, and
 * onActivityResult replaces the shown account. onResume repeats questZhifubao each time the screen
 * comes back, and picked stops a picked account from being overwritten by the default.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.WalletInfo;
import com.example.jiayoule.bean.ZhifubaoInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

public class UserTiXianActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.ll_zhifubao_select)
    View ll_zhifubao_select;
    @InjectView(R.id.tv_zhifubao_zhanghao)
    TextView tv_zhifubao_zhanghao;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.ll_zhifubao)
    View ll_zhifubao;
    @InjectView(R.id.tv_zhifubao_no)
    TextView tv_zhifubao_no;
    @InjectView(R.id.btn_sure)
    Button btn_sure;
    @InjectView(R.id.et_tixian_money)
    EditText et_tixian_money;
    @InjectView(R.id.tv_canuse_money)
    TextView tv_canuse_money;
    /**
     * Holds the last balance text from questQianbao, which is written into both the balance label
     * and the amount field.
     */
    String moneyAll;
    /**
     * Holds the id sent with each withdrawal. It is set from the default account or the picked
     * one, and stays null until one of them arrives.
     */
    String alipay_id;
    /**
     * Holds the account currently shown, taken from the server default or from the select screen's
     * result.
     */
    ZhifubaoInfo zhifubaoInfo;
    /** Set once an account comes back from the select screen; the refetch on resume keeps it. */
    boolean picked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tixian);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        questZhifubao();
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        ll_zhifubao_select.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_sure:
                // For example, "50" parses to 50.0 and is submitted. An empty field throws, and
                // the click does nothing.
                double money;
                try {
                    money = Double.parseDouble(et_tixian_money.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or non-numeric amount: nothing to submit
                    break;
                }
                questTixian(alipay_id,money);
                break;
            case R.id.ll_zhifubao_select:
                Intent intent = new Intent(UserTiXianActivity.this,UserZhifubaoSelectActivity.class);
                // Request code 0 here, together with result code 200, must match the check in
                // onActivityResult for the returned account to be applied.
                startActivityForResult(intent,0);
                break;
        }
    }

    /**
     * Only a status of 1 chains questQianbao, and the chain comes before the login check, so the
     * balance request is sent even when the code is "login". hideWaitDialog runs here and again
     * when questQianbao answers.
     */
    public void questZhifubao() {
        showWaitDialog();
        JiayouleApi.getInstance(this).questZhifubao(new BaseSubscriber<HttpResponse<ZhifubaoInfo>>(this) {

            @Override
            public void onNext(HttpResponse<ZhifubaoInfo> zhifubaoInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(zhifubaoInfoHttpResponse));

                if (zhifubaoInfoHttpResponse.getStatus() == 1) {
                    questQianbao();
                    if (!StringUtils.isEmpty(zhifubaoInfoHttpResponse.getCode()) && zhifubaoInfoHttpResponse.getCode().equals("login")) {
                        Intent intent = new Intent(UserTiXianActivity.this,LoginActivity.class);
                        startActivity(intent);
                    } else if (!picked) { // an account picked on the select screen stays chosen
                         zhifubaoInfo = zhifubaoInfoHttpResponse.getReturnX();
                        // A null payload means there is no default account, so the empty-state
                        // label replaces the account container.
                        if(zhifubaoInfo!=null){
                            alipay_id = zhifubaoInfo.get_id();
                            ll_zhifubao.setVisibility(View.VISIBLE);
                            tv_zhifubao_no.setVisibility(View.GONE);
                            // Appending an empty string makes a null name or number show as the
                            // text "null" rather than throwing.
                            tv_name.setText(zhifubaoInfo.getName()+"");
                            tv_zhifubao_zhanghao.setText(zhifubaoInfo.getNumber()+"");
                        }else{
                            ll_zhifubao.setVisibility(View.GONE);
                            tv_zhifubao_no.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    ToastUtils.show(UserTiXianActivity.this, zhifubaoInfoHttpResponse.getInfo());
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
    }
    /**
     * The parameter alipay_id shadows the field of the same name. The caller passes the field,
     * which is still null if no account has loaded. On success nothing on screen changes; only a
     * status other than 1 shows the server's info as a toast.
     */
    public void questTixian(String alipay_id, double money) {
        showWaitDialog();
        JiayouleApi.getInstance(this).questZhifubaoTixian(alipay_id,money, new BaseSubscriber<HttpResponse<WalletInfo>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<WalletInfo> walletInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(walletInfoHttpResponse));
                if (walletInfoHttpResponse.getStatus() != 1) {
                    ToastUtils.show(UserTiXianActivity.this, walletInfoHttpResponse.getInfo());
                }

            }
        });
    }
    /**
     * This request shows no wait dialog of its own; it runs while the one from questZhifubao may
     * still be open, and both callbacks here hide it. On status 1, String.valueOf turns the
     * returned amount into text that fills both the label and the amount field, overwriting
     * anything the user typed, including after each resume.
     */
    public void questQianbao() {
        JiayouleApi.getInstance(this).postGudongQianbao(new BaseSubscriber<HttpResponse<WalletInfo>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<WalletInfo> walletInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(walletInfoHttpResponse));
                if (walletInfoHttpResponse.getStatus() == 1) {
                     WalletInfo walletInfo = walletInfoHttpResponse.getReturnX();
                    moneyAll = String.valueOf(walletInfo.getMoney());
                    tv_canuse_money.setText(moneyAll);
                    et_tixian_money.setText(moneyAll);
                } else {
                    ToastUtils.show(UserTiXianActivity.this, walletInfoHttpResponse.getInfo());
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request code 0 is applied. Any other result, such as backing
        // out of the select screen, leaves the current account in place.
        if(resultCode==200&&requestCode==0){
            zhifubaoInfo = (ZhifubaoInfo) data.getSerializableExtra("zhifubaoInfo");
            // picked is cleared again when the result carries no account, so the next refetch in
            // onResume restores the server default.
            picked = zhifubaoInfo != null;
            if(zhifubaoInfo!=null){
                alipay_id = zhifubaoInfo.get_id();
                ll_zhifubao.setVisibility(View.VISIBLE);
                tv_zhifubao_no.setVisibility(View.GONE);
                tv_name.setText(zhifubaoInfo.getName()+"");
                tv_zhifubao_zhanghao.setText(zhifubaoInfo.getNumber()+"");
            }else{
                ll_zhifubao.setVisibility(View.GONE);
                tv_zhifubao_no.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * When returning from the select screen this runs after onActivityResult, so picked is already
     * set by the time this refetch answers. On first start it follows onCreate, which has already
     * sent the same request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        questZhifubao();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
