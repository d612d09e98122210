/*
 * Lists the user's zhifubao accounts from the server and lets the user pick, add, edit or delete
 * one. onCreate loads the list through questZhifubaoList. On success, that call either fills the
 * RecyclerView via initAdapter or shows the empty-state text. A tap returns the chosen
 * ZhifubaoInfo with result 200. A long press offers edit, which opens UserZhifubaoAddActivity, or
 * delete, which asks for confirmation and then calls questZhifubaoDelete. A successful add, edit
 * or delete each fetches the list again; add and edit do this through onActivityResult.
 */
package com.example.jiayoule.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.adapter.ZhifubaoSelectAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.ZhifubaoInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.DialogHelp;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserZhifubaoSelectActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.rcl_select_zhifubao)
    RecyclerView rcl_select_zhifubao;
    @InjectView(R.id.iv_add_zhifubao)
    ImageView iv_add_zhifubao;
    @InjectView(R.id.tv_data_no)
    TextView tv_data_no;
    /**
     * Replaced by the server's list on each successful load. initAdapter receives this same
     * object, and its click callbacks index into it by position.
     */
    List<ZhifubaoInfo> zhifubaoInfoList = new ArrayList<>();
    /**
     * Holds the account last tapped or long-pressed. The edit intent and the delete confirmation
     * read it later, after the long press has set it.
     */
    ZhifubaoInfo zhifubaoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_zhifubao_selected);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView(){
        questZhifubaoList();
    }

    @Override
    public void initData(){
        tv_back.setOnClickListener(this);
        iv_add_zhifubao.setOnClickListener(this);
    }

    public void initAdapter(final List<ZhifubaoInfo> zhifubaoInfoList){
        // Every successful non-empty load builds a new adapter and listener, replacing the
        // previous ones.
        ZhifubaoSelectAdapter zhifubaoSelectAdapter = new ZhifubaoSelectAdapter(this,zhifubaoInfoList);
        rcl_select_zhifubao.setAdapter(zhifubaoSelectAdapter);
        rcl_select_zhifubao.setLayoutManager(new LinearLayoutManager(this));
        zhifubaoSelectAdapter.setOnViewClick(new ZhifubaoSelectAdapter.OnViewClick() {
            @Override
            public void OnViewClick(View view, int position) {//点击事件 设置支付宝
                zhifubaoInfo = zhifubaoInfoList.get(position);
                Intent intent = new Intent();
                intent.putExtra("zhifubaoInfo",zhifubaoInfo);
                // The chosen account goes back under the zhifubaoInfo extra, the same key
                // UserZhifubaoAddActivity reads when editing.
                setResult(200,intent);
                finish();
            }

            @Override
            public void OnViewLongClick(View view, int position) {//长点击事件 修改/删除
                zhifubaoInfo = zhifubaoInfoList.get(position);
                // The single-choice dialog lists R.array.dialog_arrays with item 0 checked.
                // Choosing index 0 edits; any other index leads to the delete confirmation.
                DialogHelp.getSingleChoiceDialog(UserZhifubaoSelectActivity.this, "选择操作",
                        getResources().getStringArray(R.array.dialog_arrays), 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    Intent intent = new Intent(UserZhifubaoSelectActivity.this, UserZhifubaoAddActivity.class);
                                    intent.putExtra("zhifubaoInfo", zhifubaoInfo);
                                    // The add button uses the same request code 0, so
                                    // onActivityResult handles a return from either path in the
                                    // same way.
                                    startActivityForResult(intent,0);
                                } else {

                                    DialogHelp.getMessageDialog(UserZhifubaoSelectActivity.this, "您将删除此支付宝账号", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Deletes by the long-pressed account's _id only when
                                            // the confirmation dialog calls this listener.
                                            questZhifubaoDelete(zhifubaoInfo.get_id());
                                        }
                                    }).show();
                                }
                                // Dismissed after either choice. The confirmation dialog, if
                                // shown, stays up on its own.
                                dialog.dismiss();
                            }
                        }).show();

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_add_zhifubao:
                Intent intent = new Intent(this,UserZhifubaoAddActivity.class);
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UserZhifubaoAddActivity returns 200 only after a successful add or edit. Backing out of
        // it finishes without setting a result, so the list is not fetched again.
        if (resultCode == 200 && requestCode == 0){
            questZhifubaoList();
        }
    }


    /*------------------------------------网络请求-----------------------------------------------------------*/

    public void questZhifubaoList(){
        showWaitDialog();
        // Both callbacks hide the wait dialog shown just before the request.
        JiayouleApi.getInstance(this).questZhifubaoList(new BaseSubscriber<HttpResponse<List<ZhifubaoInfo>>>(this) {
            @Override
            public void onNext(HttpResponse<List<ZhifubaoInfo>> listHttpResponse) {
                hideWaitDialog();
                Log.i("onNext",new Gson().toJson(listHttpResponse));
                if (listHttpResponse.getStatus() == 1){
                    // Status 1 with code "login" sends the user to LoginActivity instead of
                    // showing the list.
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")){
                        startActivity( new Intent(UserZhifubaoSelectActivity.this,LoginActivity.class));
                    }else {
                        zhifubaoInfoList = listHttpResponse.getReturnX();
                        // An empty result shows tv_data_no in place of the rows. For example,
                        // deleting the only account makes the reload return zero items and take
                        // the else branch.
                        if (zhifubaoInfoList.size() > 0){
                            tv_data_no.setVisibility(View.GONE);
                            initAdapter(zhifubaoInfoList);
                        }else {
                            tv_data_no.setVisibility(View.VISIBLE);
                            rcl_select_zhifubao.setAdapter(null); // drop the rows of the last account deleted
                        }
                    }
                }else {
                    ToastUtils.show(UserZhifubaoSelectActivity.this,listHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
    }

    public void questZhifubaoDelete(String _id){
        showWaitDialog();
        JiayouleApi.getInstance(this).questZhifubaoDelete(_id,new BaseSubscriber<HttpResponse<ZhifubaoInfo>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<ZhifubaoInfo> zhifubaoInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext",new Gson().toJson(zhifubaoInfoHttpResponse));
                if (zhifubaoInfoHttpResponse.getStatus() == 1){
                    ToastUtils.show(UserZhifubaoSelectActivity.this,"删除成功");
                    // After a status-1 delete, the whole list is fetched again rather than the row
                    // being removed locally. Any other status shows the server's info and leaves
                    // the list unchanged.
                    questZhifubaoList();
                }else {
                    ToastUtils.show(UserZhifubaoSelectActivity.this,zhifubaoInfoHttpResponse.getInfo());
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views through the injector's reset.
        ButterKnife.reset(this);
    }

}
