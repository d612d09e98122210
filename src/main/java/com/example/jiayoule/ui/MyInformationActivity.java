/*
 * Shows the signed-in user's avatar and phone number and lets the user replace the avatar. Tapping
 * the avatar row first checks camera and storage permissions, then offers camera or gallery, and
 * sends the chosen image through a square crop whose bitmap is written to a file. The upload is a
 * chain of three requests: get a signature package from the app server, post the file to the host
 * that package names, then send the returned URL back to the app server and reload the profile.
 * photoURI carries the camera's output location across the activity round trip, and uploadSuccess
 * decides whether leaving the screen posts an "alertUserImg" event.
 */
package com.example.jiayoule.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.easypermissions.AfterPermissionGranted;
import com.example.easypermissions.AppSettingsDialog;
import com.example.easypermissions.EasyPermissions;
import com.example.jiayoule.AppConfig;
import com.example.jiayoule.R;
import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.base.BaseActivity;
import com.example.jiayoule.bean.MessageEvent;
import com.example.jiayoule.bean.ObjInfo;
import com.example.jiayoule.bean.SingPackageInfo;
import com.example.jiayoule.bean.UserInfo;
import com.example.jiayoule.retrofitclient.BaseSubscriber;
import com.example.jiayoule.retrofitclient.ExceptionHandle;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.retrofitclient.RetrofitClient;
import com.example.jiayoule.utils.DialogHelp;
import com.example.jiayoule.utils.FileUtil;
import com.example.jiayoule.utils.GlideImgManager;
import com.example.jiayoule.utils.StringUtils;
import com.example.jiayoule.utils.ToastUtils;
import com.example.jiayoule.weight.CircleImageView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the outcome of the camera and
 * storage request back here.
 */
