/*
 * Holds app-wide constants and a small key/value store kept as a Properties file named "config"
 * inside the app's private "config" directory. Every set and remove reads the whole file, changes
 * the entries in memory and writes all of them back. A missing or unreadable file reads as an
 * empty Properties, so the first write simply creates it. One shared instance keeps the Context
 * used for file access.
 */
package com.example.jiayoule;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    private static final String APP_CONFIG = "config";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"; //微信 App_ID
    public static final String AESKEY = "YOUR_AES_KEY";
    public static final String AESVALUE = "YOUR_AES_VALUE";
    private static AppConfig appConfig;
    private Context context;
    public static String ACCOUNT = "";//保存的用户名账号
    public static String PASSWORD = "";//保存的密码

    /**
     * Built once when the class loads from the external storage root, giving "<external
     * root>/JiayouleProject/"; the download path adds "download/".
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "JiayouleProject"
            + File.separator;
    public final static String DEFAULT_SAVE_FILE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "JiayouleProject"
            + File.separator + "download" + File.separator;



    /**
     * Only the context passed on the first call is stored; later calls return the same instance
     * and ignore their argument.
     */
    public static AppConfig getAppConfig(Context context){
    if(appConfig==null){
        appConfig = new AppConfig();
        appConfig.context = context;

    }
        return appConfig;
    }

    public String get(String key){
        Properties props = get();
        // get() never returns null, so a key that is absent yields null through getProperty.
        return (props!=null)?props.getProperty(key):null;
    }

    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try{
            File dirConf = context.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            // Any failure (for example no file yet) is swallowed and leaves props empty. If
            // opening failed, fis stays null and the exception from closing it is caught below.
            props.load(fis);
        }catch(Exception e){

        }finally{
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    private void setProps(Properties p){
        FileOutputStream fos = null;
        try{
            //把config建在(自定义)app_config的目录下
            File dirConf = context.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // getDir creates the private directory if needed, so the file is always dir/config.
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            // FileOutputStream truncates the file, so the store rewrites every entry; it does not
            // append.
            p.store(fos, null);
            fos.flush();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Entries in ps overwrite stored entries with the same key; other stored keys are kept.
     */
    public void set(Properties ps){
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value){
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Keys that are absent are ignored; with no keys at all the file is rewritten unchanged.
     */
    public void remove(String...key){
        Properties props = get();
        for(String k : key)
            props.remove(k);
        setProps(props);
    }



}
