/*
 * Shows an invitation page: each time it becomes visible it fetches a list of invitee records,
 * shows the first record's count and total amount in two text views, and lists every record in a
 * RecyclerView. The back arrow and the system back key both post a MessageEvent carrying "1" on
 * EventBus. The share icon opens a dialog that sends a web-page link to WeChat, either to a chat
 * or to the timeline. ButterKnife binds the views in onCreateView before initView and initData use
 * them, and unbinds them in onDestroy.
 */
package com.example.jiayoule.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.AppConfig;
import com.example.jiayoule.AppContext;
import com.example.jiayoule.R;
import com.example.jiayoule.adapter.YaoqingAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseFragment;
import com.example.jiayoule.bean.MessageEvent;
import com.example.jiayoule.bean.YaoqingInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Page2Fragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The request goes out on every switch to this page, so the list refreshes each time it is
        // shown. The hint can arrive while no view exists, which is why onNext checks getView
        // before touching any bound field.
        if (isVisibleToUser){
            questGetYaoqing();
        }
    }



    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.recycle_yaoqing)
    RecyclerView recycle_yaoqing;
    @InjectView(R.id.tv_person_count)
    TextView tv_person_count;
    @InjectView(R.id.tv_all_money)
    TextView tv_all_money;
    @InjectView(R.id.iv_share)
    ImageView iv_share;


    /**
     * Replaced by the server's list on each successful response, then handed to a new adapter.
     */
    List<YaoqingInfo> yaoqingInfoList = new ArrayList<>();
    /**
     * Created and registered in initView and used only by share2weixin.
     */
    private IWXAPI api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page2,null);
        // Must run before initView and initData, because initData sets listeners on iv_back and
        // iv_share.
        ButterKnife.inject(this,view);
        initView(view);
        initData();

        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        api = WXAPIFactory.createWXAPI(getActivity(), AppConfig.WECHAT_APP_ID, false);
        // Registers the app id with WeChat so that the later sendReq calls in share2weixin are
        // accepted under this id.
        api.registerApp(AppConfig.WECHAT_APP_ID);

    }

    @Override
    public void initData() {
        super.initData();

        // Both icons share this fragment as their listener, and onClick tells them apart by view
        // id.
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

    }

    public void questGetYaoqing(){
        JiayouleApi.getInstance(AppContext.context()).postGetYaoqing(new BaseSubscriber<HttpResponse<List<YaoqingInfo>>>(AppContext.context()) {
            @Override
            public void onNext(HttpResponse<List<YaoqingInfo>> listHttpResponse) {
                // The page's view is gone: the user left before the answer came.
                if (getView() == null) return;
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                // Status 0 covers both the login redirect and the data case. Any other status only
                // shows the server's info text as a toast.
                if (listHttpResponse.getStatus() == 0){
                    // Only a code equal to "login" opens the login screen. Any other code falls
                    // through to the data branch.
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")){
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }else{
                        // A null list leaves the page as it was: no totals, rows or toast change.
                        if (listHttpResponse.getReturnX() != null){
                            yaoqingInfoList = listHttpResponse.getReturnX();
                            if (yaoqingInfoList.size() > 0){
                                // Totals come only from index 0. With three records, the count and
                                // money shown are those of the first record, while all three
                                // appear as rows.
                                tv_person_count.setText(yaoqingInfoList.get(0).getSon_num());
                                tv_all_money.setText(yaoqingInfoList.get(0).getPage_money_all());

                                // A new adapter and layout manager are built for every response
                                // rather than updating the old adapter.
                                YaoqingAdapter adapter = new YaoqingAdapter(getActivity(),yaoqingInfoList);
                                recycle_yaoqing.setAdapter(adapter);
                                recycle_yaoqing.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }else{
                                // An empty list clears the totals and rows, and shows a toast.
                                tv_person_count.setText("0");
                                tv_all_money.setText("0");
                                recycle_yaoqing.setAdapter(null);
                                ToastUtils.show(getActivity(),"没有邀请人信息");
                            }
                        }

                    }

                }else{
                    ToastUtils.show(getActivity(),listHttpResponse.getInfo());
                }
            }

            // Failures are ignored, so the page keeps whatever values it last showed.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                // Posts "1" for a subscriber to act on; this fragment itself changes nothing.
                EventBus.getDefault().post(new MessageEvent("1"));
                break;
            case R.id.iv_share:
                dialogShowShare();
                break;
        }
    }

    /**
     * Static, so it reads no fragment state. It returns true whatever the key, and only the back
     * key posts "1", the same event the back arrow sends.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Log.d("pager2Fragmet事件", "OK");
            EventBus.getDefault().post(new MessageEvent("1"));
        }
        return true;
    }


    public void dialogShowShare() {
        // Builds a new dialog on each tap. Each share button sends its request first and then
        // dismisses the dialog.
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);

        ImageView iv_haoyou = (ImageView) view.findViewById(R.id.iv_haoyou);
        ImageView iv_quan = (ImageView) view.findViewById(R.id.iv_quan);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);


        iv_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the chat scene in share2weixin.
                share2weixin(0);
                dialog.dismiss();
            }
        });


        iv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the timeline scene.
                share2weixin(1);
                dialog.dismiss();
            }
        });


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //将属性设置给窗体
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        Window window = dialog.getWindow();
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display width. For example, a display 1080 px wide gives 864 px.
        // The height wraps the content, and the attributes are applied before show.
        lp.width = (int)(display.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private void share2weixin(int flag) {
        //初始化一个 WXWebpageObject ，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // Every share sends this same fixed link, title, description and thumbnail; only the scene
        // differs.
        webpage.webpageUrl = "http://share.example/AppWeb/couponAdd";

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在【加油乐】完成了一次加油，最高可享8.8折，快来围观吧";
        msg.description = "快乐省钱加油，从加油乐开始，中石油、中石化均可";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.about_66);
        msg.setThumbImage(thumb);


        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based string, so requests sent in different milliseconds carry different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req. message = msg;
        // flag 0 sends to a chat; any other value sends to the timeline.
        req.scene = flag == 0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields. A late network answer is kept off them by the getView check
        // in onNext.
        ButterKnife.reset(this);
    }
}
