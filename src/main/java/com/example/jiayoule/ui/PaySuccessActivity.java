/*
 * Payment-success screen that lets the user share the order through WeChat. initView registers the
 * WeChat API handle and reads orderId from the launching Intent. The share button opens a centered
 * dialog whose two icons call share2weixin, which sends a webpage message carrying that orderId to
 * a chat or to the timeline.
 */
package com.example.jiayoule.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.AppConfig;
import com.example.jiayoule.R;
import com.example.jiayoule.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.btn_share)
    Button btn_share;
    String orderId;
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_success);
        ButterKnife.inject(this);
        initView();
        initData();
    }
    @Override
    public void initView() {
        // The handle is created and registered with the app id here, before any click can reach
        // share2weixin, which depends on api being set.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID, false);
        api.registerApp(AppConfig.WECHAT_APP_ID);
        // Without an "orderId" extra this is null, and the string concatenation in share2weixin
        // then puts the text "null" into the link.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_share:
                dialogShowShare();
                break;
        }
    }
    public void dialogShowShare() {
        final Dialog dialog=new Dialog(this,R.style.custom_dialog);
        // Each tap inflates a new dialog; every one of its three controls dismisses it.
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_share,null);
        dialog.setContentView(view);
        ImageView  iv_haoyou=(ImageView) view.findViewById(R.id.iv_haoyou);
        ImageView iv_quan=(ImageView) view.findViewById(R.id.iv_quan);
        TextView tv_cancle=(TextView) view.findViewById(R.id.tv_cancle);
        iv_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2weixin(0);
                dialog.dismiss();
            }
        });
        iv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        Window window = dialog.getWindow();
        dialog.getWindow().getAttributes().gravity= Gravity.CENTER;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a display 1080 pixels wide gives a dialog width of (int)(1080 × 0.8) = 864
        // pixels.
        lp.width = (int) (display.getWidth()*0.8); // 宽度设置为屏幕的0.8
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();

    }
    /**
     * 微信分享
     */
    private void share2weixin(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/AppWeb/couponAdd/?order_id="+orderId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在【示例加油】完成了一次加油，最高可享8.8折，快来围观吧";
        msg.description = "快乐省钱加油，从示例加油开始，中石油、中石化均可";
        // The thumbnail is decoded from a drawable resource on each share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.about_66);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 (the iv_haoyou icon) sends to a chat session; any other value, such as 1 from
        // iv_quan, sends to the timeline.
        req.scene = flag==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
