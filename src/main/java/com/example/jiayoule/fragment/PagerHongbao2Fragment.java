/*
 * Shows a pull-to-refresh list of hongbao items fetched with is_use set to true, and passes 1 as
 * the adapter's second argument. Creating the view binds the fields and registers on the event
 * bus, and a "Page3UserVisible" message calls initRefresh to load and wire the swipe gesture.
 * Answers replace the list and adapter and toggle the empty view. A "login" code leaves the page
 * unchanged apart from the stopped spinner.
 */
package com.example.jiayoule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.AppContext;
import com.example.jiayoule.R;
import com.example.jiayoule.adapter.HongbaoAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.bean.HongbaoInfo;
import com.example.jiayoule.bean.MessageEvent;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PagerHongbao2Fragment extends  Fragment implements View.OnClickListener{
    @InjectView(R.id.rcv_hongbao2)
    RecyclerView rcv_hongbao2;
    @InjectView(R.id.ll_empty)
    View ll_empty;
    @InjectView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Starts as an empty list and is swapped for the response's list on every successful answer.
     */
    List<HongbaoInfo> hongbaoInfoList2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_page_hongbao2,null);
        ButterKnife.inject(this, rootView);
        // Paired with the unregister in onDestroyView. Matching events reach onEventMainThread only
        // while the fragment is registered.
        EventBus.getDefault().register(this);
        initView(rootView);
        initData();
        return rootView;
    }

    public void initView(View view){

    }

    public void initData() {
    }

    public void initRefresh(){
        // Deferring through post sets the spinner and sends the first request from the UI thread's
        // queue. Repeated events each queue a new load.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                questGetUseNo(true);
            }
        });
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull gesture repeats the same true-flag request, and the answer's callbacks clear the
        // spinner.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                questGetUseNo(true);
            }

        });
    }

    public void questGetUseNo(boolean is_use) {
        JiayouleApi.getInstance(AppContext.context()).postGetHongbao(is_use, new BaseSubscriber<HttpResponse<List<HongbaoInfo>>>(AppContext.context()) {

            @Override
            public void onNext(HttpResponse<List<HongbaoInfo>> listHttpResponse) {
                // The page's view is gone: the user left before the answer came.
                if (getView() == null) return;
                if(mSwipeLayout.isRefreshing())
                    mSwipeLayout.setRefreshing(false);
                Log.i("onNext", new Gson().toJson(listHttpResponse ));
                // Status 0 goes on to the code check. Other statuses toast the response's info and
                // keep the current list.
                if(listHttpResponse.getStatus() == 0){
                    // A "login" code is matched here but triggers nothing, so the list and empty
                    // view keep their previous state.
                    if(!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")){
                    }else {
                        if (listHttpResponse.getReturnX() != null) {
                            // The size check two lines down overrides this value and decides the
                            // final visibility.
                            ll_empty.setVisibility(View.VISIBLE);
                            hongbaoInfoList2 = listHttpResponse.getReturnX();
                            // Example: 2 items hide the empty view, and 0 items leave it visible
                            // above an empty list.
                            if (hongbaoInfoList2.size() > 0) ll_empty.setVisibility(View.GONE);
                            else ll_empty.setVisibility(View.VISIBLE);
                            // A fresh adapter and layout manager are set on each answer, so
                            // nothing from an earlier response stays on screen.
                            HongbaoAdapter hongbaoAdapter = new HongbaoAdapter(getActivity(), 1, hongbaoInfoList2);
                            rcv_hongbao2.setAdapter(hongbaoAdapter);
                            rcv_hongbao2.setLayoutManager(new LinearLayoutManager(getActivity()));

                        }else {
                            // A missing list shows the empty view, while the recycler keeps its
                            // earlier adapter.
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    ToastUtils.show(getActivity(), listHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The page's view is gone: the user left before the answer came.
                if (getView() == null) return;
                // On error only the spinner stops, and the shown data is unchanged.
                if(mSwipeLayout.isRefreshing())
                    mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event){
        String msg = event.getMsg();
        if(!StringUtils.isEmpty(msg)){
            // Only this exact text starts a refresh, and any other message is dropped.
            if(msg.equals("Page3UserVisible")){
                initRefresh();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are nulled, callbacks that arrive late must leave at their getView()
        // check.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
