/*
 * Shows the user's delivery addresses and lets them add, edit or delete one, or mark one as
 * default. Each change is sent to the server and then the whole list is fetched again.
 * `addressInfoList` holds the last fetched list, and adapter positions index into it, so every
 * item callback reads from that list. The add and edit screens are opened with request code 0, and
 * a 200 result triggers a reload. When the screen is opened with type "chongzhi", tapping an item
 * returns that address to the caller instead.
 */
package com.example.jiayoule.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.adapter.AddressManageAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.AddressInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressManagerActivity extends BaseActivity  implements
        View.OnClickListener,AddressManageAdapter.OnViewClickLitener{

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.rcl_address_list)
    RecyclerView rcl_address_list;
    @InjectView(R.id.btn_add)
    Button btn_add;

    AddressManageAdapter adapter;
    /**
     * Replaced, not updated in place, on every successful fetch. A new adapter is built at the
     * same time, so positions always refer to the current list.
     */
    List<AddressInfo> addressInfoList = new ArrayList<>();

    /**
     * Only the value "chongzhi" changes behaviour, and only in `viewClick`.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_manager);
        ButterKnife.inject(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        // The list request starts before type is read; type is only consulted later, when an item
        // is tapped.
        questAddressList();

        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(ReceiveAddressManagerActivity.this, ReceiveAddressAddActivity.class);
                intent.putExtra("type","add");
                startActivityForResult(intent,0);
                break;
            default:
                break;
        }
    }
    public void questAddressList() {

        JiayouleApi.getInstance(ReceiveAddressManagerActivity.this).postMapGetAddressList(new BaseSubscriber<HttpResponse<List<AddressInfo>>>(ReceiveAddressManagerActivity.this) {
            @Override
            public void onNext(HttpResponse<List<AddressInfo>> listHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                if (listHttpResponse.getStatus() == 1) {
                    // Status 1 with code "login" opens the login screen and keeps the old list
                    // shown.
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(ReceiveAddressManagerActivity.this, LoginActivity.class));
                    } else {
                        // Each successful load installs a fresh adapter and layout manager and
                        // re-registers this activity for item clicks.
                        addressInfoList = listHttpResponse.getReturnX();
                        adapter = new AddressManageAdapter(ReceiveAddressManagerActivity.this, addressInfoList);
                        rcl_address_list.setAdapter(adapter);
                        rcl_address_list.setLayoutManager(new LinearLayoutManager(ReceiveAddressManagerActivity.this));
                        adapter.setOnItemClickLitener(ReceiveAddressManagerActivity.this);
                    }
                } else {
                    ToastUtils.show(ReceiveAddressManagerActivity.this, listHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
        //显示dialog
        showWaitDialog();
    }

    public void questDeleteAddress(String _id) {

        JiayouleApi.getInstance(ReceiveAddressManagerActivity.this).postMapAddressDelete(_id, new BaseSubscriber<HttpResponse>(ReceiveAddressManagerActivity.this) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getStatus() == 1) {
                    ToastUtils.show(ReceiveAddressManagerActivity.this,"删除成功");
                    questAddressList();
                } else {
                    // The dialog is hidden only on failure, since no reload follows.
                    hideWaitDialog();
                    ToastUtils.show(ReceiveAddressManagerActivity.this, httpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
        //显示dialog
        showWaitDialog();
    }

    /**
     * Follows the same pattern as `questDeleteAddress`: on success it reloads the list, which
     * takes over hiding the dialog.
     */
    public void requestSetDefultAddress(String _id){
        //设置默认收货地址
        JiayouleApi.getInstance(ReceiveAddressManagerActivity.this).postMapAddressSetDefult(_id, new BaseSubscriber<HttpResponse<AddressInfo>>(ReceiveAddressManagerActivity.this) {
            @Override
            public void onNext(HttpResponse<AddressInfo> addressInfoHttpResponse) {
                Log.i("onNext", new Gson().toJson(addressInfoHttpResponse));
                if (addressInfoHttpResponse.getStatus() == 1) {
                    ToastUtils.show(ReceiveAddressManagerActivity.this,"设置成功");
                    questAddressList();
                } else {
                    hideWaitDialog();
                    ToastUtils.show(ReceiveAddressManagerActivity.this, addressInfoHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
        //显示dialog
        showWaitDialog();
    }

    @Override
    public void viewClick(View view, int position) {
        // In "chongzhi" mode the tapped address is returned under "addressInfo" with result code
        // 200 and the screen closes. In any other mode, taps on the item body do nothing.
        if (!StringUtils.isEmpty(type) && type.equals("chongzhi")){
            Intent intent = new Intent();
            intent.putExtra("addressInfo",addressInfoList.get(position));
            setResult(200,intent);
            finish();
        }
    }

    @Override
    public void tv_defultClick(TextView view, final int position) {
            // Sends the id of the address at that position in the current list.
            requestSetDefultAddress(addressInfoList.get(position).get_id());
    }

    @Override
    public void tv_editClick(TextView view, final int position) {
        Intent intent = new Intent(this,ReceiveAddressAddActivity.class);
        intent.putExtra("type","edit");
        // Passes type "edit" plus the full address object, which the edit screen reads back under
        // the same keys.
        intent.putExtra("addressInfo",addressInfoList.get(position));
        startActivityForResult(intent,0);
    }

    @Override
    public void tv_deleteClick(TextView view, final int position) {
        // An address with `is_default` equal to 1 cannot be deleted. Any other address is deleted
        // only after the user confirms in the dialog.
        if (addressInfoList.get(position).getIs_default() == 1){
            //默认 不能删除
            ToastUtils.show(this,"默认收货地址不能删除，若要删除请添加新的收货地址");
        }else{
            AlertDialog dialog = new AlertDialog.Builder(ReceiveAddressManagerActivity.this).setTitle("提示").setMessage("确认删除此收货地址吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The list is read when the user confirms, not when the dialog is
                            // built.
                            questDeleteAddress(addressInfoList.get(position).get_id());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add and edit use request code 0, so either one returning 200 reloads the list.
        if (resultCode == 200){
            switch (requestCode){
                case 0:
                    // Shows the dialog before starting the reload; `questAddressList` shows it
                    // again right after issuing the request.
                    showWaitDialog();
                    questAddressList();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected views after `super.onDestroy()`.
        ButterKnife.reset(this);
    }
}
