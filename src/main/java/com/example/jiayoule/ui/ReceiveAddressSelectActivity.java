/*
 * Lets the user edit the province, city and district of an address received through the intent,
 * then hands it back as the result. Tapping a row records the level in type, the endpoint in url
 * and the dialog title, and getAddress then posts a request whose parameters depend on that level.
 * The reply fills addressInfoList, and showDialogAddress lists it in a centered dialog. Picking an
 * item writes the name and id into addressInfoCall and clears the levels below it, and the confirm
 * button returns that object with result code 200.
 */
package com.example.jiayoule.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.jiayoule.R;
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
import java.util.Map;

public class ReceiveAddressSelectActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.ll_sheng)
    View ll_sheng;
    @InjectView(R.id.ll_shi)
    View ll_shi;
    @InjectView(R.id.ll_qu)
    View ll_qu;
    @InjectView(R.id.tv_sheng)
    TextView tv_sheng;
    @InjectView(R.id.tv_shi)
    TextView tv_shi;
    @InjectView(R.id.tv_qu)
    TextView tv_qu;
    @InjectView(R.id.btn_sure)
    Button btn_sure;

    /**
     * Names picked in the dialog for province, city and district; picking a higher level empties
     * the lower ones.
     */
    String sheng, shi, qu;
    /**
     * These ids come from the incoming address and change when a province or city is picked in
     * this screen. They stay 0 while no level is known.
     */
    int province_id, city_id;

    /**
     * Endpoint path passed to postGetAddress for the level being edited.
     */
    String url;
    /**
     * Level being edited: 1 is province, 2 is city, 3 is district, and -1 means no row has been
     * tapped yet. getAddress, the item click handler and ListAdapter.getView all branch on it.
     */
    int type = -1;
    String title;

    /**
     * Options for the dialog. getAddress clears the list and later replaces it with the reply's
     * list, and both the adapter and the click handler read it by position.
     */
    List<AddressInfo> addressInfoList = new ArrayList<>();

    /**
     * Address read from the intent extra; the dialog picks edit it in place, and it is returned as
     * the result extra on confirm.
     */
    private AddressInfo addressInfoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_select);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Labels and ids are copied only when the incoming address already has a province, so a
        // new address keeps the layout's default labels and ids of 0.
        addressInfoCall = (AddressInfo) getIntent().getSerializableExtra("addressInfoCall");
        if (addressInfoCall != null && !StringUtils.isEmpty(addressInfoCall.getProvince())) {
            tv_sheng.setText(addressInfoCall.getProvince());
            tv_shi.setText(addressInfoCall.getCity());
            tv_qu.setText(addressInfoCall.getArea());
            province_id = addressInfoCall.getProvince_id();
            city_id = addressInfoCall.getCity_id();
        }
    }

    @Override
    public void initData() {
        // All five views share this activity's onClick, which dispatches by view id.
        iv_back.setOnClickListener(this);
        ll_sheng.setOnClickListener(this);
        ll_shi.setOnClickListener(this);
        ll_qu.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sheng://选择省
                // The province list needs no parent id, so getAddress adds nothing to the base map
                // for type 1.
                type = 1;
                url = "provinceAll/";
                title = "选择省";
                getAddress(url);
                break;
            case R.id.ll_shi://选择市
                // City and district lookups send the id picked or loaded for the level above,
                // which is 0 when none is known. For example, tapping the district row right after
                // picking a new province sends city_id 0.
                type = 2;
                url = "cityList/";
                title = "选择市";
                getAddress(url);
                break;
            case R.id.ll_qu://选择区
                type = 3;
                url = "areaList/";
                title = "选择区";
                getAddress(url);
                break;
            case R.id.btn_sure://确定
                // Returns addressInfoCall under the same extra key it arrived with, so the caller
                // reads it back the way it passed it in.
                Intent intent = new Intent();
                intent.putExtra("addressInfoCall", addressInfoCall);
                setResult(200, intent);
                finish();
                break;
        }
    }

    //获取地址列表,市,区
    public void getAddress(String url) {
        // Empties the old options before the request; the reply replaces the list rather than
        // refilling it.
        addressInfoList.clear();
        //获取map
        Map<String, Object> map = new JiayouleApi(this).getBaseMap();
        // onClick sets type before calling this method, so type decides which parent id joins the
        // base parameters.
        if (type == 2) {//传递省id，拿到id查市
            map.put("province_id", province_id);
        } else if (type == 3) {//传递市id，拿到id查区
            map.put("city_id", city_id);
        }
        JiayouleApi.getInstance(this).postGetAddress(url, map, new BaseSubscriber<HttpResponse<List<AddressInfo>>>(this) {
            @Override
            public void onNext(HttpResponse<List<AddressInfo>> listHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                // Status 1 with code "login" opens LoginActivity instead of the dialog. Status 1
                // with any other code shows the dialog, and any other status shows the reply's
                // info text.
                if (listHttpResponse.getStatus() == 1) {
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(ReceiveAddressSelectActivity.this, LoginActivity.class));
                    } else {
                        addressInfoList = listHttpResponse.getReturnX();
                        //弹出选择框
                        showDialogAddress();
                    }
                } else {
                    ToastUtils.show(ReceiveAddressSelectActivity.this, listHttpResponse.getInfo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
        });
        // The wait dialog is shown after the request is issued and is hidden in both onNext and
        // onError.
        showWaitDialog();
    }

    //弹出选择地址对话框
    public void showDialogAddress() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_address_select, null);
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);

        // Sizes the dialog from the default display at 0.8 of its width and 0.4 of its height. On
        // a 1080 by 1920 screen, for example, the dialog becomes 864 by 768 pixels.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框显示的位置
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8,根据实际情况调整
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4,根据实际情况调整
        window.setAttributes(p); // 设置生效
        dialog.show();

        //赋值
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        //设置listview
        ListView listView = (ListView) view.findViewById(R.id.lv_address);
        // The adapter gets the list loaded by getAddress, so a clicked position indexes the same
        // list the click handler reads.
        listView.setAdapter(new ListAdapter(this, addressInfoList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Which fields are written depends on type at click time, the same level the list
                // was loaded for.
                switch (type) {
                    case 1://选择省
                        sheng = addressInfoList.get(position).getProvince();
                        tv_sheng.setText(sheng);
                        province_id = addressInfoList.get(position).getProvince_id();
                        //重置下级
                        addressInfoCall.setProvince(sheng);
                        addressInfoCall.setProvince_id(province_id);
                        addressInfoCall.setCity("");
                        addressInfoCall.setCity_id(0);
                        addressInfoCall.setArea("");
                        addressInfoCall.setArea_id(0);
                        tv_shi.setText("选择市");
                        tv_qu.setText("选择区");
                        shi = "";
                        qu = "";
                        city_id = 0;

                        dialog.dismiss();//关闭dialog
                        break;
                    case 2:
                        shi = addressInfoList.get(position).getCity();
                        tv_shi.setText(shi);
                        city_id = addressInfoList.get(position).getCity_id();
                        //重置下级
                        addressInfoCall.setCity_id(city_id);
                        addressInfoCall.setCity(shi);
                        addressInfoCall.setArea("");
                        addressInfoCall.setArea_id(0);
                        tv_qu.setText("选择区");
                        qu = "";

                        dialog.dismiss();//关闭dialog
                        break;
                    case 3:
                        qu = addressInfoList.get(position).getArea();
                        // The district id is kept only in addressInfoCall, since no field of the
                        // activity tracks it.
                        int area_id = addressInfoList.get(position).getArea_id();

                        addressInfoCall.setArea(qu);
                        addressInfoCall.setArea_id(area_id);

                        tv_qu.setText(qu);

                        dialog.dismiss();//关闭dialog
                        break;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the injected views so the activity no longer holds them after destruction.
        ButterKnife.reset(this);
    }


    /**
     * Adapter for the dialog list. It shows the name of whichever level the activity's type names,
     * so one class serves all three lists.
     */
    class ListAdapter extends BaseAdapter {
        Context c;
        List<AddressInfo> addressInfoList;

        public ListAdapter(Context c, List<AddressInfo> addressInfoList) {
            this.c = c;
            this.addressInfoList = addressInfoList;
        }

        @Override
        public int getCount() {
            return addressInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return addressInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler uses the position, not this id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call, and the recycled view passed in is not reused.
            view = LayoutInflater.from(c).inflate(R.layout.item_address_set, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_text);
            switch (type) {
                case 1:
                    textView.setText(addressInfoList.get(i).getProvince());
                    break;
                case 2:
                    textView.setText(addressInfoList.get(i).getCity());
                    break;
                case 3:
                    textView.setText(addressInfoList.get(i).getArea());
                    break;
            }

            return view;
        }
    }
}
