/*
 * Shows a form for a zhifubao account's name and number, and sends it to the server either as a
 * new account or as a change to one passed in. initView reads an optional ZhifubaoInfo extra; when
 * it is present, its _id, name and number fill the fields and switch the title. Two text watchers
 * tint the confirm button green only while both fields hold text. Pressing the button submits the
 * current text with _id. On success the screen sets result 200 and finishes, and
 * UserZhifubaoSelectActivity reloads its list on that result.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.jiayoule.bean.ZhifubaoInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

public class UserZhifubaoAddActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_zhanghao)
    EditText et_zhanghao;
    @InjectView(R.id.btn_sure)
    Button btn_sure;

    /**
     * _id stays empty for a new account. A non-empty value from the intent marks an edit; it is
     * sent with the request and decides which success message is shown.
     */
    String _id = "";
    String name = "";
    String zhanghao = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_zhifubao_add);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView(){
        // The watchers are attached before the fields are filled below. Setting the existing name
        // and number therefore fires them, so an edit opens with the button already green when
        // both values are non-empty.
        initEdit();

        ZhifubaoInfo zhifubaoInfo = (ZhifubaoInfo) getIntent().getSerializableExtra("zhifubaoInfo");
        if (zhifubaoInfo != null){
            _id = zhifubaoInfo.get_id();
            name = zhifubaoInfo.getName();
            zhanghao = zhifubaoInfo.getNumber();
            et_name.setText(name+"");
            et_zhanghao.setText(zhanghao);
            title.setText("修改支付宝账户");
        }else {
            title.setText("添加支付宝账户");
        }
    }

    @Override
    public void initData(){
        tv_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * Both watchers run the same check in onTextChanged: the new text of the field being edited
     * plus the current text of the other field. For example, name "a" with an empty number keeps
     * button_shape, and typing "1" into the number switches to button_shape_green. Only the
     * background changes.
     */
    public void initEdit(){
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String zhanghao = et_zhanghao.getText().toString();
                String name = charSequence.toString();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(zhanghao)){
                    btn_sure.setBackground(getResources().getDrawable(R.drawable.button_shape));
                }else {
                    btn_sure.setBackground(getResources().getDrawable(R.drawable.button_shape_green));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_zhanghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String name = et_name.getText().toString();
                String zhanghao = charSequence.toString();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(zhanghao)){
                    btn_sure.setBackground(getResources().getDrawable(R.drawable.button_shape));
                }else {
                    btn_sure.setBackground(getResources().getDrawable(R.drawable.button_shape_green));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_sure:
                questZhifubaoAdd();
                break;
        }
    }



    /*------------------------------------网络请求---------------------------------------------------------------------------*/

    public void questZhifubaoAdd(){
        showWaitDialog();
        // The fields are read again here, so the request carries what is typed now rather than the
        // values loaded from the intent.
        name  = et_name.getText().toString();
        zhanghao = et_zhanghao.getText().toString();
        // Add and edit use the same call; only _id tells them apart. Both onError and onNext hide
        // the wait dialog shown above.
        JiayouleApi.getInstance(this).questZhifubaoAdd(_id,name,zhanghao,new BaseSubscriber<HttpResponse<ZhifubaoInfo>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<ZhifubaoInfo> zhifubaoInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(zhifubaoInfoHttpResponse));
                // Status 1 with code "login" opens LoginActivity and leaves this screen open.
                // Status 1 with any other code counts as success. Any other status shows the
                // server's info text.
                if (zhifubaoInfoHttpResponse.getStatus() == 1){
                    if (!StringUtils.isEmpty(zhifubaoInfoHttpResponse.getCode()) && zhifubaoInfoHttpResponse.getCode().equals("login")){
                        startActivity( new Intent(UserZhifubaoAddActivity.this,LoginActivity.class));
                    }else {
                        if (StringUtils.isEmpty(_id)){
                            ToastUtils.show(UserZhifubaoAddActivity.this,"添加成功");
                        }else {
                            ToastUtils.show(UserZhifubaoAddActivity.this,"修改成功");
                        }
                        // UserZhifubaoSelectActivity checks for result code 200, together with
                        // request code 0, before fetching its list again.
                        setResult(200);
                        finish();
                    }
                }else {
                    ToastUtils.show(UserZhifubaoAddActivity.this,zhifubaoInfoHttpResponse.getInfo());
                }
            }

        });
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the views bound in onCreate through the injector's reset.
        ButterKnife.reset(this);
    }

}
