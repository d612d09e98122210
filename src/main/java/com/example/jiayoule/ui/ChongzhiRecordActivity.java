/*
 * Shows the records for one ChongzhiInfo entry, whose _id comes in the intent from the list
 * screen. initView reads that id and sends a single request while a wait dialog is shown. On
 * success, the last record picks the state image and the total text, and the whole list fills the
 * RecyclerView. There is no refresh; after loading, the only input is the back button.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.example.jiayoule.adapter.ChongzhiRecordAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.ChongzhiInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.ImageUtils;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.example.jiayoule.weight.RecycleViewDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChongzhiRecordActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.iv_fanhuan_state)
    ImageView iv_fanhuan_state;
    @InjectView(R.id.rcv_chongzhi_record)
    RecyclerView rcv_chongzhi_record;
    @InjectView(R.id.tv_chongzhi_all)
    TextView tv_chongzhi_all;
    List<ChongzhiInfo> chongzhiInfos=new ArrayList<>();
    /**
     * Set only from the "_id" extra. If the intent lacks the extra, this is null and null is what
     * gets requested.
     */
    String _id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi_record);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        // With no intent, nothing is requested and the views keep their layout defaults.
        if (intent!=null){
            _id=intent.getStringExtra("_id");
            postGetOrderList(_id);
        }
    }

    public void postGetOrderList(String _id){
        // Both callbacks hide the dialog, so it closes whether the request succeeds or fails.
        showWaitDialog();
        JiayouleApi.getInstance(this).postFormMapOrder( _id,new BaseSubscriber<HttpResponse<List<ChongzhiInfo>>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<List<ChongzhiInfo>> listHttpResponse) {
                hideWaitDialog();
                Gson gson=new Gson();
                Log.i("onNext", gson.toJson(listHttpResponse));
                // Here status 1 is the data case. Any other status shows the server's info text as
                // a toast.
                if (listHttpResponse.getStatus()==1){
                    if (!StringUtils.isEmpty(listHttpResponse.getCode())&&listHttpResponse.getCode().equals("login")){
                        startActivity(new Intent(ChongzhiRecordActivity.this,LoginActivity.class));
                    }else {
                        // The empty check guards the size()-1 index on the next line. For example,
                        // with 3 records index 2 is read, while an empty list would give get(-1).
                        if (listHttpResponse.getReturnX()!=null&&!listHttpResponse.getReturnX().isEmpty()){
                            chongzhiInfos=listHttpResponse.getReturnX();
                            // the last record carries the overall return state and total
                            ChongzhiInfo chongzhiInfo=chongzhiInfos.get(chongzhiInfos.size()-1);
                            // is_return_finish equal to 1 shows the fanhuan drawable; any other
                            // value shows jieshu. Each drawable is turned into a bitmap by
                            // ImageUtils before it is set.
                            if (chongzhiInfo.getIs_return_finish()==1){
                    Drawable drawable=getResources().getDrawable(R.drawable.fanhuan);
                                iv_fanhuan_state.setImageBitmap(ImageUtils.drawableToBitmap(drawable));
                            }else {
                                Drawable drawable=getResources().getDrawable(R.drawable.jieshu);
                                iv_fanhuan_state.setImageBitmap(ImageUtils.drawableToBitmap(drawable));
                            }
                            // Joining with an empty string turns return_money into text, whatever
                            // its numeric type.
                            tv_chongzhi_all.setText(""+chongzhiInfo.getReturn_money());
                            // The adapter gets the full list, including the last record used for
                            // the image and the total.
                            ChongzhiRecordAdapter adapter=new ChongzhiRecordAdapter(ChongzhiRecordActivity.this,chongzhiInfos);
                            rcv_chongzhi_record.setAdapter(adapter);
                            rcv_chongzhi_record.setLayoutManager(new LinearLayoutManager(ChongzhiRecordActivity.this));
                            RecycleViewDivider itemDecoration=new RecycleViewDivider(ChongzhiRecordActivity.this,LinearLayoutManager.HORIZONTAL,10,getResources().getColor(R.color.bg_color));
                            // The divider is added once per successful load, and this screen loads
                            // only from initView, so each instance gets one divider.
                            rcv_chongzhi_record.addItemDecoration(itemDecoration);

                        }

                    }
                }else {
                    ToastUtils.show(ChongzhiRecordActivity.this,listHttpResponse.getInfo());
                }

            }


        });
    }

    @Override
    public void initData() {
        // The click goes to onClick below, which finishes the screen.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the four view fields that inject set.
        ButterKnife.reset(this);
    }
}
