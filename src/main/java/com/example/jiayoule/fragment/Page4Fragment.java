/*
 * Loads the user's profile from the server and switches the page between a login prompt and the
 * user's details. The refresh runs whenever the page becomes visible or an EventBus message
 * reports a logout, a login or a new photo. getUserInfoMation fills the views and the isPartner
 * flag, and for partners it chains questGudongWalletRecordCount to show a count of wallet records.
 * onClick reads isPartner and the stored _account property to choose which screen to open. The
 * support-phone flow runs from the dialog through callPhoneTask and the EasyPermissions callbacks
 * to call, with the number kept in the phone field between those steps.
 */
package com.example.jiayoule.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.easypermissions.AfterPermissionGranted;
import com.example.easypermissions.AppSettingsDialog;
import com.example.easypermissions.EasyPermissions;
import com.example.jiayoule.AppContext;
import com.example.jiayoule.R;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseFragment;
import com.example.jiayoule.bean.MessageEvent;
import com.example.jiayoule.bean.UserInfo;
import com.example.jiayoule.bean.WalletInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.ui.ChongzhiListActivity;
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.ui.MyInformationActivity;
import com.example.jiayoule.ui.ReceiveAddressManagerActivity;
import com.example.jiayoule.ui.SettingActivity;
import com.example.jiayoule.ui.UserGudongFenhongActivity;
import com.example.jiayoule.utils.GlideImgManager;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.example.jiayoule.weight.CircleImageView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * Account page fragment. It shows either the login prompt or the user's details, routes taps on
 * the menu rows, and places a phone call once CALL_PHONE is granted. It registers with EventBus in
 * onCreateView and unregisters in onDestroyView, so those two calls must stay paired.
 */
public class Page4Fragment extends BaseFragment implements View.OnClickListener,EasyPermissions.PermissionCallbacks {

    /**
     * These fields are filled by the injector when onCreateView calls ButterKnife.inject, and each
     * id must exist in the inflated layout or injection fails.
     */
    @InjectView(R.id.ll_adress)
    View ll_adress;
    @InjectView(R.id.ll_chongzhi_record)
    View ll_chongzhi_record;
    @InjectView(R.id.tv_setting)
    TextView tv_setting;
    @InjectView(R.id.btn_login)
    Button btn_login;
    @InjectView(R.id.ll_my_information)
    View ll_my_information;
    @InjectView(R.id.ll_login_no)
    View ll_login_no;
    @InjectView(R.id.iv_user_img)
    CircleImageView iv_user_img;
    @InjectView(R.id.tv_user_number)
    TextView tv_user_number;
    @InjectView(R.id.tv_leiji_jiaoyi)
    TextView tv_leiji_jiaoyi;
    @InjectView(R.id.tv_yonghu_jiesheng)
    TextView tv_yonghu_jiesheng;
    @InjectView(R.id.iv_phone_service)
    ImageView iv_phone_service;
    @InjectView(R.id.tv_user_type)
    TextView tv_user_type;
    @InjectView(R.id.ll_gudong_fenhong)
    View ll_gudong_fenhong;
    @InjectView(R.id.tv_add_gudong)
    TextView tv_add_gudong;
    /**
     * Holds the last user record from a successful profile reply; a later reply that shows the
     * login prompt leaves it unchanged.
     */
    UserInfo userInfo;
    /**
     * Read from the phone dialog's text each time that dialog opens. call() dials whatever was
     * stored last, including after a permission grant or a return from the settings screen.
     */
    String phone;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The profile is fetched again each time the page is shown, so changes made on other
        // screens appear here.
        if (isVisibleToUser) {
            getUserInfoMation();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null parent, so the layout attributes on its root element
        // are not applied here and the container supplies its own.
        View view = inflater.inflate(R.layout.fragment_page4, null);
        // Injection must come before initData, which sets listeners on the injected views and
        // would meet null fields otherwise.
        ButterKnife.inject(this, view);
        // From here on, messages posted to the default bus reach onEventMainThread.
        EventBus.getDefault().register(this);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

    }

