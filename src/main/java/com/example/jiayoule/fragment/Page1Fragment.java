/*
 * Shows a plan page: a grid of six monthly-amount tiers, each with its own discount rate, and text
 * that prices out the chosen tier. onCreateView inflates the layout and injects the fields.
 * initView then sets the grid adapter and registers the WeChat API, and initData wires the click
 * listeners and shows tier 0 through calculade(0). calculade stores the chosen tier's discount and
 * page_money, and the recharge button later passes these to ChongzhiActivity with type and
 * month_num. Network calls fill in trade totals whenever the page becomes visible and load a month
 * list into a detail dialog. A share dialog sends a webpage card through WeChat.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.AppContext;
import com.example.jiayoule.R;
import com.example.jiayoule.adapter.ChongzhiMingxiAdapter;
import com.example.jiayoule.adapter.Page1ZhekouAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseFragment;
import com.example.jiayoule.bean.JiaoyiMoneyInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.ui.ChongzhiActivity;
import com.example.jiayoule.ui.ChongzhiListActivity;
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.example.jiayoule.weight.RecycleViewDivider;
import com.example.jiayoule.weight.ScrollGridView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class Page1Fragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.gv_zhekou)
    ScrollGridView gv_zhekou;
    @InjectView(R.id.ivb_chongzhi_list)
    ImageButton ivb_chongzhi_list;
    @InjectView(R.id.btn_shihua)
    Button btn_shihua;
    @InjectView(R.id.btn_shiyou)
    Button btn_shiyou;
    @InjectView(R.id.button_jump)
    Button button_jump;

    @InjectView(R.id.tv_leiji_jiaoyi)
    TextView tv_leiji_jiaoyi;
    @InjectView(R.id.tv_yonghu_jiesheng)
    TextView tv_yonghu_jiesheng;
    @InjectView(R.id.tv_money_month)
    TextView tv_money_month;
    @InjectView(R.id.tv_mingxi1)
    TextView tv_mingxi1;
    @InjectView(R.id.tv_mingxi2)
    TextView tv_mingxi2;
    @InjectView(R.id.tv_chongzhi_mingxi)
    TextView tv_chongzhi_mingxi;
    @InjectView(R.id.tv_dibu_mingxi)
    TextView tv_dibu_mingxi;
    /**
     * Starts as an empty object and is replaced wholesale by the server's payload in
     * postGetJiaoyi.
     */
    JiaoyiMoneyInfo jiaoyiMoneyInfo = new JiaoyiMoneyInfo();
    @InjectView(R.id.tv_problem0)
    TextView tv_problem0;
    @InjectView(R.id.tv_problem1)
    TextView tv_problem1;
    @InjectView(R.id.tv_problem2)
    TextView tv_problem2;
    @InjectView(R.id.tv_problem3)
    TextView tv_problem3;
    @InjectView(R.id.tv_problem4)
    TextView tv_problem4;
    @InjectView(R.id.iv_app_share)
    ImageButton iv_app_share;
    @InjectView(R.id.ll_chongzhi_mingxi)
    View ll_chongzhi_mingxi;

    /**
     * ZheKou and moneyMouth are parallel arrays: index i of one pairs with index i of the other.
     * The grid position indexes both, so they must stay the same length.
     */
    private final double[] ZheKou = {9.5, 9.3, 9.2, 9.1, 8.9, 8.8};
    private final int[] moneyMouth = {200, 300, 500, 800, 1000, 1500};

    /**
     * This is the term sent to ChongzhiActivity, and calculade's full price multiplies by it. The
     * detail text spells it out as "10个月".
     */
    int month_num = 10;
    /**
     * Replaced by the list returned from postGetMonth. The starting empty list is never shown.
     */
    List<String> listMonth = new ArrayList<String>();
    /**
     * Monthly amount of the selected tier, set by calculade. It is read when starting
     * ChongzhiActivity and when building the detail dialog's adapter.
     */
    int page_money;

    String url;
    /**
     * Reassigned each time dialogShowMingxi builds a dialog. postGetMonth's callback fills
     * whichever list was assigned last.
     */
    RecyclerView rcl_zhekou_dialog;
    /**
     * 1 matches the initial btn_shihua selection; btn_shiyou switches it to 2.
     */
    int type = 1;
    /**
     * Stays 0.0 only until initData's calculade(0) sets it to the first tier's 9.5.
     */
    double discount;

    /**
     * 微信
     */
    private IWXAPI api;
    /**
     * Kept so dialogShowShare can use it as the parent when inflating.
     */
    View rootView;
    /**
     * Holds the highlighted grid index that zheKouSelect updates.
     */
    Page1ZhekouAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The trade totals are requested again every time the page becomes visible, not just once.
        if (isVisibleToUser) {
            //进行初始化操作
            postGetJiaoyi();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_page1, null);
        // Injection must come before initView and initData, because both dereference the injected
        // fields.
        ButterKnife.inject(this, rootView);
        initView(rootView);
        initData();
        return rootView;
    }

    public void initView(View view) {
        super.initView(view);
        // The adapter receives both arrays so each grid cell can show a tier's rate and amount
        // together.
        adapter = new Page1ZhekouAdapter(getActivity(), ZheKou, moneyMouth);
        gv_zhekou.setAdapter(adapter);
        api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);

        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void initData() {
        super.initData();
        button_jump.setOnClickListener(this);
        ivb_chongzhi_list.setOnClickListener(this);
        btn_shihua.setOnClickListener(this);
        btn_shiyou.setOnClickListener(this);
        tv_problem0.setOnClickListener(this);
        tv_problem1.setOnClickListener(this);
        tv_problem2.setOnClickListener(this);
        tv_problem3.setOnClickListener(this);
        tv_problem4.setOnClickListener(this);
        iv_app_share.setOnClickListener(this);
        ll_chongzhi_mingxi.setOnClickListener(this);
        // Runs once with tier 0 so the detail texts, discount and page_money are valid before the
        // user taps anything.
        calculade(0);
        zheKouSelect();
    }

    public void zheKouSelect() {
        gv_zhekou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is set and the adapter notified so the grid redraws its highlight.
                // Then calculade recomputes the texts and stored values for the same position.
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();
                calculade(position);
            }
        });
    }

    /**
     * 计算金额等
     */
    public void calculade(int position) {
        // position must be a valid index into both arrays. For tier 0: money 200, full price 200 ×
        // 10 = 2000, discounted price 200 × 9.5 = 1900, saving 100.
        int money = moneyMouth[position];
        tv_money_month.setText(money + "");
        SpannableStringBuilder mingxi1 = new SpannableStringBuilder("每个月返");
        tv_mingxi1.setText(mingxi1.append(textGreen(money + "")));
        // Full price is the monthly amount times month_num, e.g. tier 1: 300 × 10 = 3000.
        int yuanjia = money * month_num;
        // Worked out as ChongzhiActivity does (discount × page_money), so both screens show the
        // same price.
        int zhekoujia = (int) (ZheKou[position] * money);
        SpannableStringBuilder mingxi2 = new SpannableStringBuilder("原价");
        // Builds "原价 X元 折扣价 Y元 共节省 Z元" with only the three numbers in green. The cast on zhekoujia
        // truncates any fractional part. For tier 5: full 1500 × 10 = 15000, discounted 8.8 × 1500
        // = 13200, saving 1800.
        mingxi2 = mingxi2.append(textGreen(String.valueOf(yuanjia))).append("元   折扣价").append(textGreen(zhekoujia + "")).append("元  共节省").append(textGreen(yuanjia - zhekoujia + "")).append("元");
        tv_mingxi2.setText(mingxi2);
        // The month count in this string is written literally rather than taken from month_num, so
        // the two must be changed together.
        String zhongzhimingxi = money + "元/月*10个月=" + money * month_num + "元";
        tv_chongzhi_mingxi.setText(zhongzhimingxi);
        String dibumingxi = "首月" + money + "元，当天购买后两小时到账";
        tv_dibu_mingxi.setText(dibumingxi);
        // These two assignments are what button_jump and dialogShowMingxi read, so every tier
        // change has to go through calculade.
        discount = ZheKou[position];
        page_money = money;

    }

    /**
     * Wraps the whole string in one colour span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
     * afterwards from inheriting the green, which calculade relies on when it appends plain text
     * right after each green piece.
     */
    public SpannableStringBuilder textGreen(String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_light));
        spannableStringBuilder.setSpan(colorSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 请求交易金额
     */
    public void postGetJiaoyi() {
        // The wait dialog is hidden on both the success and the error path below.
        showWaitDialog();
        JiayouleApi.getInstance(AppContext.context()).postGetJiaoyi(new BaseSubscriber<HttpResponse<JiaoyiMoneyInfo>>(AppContext.context()) {
            @Override
            public void onNext(HttpResponse<JiaoyiMoneyInfo> jiaoyiMoneyInfoHttpResponse) {
                hideWaitDialog();
                Gson gson = new Gson();
                Log.i("onNext", gson.toJson(jiaoyiMoneyInfoHttpResponse));
                // Status 1 means success. Any other status shows the server's info text as a toast
                // and leaves the totals unchanged.
                if (jiaoyiMoneyInfoHttpResponse.getStatus() == 1) {
                    // A null payload on success also leaves the previous totals and
                    // jiaoyiMoneyInfo in place.
                    if (jiaoyiMoneyInfoHttpResponse.getReturnX() != null) {
                        jiaoyiMoneyInfo = jiaoyiMoneyInfoHttpResponse.getReturnX();
                        tv_leiji_jiaoyi.setText(jiaoyiMoneyInfo.getTrade_money());
                        tv_yonghu_jiesheng.setText(jiaoyiMoneyInfo.getSave_money());
                    }
                } else {
                    ToastUtils.show(getActivity(), jiaoyiMoneyInfoHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //充值记录
            case R.id.ivb_chongzhi_list:
                startActivity(new Intent(getActivity(), ChongzhiListActivity.class));
                break;
            case R.id.btn_shihua:
                // Selecting type 1 gives the left button the green background with white text and
                // the right button white with green text. The btn_shiyou case mirrors this.
                type = 1;
                btn_shihua.setBackground(getResources().getDrawable(R.drawable.button_shape_green_left));
                btn_shiyou.setBackground(getResources().getDrawable(R.drawable.button_shape_white_right));
                btn_shihua.setTextColor(getResources().getColor(R.color.white));
                btn_shiyou.setTextColor(getResources().getColor(R.color.green_light));
                break;
            case R.id.btn_shiyou:
                type = 2;
                btn_shihua.setBackground(getResources().getDrawable(R.drawable.button_shape_white_left));
                btn_shiyou.setBackground(getResources().getDrawable(R.drawable.button_shape_green_right));
                btn_shihua.setTextColor(getResources().getColor(R.color.green_light));
                btn_shiyou.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_problem0:
                // url is overwritten on every tap. tv_problem0 and tv_problem2 open the same page
                // under the same title.
                url = "http://fuel.example/AppWeb/question/";
                JiayouleApi.getInstance(getActivity()).showWebWiew(getActivity(), url, "常见问题");
                break;
            case R.id.tv_problem1:
                url = "http://fuel.example/AppWeb/explain/";
                JiayouleApi.getInstance(getActivity()).showWebWiew(getActivity(), url, "套餐说明");
                break;
            case R.id.tv_problem2:
                url = "http://fuel.example/AppWeb/question/";
                JiayouleApi.getInstance(getActivity()).showWebWiew(getActivity(), url, "常见问题");
                break;
            case R.id.tv_problem3:
                url = "http://fuel.example/AppWeb/discount/";
                JiayouleApi.getInstance(getActivity()).showWebWiew(getActivity(), url, "安全的高折扣");
                break;
            case R.id.tv_problem4:
                url = "http://fuel.example/AppWeb/agent/";
                JiayouleApi.getInstance(getActivity()).showWebWiew(getActivity(), url, "代理说明");
                break;
            case R.id.button_jump:
                // An empty stored "_account" property sends the user to LoginActivity instead. The
                // plan is then not carried over.
                if (StringUtils.isEmpty(AppContext.getInstance(getActivity()).getProperty("_account"))) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ChongzhiActivity.class);
                    // ChongzhiActivity receives the selected type, the tier's discount rate, the
                    // month count and the monthly amount under these four keys.
                    intent.putExtra("type", type);
                    intent.putExtra("discount", discount);
                    intent.putExtra("month_num", month_num);
                    intent.putExtra("page_money", page_money);
                    startActivity(intent);
                }
                break;
            //分享
            case R.id.iv_app_share:
                dialogShowShare();
                break;
            //充值明细
            case R.id.ll_chongzhi_mingxi:
                dialogShowMingxi();
                break;
        }

    }

    /**
     * Builds a new dialog on every call, centred and sized to 80% of the display's width and 60%
     * of its height.
     */
    public void dialogShowMingxi() {
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        //加载布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chongzohi_mingxi, null);
        dialog.setContentView(view);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Assigned before postGetMonth is called so that its callback fills this dialog's list.
        rcl_zhekou_dialog = (RecyclerView) view.findViewById(R.id.rcl_zhekou_dialog);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The request starts before the dialog is shown, and the list fills in asynchronously when
        // the response arrives.
        postGetMonth();
        //设置gravity属性
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        //设置窗体宽高
        Window window = dialog.getWindow();
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // On a 1080 × 1920 display this gives 864 × 1152.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);
        dialog.show();

    }

    public void postGetMonth() {
        JiayouleApi.getInstance(getActivity()).postGetMonth(new BaseSubscriber<HttpResponse<List<String>>>(getActivity()) {
            @Override
            public void onNext(HttpResponse<List<String>> listHttpResponse) {
                Gson gson = new Gson();
                Log.i("onNext", gson.toJson(listHttpResponse));
                if (listHttpResponse.getStatus() == 1) {
                    if (listHttpResponse.getReturnX() != null) {
                        listMonth = listHttpResponse.getReturnX();
                        // The adapter gets page_money as it stands when the response arrives, i.e.
                        // the currently selected tier.
                        ChongzhiMingxiAdapter adapter = new ChongzhiMingxiAdapter(getActivity(), listMonth, page_money);
                        rcl_zhekou_dialog.setAdapter(adapter);
                        rcl_zhekou_dialog.setLayoutManager(new LinearLayoutManager(getActivity()));
                        /**
                         * 设置item分割线
                         */
                        RecycleViewDivider decoration = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.lightgray));
                        rcl_zhekou_dialog.addItemDecoration(decoration);
                    }
                } else {
                    ToastUtils.show(getActivity(), listHttpResponse.getInfo());
                }
            }

            // Errors are ignored here, so the dialog stays open with an empty list.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }

    public void dialogShowShare() {
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        //加载布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, (ViewGroup) rootView, false);
        dialog.setContentView(view);
        ImageView iv_haoyou = (ImageView) view.findViewById(R.id.iv_haoyou);
        ImageView iv_quan = (ImageView) view.findViewById(R.id.iv_quan);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        iv_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 0 shares to a single chat. Each share button dismisses the dialog right
                // after sending.
                share2weixin(0);
                dialog.dismiss();
            }
        });
        iv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-zero flag, here 1, posts to the timeline scene.
                share2weixin(1);
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //设置gravity属性
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        //设置窗体宽高
        Window window = dialog.getWindow();
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        // Only the width is fixed, at 80% of the display; the height wraps the dialog's content.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        dialog.show();
    }

    /**
     * 微信分享
     *
     * @param flag 0 分享给好友，其他值分享到朋友圈
     */
    private void share2weixin(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://fuel.example/AppWeb/couponAdd";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在【加油乐】完成了一次加油，最高可享8.8折，快来围观吧";
        msg.description = "快乐省钱加油，从加油乐开始，中石油、中石化均可";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.about_66);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 selects WXSceneSession; every other value falls through to WXSceneTimeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Uses the api registered in initView, so a share can only happen after the view has been
        // created.
        api.sendReq(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
