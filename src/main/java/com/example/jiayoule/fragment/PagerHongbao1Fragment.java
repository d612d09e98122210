/*
 * Shows a pull-to-refresh list of hongbao items fetched with is_use set to false. Creating the
 * view binds the fields and subscribes to the event bus. A "Page3UserVisible" message then runs
 * initRefresh, which starts a load and hooks the swipe gesture to the same request. Each answer
 * stops the spinner, replaces the list and adapter, and toggles the empty view. onDestroyView
 * unbinds and unsubscribes, after which late answers return early.
 */
package com.example.jiayoule.fragment;

import android.content.Intent;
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
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PagerHongbao1Fragment extends  Fragment implements View.OnClickListener {
    @InjectView(R.id.rcv_hongbao1)
    RecyclerView rcv_hongbao1;
    @InjectView(R.id.ll_empty)
    View ll_empty;
    @InjectView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Starts empty so it is never null, and each successful response replaces it rather than
     * adding to it.
     */
    List<HongbaoInfo> hongbaoInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_page_hongbao1,null);
        ButterKnife.inject(this, rootView);
        // Paired with the unregister in onDestroyView. Events reach onEventMainThread while the
        // fragment is registered.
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
        // post queues the first load on the view's message queue, so the spinner is set and the
        // request sent on the UI thread after the current work. Every call to initRefresh starts
        // another load and sets the listener again.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                questGetUseNo(false);
            }
        });
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull runs the same request while SwipeRefreshLayout shows its own spinner, which
        // onNext or onError turns off.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                questGetUseNo(false);
            }

        });
    }

    /**
     * The flag is the only input, and this page always passes false. Both callbacks stop the
     * spinner once an answer or an error arrives.
     */
    public void questGetUseNo(boolean is_use) {
        JiayouleApi.getInstance(AppContext.context()).postGetHongbao(is_use, new BaseSubscriber<HttpResponse<List<HongbaoInfo>>>(AppContext.context()) {

            @Override
            public void onNext(HttpResponse<List<HongbaoInfo>> listHttpResponse) {
                // The page's view is gone: the user left before the answer came.
                if (getView() == null) return;
                if(mSwipeLayout.isRefreshing())
                    mSwipeLayout.setRefreshing(false);
                Log.i("onNext", new Gson().toJson(listHttpResponse ));
                // Status 0 takes the data path. Any other status shows the response's info text as
                // a toast and leaves the current list as it is.
                if(listHttpResponse.getStatus() == 0){
                    // A "login" code opens LoginActivity instead of filling the list. The isEmpty
                    // check comes first so a null code never reaches equals.
                    if(!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")){
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }else {
                        if (listHttpResponse.getReturnX() != null) {
                            hongbaoInfoList = listHttpResponse.getReturnX();
                            // Example: 3 items hide the empty view and show three rows, while 0
                            // items show the empty view over an adapter with no rows.
                            if (hongbaoInfoList.size() > 0) ll_empty.setVisibility(View.GONE);
                            else ll_empty.setVisibility(View.VISIBLE);
                            hongbaoInfoList = listHttpResponse.getReturnX();
                            // A new adapter and layout manager are set on each answer, so the list
                            // shows exactly the latest response.
                            HongbaoAdapter hongbaoAdapter = new HongbaoAdapter(getActivity(), 0, hongbaoInfoList);
                            rcv_hongbao1.setAdapter(hongbaoAdapter);
                            rcv_hongbao1.setLayoutManager(new LinearLayoutManager(getActivity()));
                        }else {
                            // When the response has no list, the empty view shows and the recycler
                            // keeps whatever adapter it had before.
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
                // A failed request only stops the spinner, so the list and empty view stay as they
                // were.
                if(mSwipeLayout.isRefreshing())
                    mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Messages with any other text, or with empty text, are ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event){
        String msg = event.getMsg();
        if(!StringUtils.isEmpty(msg)){
            if(msg.equals("Page3UserVisible")){
                initRefresh();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, so any callback still pending depends on its getView() check
        // to avoid touching them afterwards.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
