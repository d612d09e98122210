/*
 * Form screen that either creates a delivery address or edits an existing one, depending on the
 * "type" intent extra. The shared state is a single `AddressInfo`, `addressInfoCall`. Edit mode
 * loads it from the intent, and the region picker replaces it with the picker's result. Save
 * copies the four text fields into it and posts it to the server. A successful save sets result
 * code 200 and finishes, which is what the list screen watches for before reloading.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.jiayoule.bean.AddressInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

public class ReceiveAddressAddActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.ll_address_select)
    View ll_address_select;
    @InjectView(R.id.tv_address)
    TextView tv_address;
    @InjectView(R.id.btn_save)
    Button btn_save;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_youzheng_code)
    EditText et_youzheng_code;
    @InjectView(R.id.et_address_details)
    EditText et_address_details;
    @InjectView(R.id.title)
    TextView title;


    /**
     * Starts empty for add mode. It is replaced as a whole object in edit mode and again whenever
     * the region picker returns, so the form fields are only read into it at save time.
     */
    AddressInfo addressInfoCall = new AddressInfo();

    String type;
    /**
     * Stays empty in add mode. In edit mode it holds the existing address id, kept apart from
     * `addressInfoCall` because that object can be swapped out by the picker result.
     */
    String _id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_add);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null){
            // Only the exact value "add" selects add mode; any other value takes the edit branch.
            type = intent.getStringExtra("type");//add , edit
            if (type.equals("add")){
                title.setText("添加收货地址");
            }else{
                title.setText("编辑收货地址");
                // Edit mode expects the address being edited as a Serializable extra under
                // "addressInfo".
                addressInfoCall = (AddressInfo) intent.getSerializableExtra("addressInfo");
                _id = addressInfoCall.get_id();
                setValue();
            }
        }
    }

    public void setValue(){
        et_name.setText(addressInfoCall.getConsignee());
        et_phone.setText(addressInfoCall.getPhone());
        et_youzheng_code.setText(addressInfoCall.getCode());
        et_address_details.setText(addressInfoCall.getAddress());
        // Region text joins province, city and area with hyphens; for example, province P, city C
        // and area A show as "P-C-A".
        String fullAddress = addressInfoCall.getProvince()+"-"+addressInfoCall.getCity()+"-"+addressInfoCall.getArea();
        _id = addressInfoCall.get_id();
        tv_address.setText(fullAddress);
    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        ll_address_select.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Restores the remembered id before sending, so the id still reaches the server
                // even if the object returned by the picker does not carry it.
                addressInfoCall.set_id(_id);
                addressInfoCall.setConsignee(et_name.getText().toString());
                addressInfoCall.setPhone(et_phone.getText().toString());
                addressInfoCall.setCode(et_youzheng_code.getText().toString());
                addressInfoCall.setAddress(et_address_details.getText().toString());

                // Province, city and area are not read from the form here. They go out as whatever
                // `addressInfoCall` already holds, from edit mode or from the picker.
                requestAddEditAddress(addressInfoCall);
                break;
            case R.id.ll_address_select:
                // Hands the current address to the picker. Request code 0 is what
                // `onActivityResult` matches to accept its answer.
                Intent intent = new Intent(ReceiveAddressAddActivity.this, ReceiveAddressSelectActivity.class);
                intent.putExtra("addressInfoCall",addressInfoCall);
                startActivityForResult(intent,0);
                break;
            default:
                break;
        }
    }


    public void requestAddEditAddress(AddressInfo addressInfo) {
        JiayouleApi.getInstance(ReceiveAddressAddActivity.this).postMapAddEditAddress(addressInfo, new BaseSubscriber<HttpResponse<AddressInfo>>(ReceiveAddressAddActivity.this) {
            @Override
            public void onNext(HttpResponse<AddressInfo> addressInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(addressInfoHttpResponse));
                // Status 1 with code "login" sends the user to the login screen and leaves this
                // form open. Any status other than 1 shows the server's info text instead.
                if (addressInfoHttpResponse.getStatus() == 1) {
                    if (!StringUtils.isEmpty(addressInfoHttpResponse.getCode()) && addressInfoHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(ReceiveAddressAddActivity.this, LoginActivity.class));
                    } else {
                        if (type.equals("add")){
                            ToastUtils.show(ReceiveAddressAddActivity.this,"添加成功");
                        }else{
                            ToastUtils.show(ReceiveAddressAddActivity.this,"编辑成功");
                        }
                        // 200 is the result code the address list screen checks before reloading.
                        setResult(200);
                        finish();
                    }
                } else {
                    ToastUtils.show(ReceiveAddressAddActivity.this, addressInfoHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // BaseSubscriber has already shown the failure as a toast; only the wait dialog is
                // closed here and the form stays open.
                hideWaitDialog();
            }
        });
        //显示dialog
        showWaitDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 0 is accepted. It replaces the whole `addressInfoCall`
        // with the picker's object and refreshes the region line in the same "P-C-A" form.
        if(resultCode == 200){
            switch (requestCode){
                case 0:
                    addressInfoCall = (AddressInfo)data.getSerializableExtra("addressInfoCall");
                    String strShengshiqu  = addressInfoCall.getProvince()+"-"+addressInfoCall.getCity()+"-"+addressInfoCall.getArea();
                    tv_address.setText(strShengshiqu);
                    break;
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after `super.onDestroy()` and nulls every injected view field.
        ButterKnife.reset(this);
    }
}