    /**
     * Only getUserInfoMation sets this, from is_partner. It starts false, so until a profile reply
     * arrives, a tap on the dividend row opens the requirements dialog.
     */
    boolean isPartner = false;
    /**
     * Seven views get this fragment as their click listener. The photo, the labels and
     * tv_add_gudong get none, so taps on them are not handled here.
     */
    @Override
    public void initData() {
        super.initData();
        ll_adress.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        ll_chongzhi_record.setOnClickListener(this);
        ll_my_information.setOnClickListener(this);
        iv_phone_service.setOnClickListener(this);
        ll_gudong_fenhong.setOnClickListener(this);
    }
    /**
     * Requests the profile and lets the reply choose the page. Status 1 with code login, or any
     * status other than 1, shows the login prompt; status 1 with any other code shows the details.
     * onError is empty, so after an error the page keeps what it showed before.
     */
    public void getUserInfoMation() {

        JiayouleApi.getInstance(getActivity()).postGetUserInformation(new
                BaseSubscriber<HttpResponse<UserInfo>>(getActivity()) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {


                    }


                    @Override
                    public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                        hideWaitDialog();
                        // The page's view is gone: the user left before the answer came.
                        if (getView() == null) return;
                        Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                        if (userInfoHttpResponse.getStatus() == 1) {
                            if (!StringUtils.isEmpty(userInfoHttpResponse.getCode()) && userInfoHttpResponse.getCode().equals("login")) {
                                ll_login_no.setVisibility(View.VISIBLE);
                                ll_my_information.setVisibility(View.GONE);
                                // The totals are reset to 0 so a logged-out page shows no figures
                                // from an earlier account.
                                tv_leiji_jiaoyi.setText("0");
                                tv_yonghu_jiesheng.setText("0");
                            } else {
                                ll_login_no.setVisibility(View.GONE);
                                ll_my_information.setVisibility(View.VISIBLE);
                                userInfo=userInfoHttpResponse.getReturnX();
                                String photoPath=userInfo.getPhoto();
                                // An empty photo path falls back to the bundled head drawable, so
                                // the circle still gets a new image instead of keeping the
                                // previous one.
                                if(StringUtils.isEmpty(photoPath)){
                                    GlideImgManager.loadImage(getActivity(),R.drawable.head,iv_user_img);
                                }else{
                                    GlideImgManager.loadImage(getActivity(),photoPath,iv_user_img);
                                }

                                tv_user_number.setText(userInfo.getPhone());
                                // Concatenating with an empty string prints each money value in
                                // its default string form.
                                tv_leiji_jiaoyi.setText(""+userInfo.getRecharge_money());
                                tv_yonghu_jiesheng.setText(""+userInfo.getSave_money());
                                // An is_partner value of 1 marks a partner: the label and colours
                                // switch, and a second request fills tv_add_gudong with a count.
                                // Any other value shows the ordinary label and puts a fixed text
                                // in tv_add_gudong.
                                if(userInfo.getIs_partner()==1){
                                    isPartner=true;
                                    tv_user_type.setText("线上代理商");
                                    tv_user_type.setBackgroundResource(R.drawable.button_shape_user_gudong);
                                    tv_add_gudong.setTextColor(getActivity().getResources().getColor(R.color.red));
                                    questGudongWalletRecordCount();
                                }else {
                                    isPartner=false;
                                    tv_user_type.setText("普通用户");
                                    tv_user_type.setBackgroundResource(R.drawable.button_shape_user_normal);
                                    tv_add_gudong.setText("成为代理商");
                                    tv_add_gudong.setTextColor(getActivity().getResources().getColor(R.color.green_light));
                                }

                            }

                        } else {
                            // Any status other than 1 is treated as logged out, but unlike the
                            // login-code branch, the totals keep their last text.
                            ll_login_no.setVisibility(View.VISIBLE);
                            ll_my_information.setVisibility(View.GONE);


                        }
                    }
                }
        );
    }
    /***
     * 获取股东钱包记录
     */
    public void questGudongWalletRecordCount() {
        // The wait dialog shown here is hidden in both onError and onNext.
        showWaitDialog();
        JiayouleApi.getInstance(getActivity()).questGudongWalletRecord(new BaseSubscriber<HttpResponse<List<WalletInfo>>>(getActivity()) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<List<WalletInfo>> listHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                // Here status 0 is the normal path, the reverse of the profile request. Within
                // status 0, code login opens LoginActivity and any other code shows the count. Any
                // other status shows the server's info text as a toast.
                if (listHttpResponse.getStatus() == 0) {
                    if (!StringUtils.isEmpty(listHttpResponse.getCode()) && listHttpResponse.getCode().equals("login")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                       List<WalletInfo> walletInfoLis = listHttpResponse.getReturnX();
                       // Only the number of records is shown; for example, a list of 3 WalletInfo
                       // items puts 3 in tv_add_gudong.
                       tv_add_gudong.setText(""+walletInfoLis.size());
                    }
                } else {

                        ToastUtils.show(getActivity(), listHttpResponse.getInfo());

                }
            }
        });

    }
    /**
     * Rows that need an account check the stored _account property first: an empty value opens
     * LoginActivity, and any other value opens the row's screen. Settings, my information and the
     * login button open their screens directly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_my_information:
                startActivity(new Intent(getActivity(), MyInformationActivity.class));
                break;
            case R.id.btn_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // This is started with request code 0, which onActivityResult does not match, so
                // returning from login does not by itself refetch the profile here.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_adress:
                if (StringUtils.isEmpty(AppContext.getInstance(getActivity()).getProperty("_account"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), ReceiveAddressManagerActivity.class));
                }
                break;
            case R.id.ll_chongzhi_record:
                if (StringUtils.isEmpty(AppContext.getInstance(getActivity()).getProperty("_account"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), ChongzhiListActivity.class));
                }
                break;
            case R.id.ll_gudong_fenhong:
                if (StringUtils.isEmpty(AppContext.getInstance(getActivity()).getProperty("_account"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    // Partners open the dividend screen. Everyone else sees the requirements
                    // dialog, including a signed-in user whose profile has not arrived yet.
                    if(isPartner){
                        startActivity(new Intent(getActivity(),UserGudongFenhongActivity.class));
                    }else{
                        dialogShowUserShuoming();
                    }

                }
                break;
            case R.id.iv_phone_service:
                View phoneView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_service,
                        null);
                final AlertDialog alertDialog = new
                        AlertDialog.Builder
                                (getActivity(), R.style.custom_alertDialog).setView(phoneView).create();
                alertDialog.show();
                TextView tv_phone = (TextView) phoneView.findViewById(R.id.tv_phone);
                // The number is taken from the dialog layout's own text, so changing the support
                // number means editing that layout, not this code.
                phone = tv_phone.getText().toString();
                TextView tv_cancle = (TextView) phoneView.findViewById(R.id.tv_cancle);
                TextView tv_call = (TextView) phoneView.findViewById(R.id.tv_call);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                // The call button starts the permission check. Only the cancel button dismisses
                // the dialog.
                tv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Page4Fragment.this.callPhoneTask();

                    }
                });
                break;

            default:
                break;
        }
    }
    /***
     * 显示股东条件弹窗
     */
    public void dialogShowUserShuoming(){
        // Builds the requirements dialog centred on screen, 80 percent of the display wide and as
        // tall as its content; the close icon dismisses it.
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_shuoming,
                null);
        dialog.setContentView(view);
        ImageView iv_close=(ImageView)view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Gravity is written into the window's attribute object, which is read back as p below, so
        // setAttributes applies it together with the size.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is truncated to an int; for example, a 1080-pixel display gives 864 and a
        // 720-pixel display gives 576.
        p.width = (int) (d.getWidth() * 0.8);
        p.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialog.show();
    }
    /**
     * Handles three messages that change what the page should show. An empty or unrecognised
     * message does nothing.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getMsg();
        if(!StringUtils.isEmpty(msg)){
            if (msg.equals("outUser")) {
                // Clearing the stored account and password first makes the row checks in onClick
                // treat the user as logged out even before the refetch answers.
                AppContext.getInstance(getActivity()).setProperty("_account","");
                AppContext.getInstance(getActivity()).setProperty("_password","");
                getUserInfoMation();
            }else if(msg.equals("alertUserImg")){
                getUserInfoMation();

            }else if(msg.equals("loginSuccess")){
                getUserInfoMation();
            }
        }
    }
    private static final int RC_CALL_PHONE = 123;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The call is placed only when the result code is 200 and the request code is
        // RC_SETTINGS_SCREEN; any other combination does nothing.
        if (resultCode == 200) {
        switch (requestCode) {
            case RC_SETTINGS_SCREEN:
                call();
                break;
        }
    }
    }

    public void call() {
        // ACTION_CALL dials at once rather than opening the dialer, which is why CALL_PHONE is
        // checked before this runs.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Calls at once when CALL_PHONE is already held and otherwise asks for it with a rationale.
     * After a grant, EasyPermissions runs this method again, and it then takes the first branch.
     */
    @AfterPermissionGranted(RC_CALL_PHONE)
    public void callPhoneTask() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // 判断是否已被授权
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            call();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CALL_PHONE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result on is what triggers onPermissionsGranted, onPermissionsDenied and the
        // rerun of callPhoneTask; without it, a grant would not place the call.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        Log.d("MyInformationActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // The call itself is placed by callPhoneTask, which EasyPermissions runs after a grant.

    }

    /**
     * The request code of the app settings dialog shown after a permanent denial; onActivityResult
     * matches it to retry the call.
     */
    private static final int RC_SETTINGS_SCREEN = 125;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        Log.d("MyInformationActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // 用户拒绝了授权
        // （可选）检查用户是否选择了“不再显示此内容”。
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            // Only a permanent denial opens this settings dialog, whose return reaches
            // onActivityResult under RC_SETTINGS_SCREEN. After an ordinary denial the flow ends,
            // and the next tap on call asks again.
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null /* click listener */)
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView. Without it, EventBus would keep delivering to, and
        // holding, a page whose view is gone, and the next onCreateView would register it twice.
        EventBus.getDefault().unregister(this);

    }

}
