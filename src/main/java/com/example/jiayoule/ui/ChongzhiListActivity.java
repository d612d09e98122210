/*
 * Shows a pull-to-refresh list of ChongzhiInfo entries loaded from the server, and opens
 * ChongzhiRecordActivity for a tapped entry. onCreate sets the layout and binds the views.
 * initView then starts the spinner and the first request, and initData wires the back button. The
 * first load and every pull go through questGetChongzhiList. Its callbacks stop the spinner, and
 * on success they replace chongzhiInfos and rebuild the adapter over it. OnItemClick reads the
 * tapped entry from that same list and passes its _id on as an extra.
 */
package com.example.jiayoule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.adapter.ChongzhiListAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.ChongzhiInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.example.jiayoule.weight.RecycleViewDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChongzhiListActivity extends BaseActivity implements ChongzhiListAdapter.OnItemClickLitener {


    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.rav_chongzhi_list)
    RecyclerView rav_chongzhi_list;
    @InjectView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Starts empty and is replaced by the list from each successful response. OnItemClick indexes
     * into it, so it must be the list given to the current adapter.
     */
    List<ChongzhiInfo> chongzhiInfos=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi_list);
        // Binding must come after setContentView and before initView and initData, because both
        // use the bound fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {

        initRefresh();
    }

    public void initRefresh() {
        // Posting waits until the layout has been attached before it shows the spinner and sends
        // the first request, so the first load looks like a pull.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                questGetChongzhiList();
            }
        });
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull sets the refreshing state itself, so the listener only sends the request.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                questGetChongzhiList();
            }
        });
    }

    @Override
    public void initData() {
        // The click goes to this activity's onClick, which finishes the screen for iv_back.
        iv_back.setOnClickListener(this);
    }

    public void questGetChongzhiList(){

        // Each call creates its own subscriber, so the first load and any later pull each update
        // the screen when they finish.
        JiayouleApi.getInstance(this).postGetChongzhi(new BaseSubscriber<HttpResponse<List<ChongzhiInfo>>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // On failure only the spinner stops; the list and adapter stay as they were.
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNext(HttpResponse<List<ChongzhiInfo>> listHttpResponse) {
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                Gson gson=new Gson();
                Log.i("onNext", gson.toJson(listHttpResponse));
                // Status 0 is this endpoint's data case. Any other status shows the server's info
                // text as a toast.
                if (listHttpResponse.getStatus()==0){
                    // A "login" code opens LoginActivity instead of showing data, and this screen
                    // stays underneath it.
                    if (!StringUtils.isEmpty(listHttpResponse.getCode())&&listHttpResponse.getCode().equals("login")){
                        startActivity(new Intent(ChongzhiListActivity.this,LoginActivity.class));
                    }else {

                        // A null payload keeps the current list. An empty list still replaces it,
                        // leaving the screen blank.
                        if (listHttpResponse.getReturnX()!=null){
                            chongzhiInfos=listHttpResponse.getReturnX();
                            // A new adapter is built on every successful load, so the click
                            // listener is set again each time.
                            ChongzhiListAdapter adapter=new ChongzhiListAdapter(ChongzhiListActivity.this,chongzhiInfos);
                            rav_chongzhi_list.setAdapter(adapter);
                            rav_chongzhi_list.setLayoutManager(new LinearLayoutManager(ChongzhiListActivity.this));
                            RecycleViewDivider itemDecoration=new RecycleViewDivider(ChongzhiListActivity.this,LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.lightgray));
                            // Without the count check, each refresh would add one more divider.
                            // With it, after three refreshes the count is still 1.
                            if (rav_chongzhi_list.getItemDecorationCount() == 0) rav_chongzhi_list.addItemDecoration(itemDecoration);
                            adapter.setOnItemClickLitener(ChongzhiListActivity.this);
                        }
                    }
                }else {
                    ToastUtils.show(ChongzhiListActivity.this,listHttpResponse.getInfo());
                }
            }


        });
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first. Ids other than iv_back get no action here.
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
        // Clears the three view fields that inject set.
        ButterKnife.reset(this);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // position indexes the same list the adapter was built from. The entry's _id goes under
        // the "_id" key, which ChongzhiRecordActivity reads in initView.
        String _id=chongzhiInfos.get(position).get_id();
        Intent intent=new Intent(this,ChongzhiRecordActivity.class);
        intent.putExtra("_id",_id);
        startActivity(intent);
    }
}
