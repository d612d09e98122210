/*
 * Drives a recharge-order screen: it reads type, discount, month count and monthly price from the
 * launching intent, shows the derived amounts, and loads a default delivery address. A bottom
 * dialog lists coupons (红包), and taps toggle them within a cap that depends on page_money.
 * calculate keeps selectedHongbao, checkedCount, hongbaoIdList and the payable amount in step with
 * the chosen items. The next button posts the order with the joined coupon ids, then getOrderId
 * exchanges the returned id for a payment order id and opens PayTypeActivity. Every server answer
 * with status 1 and code "login" opens LoginActivity instead.
 */
package com.example.jiayoule.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
import com.example.jiayoule.adapter.ChongzhiDialogAdapterAdapter;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.AddressInfo;
import com.example.jiayoule.bean.HongbaoInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.retrofitclient.RetrofitClient;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener: onClick dispatches on view id for the back arrow, the
 * address row, the coupon row, the next button and the dialog's select-all box.
 */
public class ChongzhiActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.ll_hongbao_dikou)
    View ll_hongbao_dikou;
    @InjectView(R.id.tv_chongzhimingxi)
    TextView tv_chongzhimingxi;
    @InjectView(R.id.ll_address)
    View ll_address;
    @InjectView(R.id.tv_zhekou)
    TextView tv_zhekou;
    @InjectView(R.id.tv_shifu)
    TextView tv_shifu;
    @InjectView(R.id.tv_hongbao_tikou)
    TextView tv_hongbao_tikou;
    @InjectView(R.id.tv_fapiao)
    TextView tv_fapiao;
    @InjectView(R.id.button_next)
    Button button_next;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_address)
    TextView tv_address;
    //传递过来的支付类型
    int payment_type;
    //订单期限（月）
    int month_num = 10;
    //折扣
    double discount;
    //每月价格
    int page_money;
    //总价
    int totalMoney;
    //折扣价
    int zhekouJia;
    //实付
    int shifuMoney = 0;
    /**
     * Rebuilt on each coupon load and null until the first list arrives, which is why doCheckAll
     * checks it before redrawing.
     */
    ChongzhiDialogAdapterAdapter adapterAdapter;
    /**
     * Replaced wholesale by each coupon load; every item carries its own chosen flag, which
     * calculate reads.
     */
    List<HongbaoInfo> hongbaoInfoList = new ArrayList<>();
    /**
     * Sum of the money of the chosen coupons, subtracted from zhekouJia; it stays zero until
     * calculate runs.
     */
    int selectedHongbao = 0;
    /**
     * Reassigned to the checkbox of the most recently opened dialog.
     */
    CheckBox cb_selected_all;
    //已选中的红包数量
    int checkedCount;
    //已选中的红包ID
    List<String> hongbaoIdList = new ArrayList<>();
    /**
     * Stays empty when no address has been loaded or picked, and in that case the order is sent
     * with the empty value.
     */
    String address_id = "";

    /**
     * 获取收货地址参数详情
     */
    public void getAddressaOne() {
        // The wait dialog is hidden in both callbacks, so it is also cleared when the request
        // fails.
        showWaitDialog();
        JiayouleApi jiayouleApi = JiayouleApi.getInstance(ChongzhiActivity.this);
        jiayouleApi.postGetAddressOne(new BaseSubscriber<HttpResponse<AddressInfo>>(ChongzhiActivity.this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();

            }

            @Override
            public void onNext(HttpResponse<AddressInfo> addressInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(addressInfoHttpResponse));

                if (addressInfoHttpResponse.getStatus() == 1) {
                    if (!StringUtils.isEmpty(addressInfoHttpResponse.getCode()) && addressInfoHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(ChongzhiActivity.this, LoginActivity.class));
                    } else {
                        AddressInfo addressInfo = addressInfoHttpResponse.getReturnX();
                        // A null address with status 1 hides the address text but leaves the name
                        // and phone as they were.
                        if (addressInfo != null) {
                            tv_address.setVisibility(View.VISIBLE);
                            address_id = addressInfo.get_id();
                            tv_name.setText(addressInfo.getConsignee());
                            tv_phone.setText(addressInfo.getPhone());
                            // The four parts are joined with no separator between them.
                            tv_address.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getArea() + addressInfo.getAddress());

                        } else {
                            tv_address.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.show(ChongzhiActivity.this, addressInfoHttpResponse.getInfo());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        // Injection must come before initView, because initView writes to the bound text views.
        ButterKnife.inject(this);
        initView();
        initData();

    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to type 1 and to zeros, so month_num loses its initial 10
            // whenever an intent is present.
            payment_type = intent.getIntExtra("type", 1);
            discount = intent.getDoubleExtra("discount", 0);
            month_num = intent.getIntExtra("month_num", 0);
            page_money = intent.getIntExtra("page_money", 0);
        }
        // The total uses a fixed factor of 10, as the label does: page_money 200 gives
        // "200元/每月*10个月=2000元".
        totalMoney = 10 * page_money;
        tv_chongzhimingxi.setText(page_money + "元/每月*10个月=" + totalMoney + "元");
        // The discount scales the monthly price and is truncated toward zero: 0.9 with 200 gives
        // 180, and 0.85 with 333 gives 283.
        zhekouJia = (int) (discount * page_money);
        tv_zhekou.setText("" + zhekouJia);
        // No coupon is chosen yet, so the payable amount equals zhekouJia until calculate runs.
        shifuMoney = zhekouJia - selectedHongbao;
        tv_shifu.setText("" + shifuMoney);
        getAddressaOne();
    }

    @Override
    public void initData() {
        // The select-all box is not wired here, because it lives in the dialog; dialogShow
        // attaches it each time the dialog is built.
        iv_back.setOnClickListener(this);
        ll_hongbao_dikou.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        button_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_address: //收货地址管理

                Intent intent = new Intent(this, ReceiveAddressManagerActivity.class);
                intent.putExtra("type", "chongzhi");
                // Request code 0 is matched in onActivityResult, which applies the address
                // returned by the chosen screen.
                startActivityForResult(intent, 0);
                break;

            case R.id.ll_hongbao_dikou://红包抵扣

                dialogShow();
                break;

            case R.id.button_next:
                String company = tv_fapiao.getText().toString();
                //拼接红包ID
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the ids with commas and no trailing comma: ["a","b"] gives "a,b", and an
                // empty list gives "".
                for (int i = 0; i < hongbaoIdList.size(); i++) {
                    if (i == hongbaoIdList.size() - 1) {
                        stringBuilder.append(hongbaoIdList.get(i));
                    } else {
                        stringBuilder.append(hongbaoIdList.get(i) + ",");
                    }
                }

                // This separate instance only supplies the base parameter map; the request itself
                // goes through the shared instance.
                JiayouleApi jiayouleApi = new JiayouleApi(ChongzhiActivity.this);

                Map<String, Object> baseMap = jiayouleApi.getBaseMap();
                baseMap.put("type", payment_type);
                baseMap.put("discount", discount);
                baseMap.put("month_num", month_num);
                baseMap.put("page_money", page_money);
                baseMap.put("address_id", address_id);
                baseMap.put("page_money", page_money);
                baseMap.put("company", company);
                baseMap.put("coupon_ids", stringBuilder.toString());
                // The wait dialog is opened after this request is queued. On success it stays up
                // through getOrderId, whose callbacks hide it; any other answer hides it at once.
                JiayouleApi.getInstance(this).postOrderAdd(baseMap, new BaseSubscriber<HttpResponse>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        Gson gson = new Gson();
                        Log.i("onNext", gson.toJson(httpResponse));
                        // Status 1 without a login code is the only path that goes on to
                        // getOrderId; every other answer hides the wait dialog here.
                        if (httpResponse.getStatus() == 1) {
                            if (!StringUtils.isEmpty(httpResponse.getCode()) && httpResponse.getCode().equals("login")) {
                                hideWaitDialog();
                                startActivity(new Intent(ChongzhiActivity.this, LoginActivity.class));
                            } else {

                                String id = httpResponse.getId();
                                getOrderId(id);
                            }
                        } else {
                            hideWaitDialog();
                            ToastUtils.show(ChongzhiActivity.this, httpResponse.getInfo());
                        }


                    }
                });
                showWaitDialog();
                break;

            // Reached through the dialog checkbox, whose listener dialogShow sets to this
            // activity.
            case R.id.cb_selected_all:
                doCheckAll();
                break;

        }
    }

    /**
     * 获取充值订单ID并跳转到支付方式页面
     *
     * @param id 订单ID
     */
    public void getOrderId(String id) {

        String url = "http://api.example/Pay/doOrderAppPay/";
        // The payment endpoint has its own base address, so a RetrofitClient for that address is
        // fetched here rather than going through JiayouleApi.
        RetrofitClient retrofitClient = RetrofitClient.getInstance(ChongzhiActivity.this, url);
        retrofitClient.postGetOrderId(id, new BaseSubscriber<HttpResponse<String>>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                hideWaitDialog();
                Gson gson = new Gson();
                Log.i("onNext", gson.toJson(stringHttpResponse));

                if (stringHttpResponse.getStatus() == 1) {
                    if (!StringUtils.isEmpty(stringHttpResponse.getCode()) && stringHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(ChongzhiActivity.this, LoginActivity.class));
                    } else {
                        // The returned string is passed on as the orderId extra without any check
                        // for null or empty.
                        String orderId = stringHttpResponse.getReturnX();
                        Intent payIntent = new Intent(ChongzhiActivity.this, PayTypeActivity.class);
                        payIntent.putExtra("orderId", orderId);
                        startActivity(payIntent);
                    }
                } else {
                    ToastUtils.show(ChongzhiActivity.this, stringHttpResponse.getInfo());
                }
            }
        });
    }

    /**
     * 红包弹窗
     */
    public void dialogShow() {
        // Each tap builds a new dialog and fetches the list again; the dialog is not kept in a
        // field.
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_use_hongbao, null);
        cb_selected_all = (CheckBox) view.findViewById(R.id.cb_selected_all);
        cb_selected_all.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.animation_style);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Full display width and half its height: a 1080x1920 display gives a 1080x960 sheet at
        // the bottom.
        p.width = d.getWidth();    //宽度
        p.height = (int) (d.getHeight() * 0.5);    //高度
        dialogWindow.setAttributes(p);
        dialog.show();
        // The list request starts after show(), so the dialog is empty until the answer arrives.
        questGetHongbaoAll(view);

    }

    /**
     * 获取红包列表
     *
     * @param view 弹窗布局
     */
    public void questGetHongbaoAll(final View view) {
        JiayouleApi jiayouleApi = JiayouleApi.getInstance(ChongzhiActivity.this);
        jiayouleApi.postGetHongbaoAll(new BaseSubscriber<HttpResponse<List<HongbaoInfo>>>(ChongzhiActivity.this) {
            @Override
            public void onNext(HttpResponse<List<HongbaoInfo>> listHttpResponse) {

                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(listHttpResponse));

                if (listHttpResponse.getStatus() == 1) {
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(ChongzhiActivity.this, LoginActivity.class));
                    } else {
                        if (listHttpResponse.getReturnX() != null) {
                            // Replacing the list drops the earlier item objects; calculate below
                            // recomputes every total from the new items' chosen flags.
                            hongbaoInfoList = listHttpResponse.getReturnX();
                            adapterAdapter = new ChongzhiDialogAdapterAdapter(ChongzhiActivity.this, hongbaoInfoList);
                            RecyclerView rcv_dialog_chongzhi = (RecyclerView) view.findViewById(R.id.rcv_dialog_chongzhi);
                            rcv_dialog_chongzhi.setAdapter(adapterAdapter);
                            rcv_dialog_chongzhi.setLayoutManager(new LinearLayoutManager(ChongzhiActivity.this));
                            calculate();
                            adapterAdapter.setOnItemClickLitener(new ChongzhiDialogAdapterAdapter.OnItemClickLitener() {
                                @Override
                                public void OnItemClick(View view, int position) {

                                     // checkedCount is read as the last calculate call left it.
                                     // The cap is one for page_money 200 or 300 and two otherwise.
                                     // At 500 with two coupons chosen, tapping a third shows the
                                     // toast, while tapping a chosen one still unchecks it.
                                     if(page_money==200){
                                         if (checkedCount < 1 || hongbaoInfoList.get(position).isChoosed()) {//选中1个以内，或取消已选
                                             HongbaoInfo hongbaoInfo = hongbaoInfoList.get(position);
                                             if (hongbaoInfo.isChoosed()) {
                                                 hongbaoInfo.setChoosed(false);
                                             } else {
                                                 hongbaoInfo.setChoosed(true);
                                             }
                                         } else {
                                             ToastUtils.show(ChongzhiActivity.this, "当前充值最多只能选择1个红包");
                                         }
                                     }else if (page_money==300){
                                         if (checkedCount < 1 || hongbaoInfoList.get(position).isChoosed()) {//选中1个以内，或取消已选
                                             HongbaoInfo hongbaoInfo = hongbaoInfoList.get(position);
                                             if (hongbaoInfo.isChoosed()) {
                                                 hongbaoInfo.setChoosed(false);
                                             } else {
                                                 hongbaoInfo.setChoosed(true);
                                             }
                                         } else {
                                             ToastUtils.show(ChongzhiActivity.this, "当前充值最多只能选择1个红包");
                                         }
                                     }else {
                                         if (checkedCount < 2 || hongbaoInfoList.get(position).isChoosed()) {//选中2个以内，或取消已选
                                             HongbaoInfo hongbaoInfo = hongbaoInfoList.get(position);
                                             if (hongbaoInfo.isChoosed()) {
                                                 hongbaoInfo.setChoosed(false);
                                             } else {
                                                 hongbaoInfo.setChoosed(true);
                                             }
                                         } else {
                                             ToastUtils.show(ChongzhiActivity.this, "当前充值最多只能选择2个红包");
                                         }

                                     }
                                    // Redraw, then recount, so checkedCount is current for the
                                    // next tap.
                                    adapterAdapter.notifyDataSetChanged();
                                    calculate();
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.show(ChongzhiActivity.this, listHttpResponse.getInfo());
                }
            }


            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The dialog stays open with whatever list it last showed.
                hideWaitDialog();

            }
        });
    }

    /**
     * Returns true when every item is chosen, and also when the list is empty.
     */
    private boolean isAllCheck() {
        for (HongbaoInfo hongbaoInfo : hongbaoInfoList) {
            if (!hongbaoInfo.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全选
     */
    private void doCheckAll() {
        // Marks the first loaded items chosen, as many as the cap of item taps allows (1 for 200 or
        // 300, else 2), then recomputes the totals and redraws the list once it has come.
        int cap = page_money == 200 || page_money == 300 ? 1 : 2;
        // Items past the cap are cleared, so picks beyond the first items are dropped: with cap 1
        // and only the third item chosen, the first item becomes the chosen one.
        for (int i = 0; i < hongbaoInfoList.size(); i++) {
            hongbaoInfoList.get(i).setChoosed(i < cap);
        }
        calculate();
        if (adapterAdapter != null) adapterAdapter.notifyDataSetChanged();
    }

    /**
     * 计算已选红包金额与实付金额
     */
    private void calculate() {
        // Resets the running values and builds a fresh id list before summing, so repeated calls
        // never count anything twice. Example: zhekouJia 180 with chosen coupons of 10 and 20
        // gives selectedHongbao 30, checkedCount 2, shifuMoney 150 and both ids in hongbaoIdList.
        selectedHongbao = 0;
        checkedCount = 0;
        hongbaoIdList = new ArrayList<String>();
        for (int i = 0; i < hongbaoInfoList.size(); i++) {
            HongbaoInfo hongbaoInfo = hongbaoInfoList.get(i);
            if (hongbaoInfo.isChoosed()) {
                selectedHongbao += hongbaoInfoList.get(i).getMoney();
                checkedCount++;
                hongbaoIdList.add(hongbaoInfo.get_id());
            }
        }
        shifuMoney = zhekouJia - selectedHongbao;
        tv_shifu.setText("" + shifuMoney);
        tv_hongbao_tikou.setText("" + selectedHongbao);
    }

    /**
     * requestCode 0: 收货地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 for request 0 is applied; other results leave the shown address
        // untouched, and a null address extra hides the address text.
        if (resultCode == 200 && requestCode == 0) {
            AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
            if (addressInfo != null) {
                tv_address.setVisibility(View.VISIBLE);
                address_id = addressInfo.get_id();
                tv_name.setText(addressInfo.getConsignee());
                tv_phone.setText(addressInfo.getPhone());
                tv_address.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getArea() + addressInfo.getAddress());

            } else {
                tv_address.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields through the generated injector's reset.
        ButterKnife.reset(this);

    }
}