public class MyInformationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
{
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.btn_save)
    Button btn_save;
    @InjectView(R.id.iv_userimage)
    CircleImageView iv_userimage;

    @InjectView(R.id.tv_zhanghao)
    TextView tv_zhanghao;
    @InjectView(R.id.rl_userimg)
    View rl_userimg;

    private static final int REQUESTCODE_PIC = 1;// 相册
    private static final int REQUESTCODE_CAM = 2;// 拍照

    private static final int REQUESTCODE_CUT = 3;// 剪切
    /**
     * Target file for the camera shot, named from the current time in milliseconds; it is only
     * used to build photoURI.
     */
    private File mFile;
    /**
     * Set only after updatePhoto succeeds; read by both back paths so the "alertUserImg" event is
     * posted only when a new avatar was stored.
     */
    private boolean uploadSuccess = false;
    /**
     * Kept between openCamera and the REQUESTCODE_CAM result, also in the saved instance state,
     * because with EXTRA_OUTPUT set the camera writes to this location instead of returning it.
     */
    Uri photoURI;
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_my_information );
        ButterKnife.inject ( this );
        if (savedInstanceState != null)
            photoURI = savedInstanceState.getParcelable ( "photoURI" );
        // initView starts the profile request and initData attaches listeners; the views must
        // already be injected for both.
        initView ();
        initData ();
    }
    @Override
    public void initView ()
    {
        // The wait dialog opened here is closed by either callback of getUserInfoMation.
        showWaitDialog ();
        getUserInfoMation ();
    }

    @Override
    public void initData ()
    {
        iv_back.setOnClickListener ( this );
        btn_save.setOnClickListener ( this );
        rl_userimg.setOnClickListener ( this );
    }
    @Override
    public void onClick ( View v )
    {
        super.onClick ( v );
        switch (v.getId ())
        {
            case R.id.iv_back:
                // Same check as in onBackPressed, so the toolbar back button and the system back
                // key behave alike.
                if(uploadSuccess){
                    EventBus.getDefault().post(new MessageEvent("alertUserImg"));
                }
                finish ();
                break;
            case R.id.rl_userimg:
                // Does not open the chooser directly; cameraTask decides between showing it and
                // asking for permissions first.
                cameraTask ();
                break;
            case R.id.btn_save:
                // Posts "outUser" to EventBus subscribers and closes the screen without any
                // network request from here.
                EventBus.getDefault().post(new MessageEvent("outUser"));
                finish ();
                break;
        }
    }

    public void dialogShow ()
    {

        // Item 0 of R.array.img opens the camera and any other index opens the gallery.
        String[] imgArrays = getResources ().getStringArray ( R.array.img );
        DialogHelp.getSelectDialog ( MyInformationActivity.this, "选择图片", imgArrays, new DialogInterface.OnClickListener ()
        {
            @Override
            public void onClick ( DialogInterface dialogInterface , int which )
            {
                if (which == 0)
                {
                    openCamera ();
                    dialogInterface.dismiss ();
                }
                else
                {
                    openPic ();
                    dialogInterface.dismiss ();
                }
                dialogInterface.dismiss ();
            }
        } ).show ();
    }

    /**
     * 打开相册
     */
    private void openPic ()
    {
        Intent picIntent = new Intent ( Intent.ACTION_PICK, null );
        picIntent.setDataAndType ( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*" );
        startActivityForResult ( picIntent, REQUESTCODE_PIC );
    }

    /**
     * 打开相机
     */
    private void openCamera ()
    {
        // Without mounted external storage, the camera has nowhere to write, so only a toast is
        // shown.
        if (Environment.getExternalStorageState ().equals ( Environment.MEDIA_MOUNTED ))//判断SD卡是否使用
        {
            Intent intent = new Intent ( MediaStore.ACTION_IMAGE_CAPTURE );
            // mkdirs creates any missing parent folders of the public save directory before the
            // file is named.
            File file = Environment.getExternalStoragePublicDirectory ( AppConfig.DEFAULT_SAVE_IMAGE_PATH );
            if (!file.exists ())
                file.mkdirs ();
            mFile = new File ( file, System.currentTimeMillis () + ".jpg" );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                photoURI = FileProvider.getUriForFile ( MyInformationActivity.this, "com.example.jiayoule.fileprovider", mFile );
            }
            else
            {
                photoURI = Uri.fromFile ( mFile );
            }

            // With EXTRA_OUTPUT set, the camera writes the full image to photoURI and does not
            // return it in the result Intent, which is why the REQUESTCODE_CAM branch reads the
            // field.
            intent.putExtra ( MediaStore.EXTRA_OUTPUT, photoURI );
            intent.putExtra ( MediaStore.EXTRA_VIDEO_QUALITY, 1 );
            startActivityForResult ( intent, REQUESTCODE_CAM );

        }
        else
        {
            ToastUtils.show ( this, "SD卡不卡用" );
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results skip every branch and only reach the super call.
        if(resultCode==this.RESULT_OK)
        {
            switch (requestCode)
            {
                // The crop result carries its bitmap in the "data" extra because startPhotoZoom
                // asks for return-data.
                case REQUESTCODE_CUT:// 取得裁剪后的图片
                    if(data != null){
                        setPicToView ( data );
                    }
                    break;
                case REQUESTCODE_PIC:// 直接从相册获取
                    // The gallery can return no Uri; returning here also skips the super call
                    // below.
                    if(data == null || data.getData() == null){
                        return;
                    }
                    startPhotoZoom ( data.getData () );
                    break;
                case REQUESTCODE_CAM:// 调用相机拍照
                    // The camera result holds no Uri of its own, so the stored photoURI (restored
                    // in onCreate after a recreation) is what gets cropped.
                    startPhotoZoom ( photoURI );
                    break;
                // Coming back from the app settings screen opens the chooser again; this request
                // code has to differ from 1, 2 and 3 because all share this switch.
                case RC_SETTINGS_SCREEN://设置
                    dialogShow();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult ( requestCode, resultCode, data );
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoMation(){
        JiayouleApi.getInstance(this).postGetUserInformation(new BaseSubscriber<HttpResponse<UserInfo>>(MyInformationActivity.this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }
            @Override
            public void onNext(final HttpResponse<UserInfo> userInfoHttpResponse){
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                // Status 1 with code "login" sends the user to LoginActivity; status 1 with any
                // other or empty code fills the views; any other status shows the server's info
                // text.
                if(userInfoHttpResponse.getStatus() == 1){
                    if(StringUtils.isEmpty(userInfoHttpResponse.getCode()) ||
                            !userInfoHttpResponse.getCode().equals("login")){
                        UserInfo userInfo = userInfoHttpResponse.getReturnX();
                        String photoPath = userInfo.getPhoto();
                        // An empty photo path falls back to the bundled head drawable instead of a
                        // remote load.
                        if( StringUtils.isEmpty(photoPath)){
                            GlideImgManager.loadImage(MyInformationActivity.this, R.drawable.head, iv_userimage);
                        }else{
                            GlideImgManager.loadImage(MyInformationActivity.this, photoPath, iv_userimage);
                        }
                        tv_zhanghao.setText(userInfo.getPhone());
                    }else{
                        startActivity(new Intent(MyInformationActivity.this, LoginActivity.class));
                    }
                }else{
                    ToastUtils.show(MyInformationActivity.this,userInfoHttpResponse.getInfo());
                }

            }
        });
    }

    /**
     * 设置照片
     */
    private void setPicToView(Intent data)
    {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap mBitmap = extras.getParcelable("data");
            // The cropped bitmap is written to a file by FileUtil, and that file becomes the
            // multipart part under the form name "file".
            File file = FileUtil.saveImage(this, mBitmap);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData( "file", file.getName(), requestBody);
            getUserPhotoParams(part);
        }
    }

    /**
     *
     * 获取直传参数
     *
     */
    public void getUserPhotoParams(final MultipartBody.Part part){
        // The wait dialog stays open across all three chained requests; it is closed on each
        // error, on a non-1 status, or in updatePhoto's onNext.
        showWaitDialog();
        JiayouleApi.getInstance(MyInformationActivity.this).postUserPhoto(new BaseSubscriber<HttpResponse<UserInfo>>(MyInformationActivity.this){
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                // Only when the response holds both a UserInfo and its sign package does the chain
                // go on to the upload.
                if(userInfoHttpResponse.getStatus() == 1){
                    UserInfo userInfo = userInfoHttpResponse.getReturnX();
                    if(userInfo != null){
                            SingPackageInfo singPackageInfo = userInfo.getSignPackage();
                            if(singPackageInfo != null){
                                String id = singPackageInfo.getId();
                                String sign = singPackageInfo.getSign();
                                // The upload host comes back with the signature, and "/" is
                                // appended before it is used as the base address for
                                // RetrofitClient.
                                String url = singPackageInfo.getUrl() + "/";
                                uploadUserPhoto(url, id, sign, part);
                            }
                    }
                }else{
                    ToastUtils.show(MyInformationActivity.this, userInfoHttpResponse.getInfo());
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     *
     *
     * 上传用户图像到第三方
     */
    public void uploadUserPhoto(String url, String id, String sign, MultipartBody.Part part){
        // A separate RetrofitClient instance is built for the upload host, and the same part built
        // in setPicToView is sent together with id and sign.
        RetrofitClient.getInstance(MyInformationActivity.this, url).upLoadUserPhoto(id, sign, part, new BaseSubscriber<HttpResponse<ObjInfo>>(MyInformationActivity.this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<ObjInfo> objInfoHttpResponse) {
                // The stored URL in ObjInfo is passed on to the app server in the last step.
                if(objInfoHttpResponse.getStatus() == 1){
                    ObjInfo objInfo = objInfoHttpResponse.getObj();
                    if(objInfo != null){
                        updatePhoto(objInfo.getUrl());
                    }
                }else{
                    hideWaitDialog();
                    ToastUtils.show(MyInformationActivity.this, objInfoHttpResponse.getInfo());
                }
            }
        });
    }

    /**
     *
     *
     * 更新用户图像
     */
    public void updatePhoto(String filePath){
        JiayouleApi.getInstance(this).updateUserImage(filePath, new BaseSubscriber<HttpResponse<UserInfo>>(MyInformationActivity.this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                if(userInfoHttpResponse.getStatus() == 1){
                    // Marking success before the reload means that leaving the screen posts
                    // "alertUserImg" even if the reload itself fails.
                    uploadSuccess = true;
                    // Reloads the profile so the avatar view shows the server's new photo path.
                    getUserInfoMation();
                }else{
                    ToastUtils.show(MyInformationActivity.this, userInfoHttpResponse.getInfo());
                }
            }
        });
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri) {


        // Asks an external crop activity for a 1:1 crop scaled to 300 by 300 pixels, returned as a
        // bitmap rather than a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection",true);//无人脸识别
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// lets the crop app read the camera's FileProvider Uri
        startActivityForResult(intent, REQUESTCODE_CUT);
    }

    /**
     * Request codes for the permission request and the settings screen; 125 returns through
     * onActivityResult, so it must not clash with the picture request codes.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_SETTINGS_SCREEN = 125;

    /**
     * EasyPermissions calls this method again once every permission of request 123 is granted, so
     * a grant leads straight to the chooser.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask ()
    {
        // Always check for permissions
        if (EasyPermissions.hasPermissions ( this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            dialogShow ();
        }
        else
        {
            // Ask for both permissions
            EasyPermissions.requestPermissions ( this, getString ( R.string.rationale_camera ), RC_CAMERA_PERM, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        super.onRequestPermissionsResult ( requestCode, permissions, grantResults );
        // Hands the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated cameraTask.
        EasyPermissions.onRequestPermissionsResult ( requestCode, permissions, grantResults, this );
    }

    @Override
    public void onPermissionsGranted ( int requestCode , List< String > perms )
    {
        Log.d ( "MyInformationActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size () );
        // The chooser is opened by cameraTask, which EasyPermissions runs once both are granted.
    }

    @Override
    public void onPermissionsDenied ( int requestCode , List< String > perms )
    {
        Log.d ( "MyInformationActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size () );
        // A denial with "don't ask again" can only be undone in the system settings, so a dialog
        // leading there is shown; a plain denial does nothing beyond logging.
        if (EasyPermissions.somePermissionPermanentlyDenied ( this, perms ))
        {
            new AppSettingsDialog.Builder ( this, getString ( R.string.rationale_ask_again ) )
                    .setTitle ( getString ( R.string.title_settings_dialog ) )
                    .setPositiveButton ( getString ( R.string.setting ) )
                    .setNegativeButton ( getString ( R.string.cancel ), null /* click listener */ )
                    .setRequestCode ( RC_SETTINGS_SCREEN )
                    .build ()
                    .show ();
        }
    }

    @Override
    protected void onSaveInstanceState ( Bundle outState )
    {
        super.onSaveInstanceState ( outState );
        // Saves the camera target so that a recreated activity can still crop the picture the
        // camera wrote.
        outState.putParcelable ( "photoURI", photoURI );
    }

    @Override
    public void onBackPressed() {
        if(uploadSuccess){
            EventBus.getDefault().post(new MessageEvent("alertUserImg"));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy ();
        // Clears the injected view fields through the injector's reset.
        ButterKnife.reset ( this );
    }
}
