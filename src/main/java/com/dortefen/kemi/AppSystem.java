/*
 * Process-wide singleton that runs application start-up and serves lazily cached device and
 * package values, a database session and a font. initApplication should run first: it stores the
 * context, starts push, image loading, analytics, map and network queue set-up, installs itself as
 * the default uncaught exception handler and builds the restart intent. On an uncaught exception
 * it reports the error, schedules that intent one second ahead through the alarm service, finishes
 * the activities and kills the process.
 */
package com.dortefen.kemi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.unit.greendb.dao.DaoMaster;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.DevOpenHelper;
import com.dortefen.kemi.unit.greendb.dao.OpenHelper;
import com.dortefen.kemi.unit.push.PushInitializer;
import com.dortefen.mislibs.net.volley.RequestQueueHolder;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

public class AppSystem implements Thread.UncaughtExceptionHandler{
    private static AppSystem instance;

    private Context context;
    private String deviceId,versionName,versionCode;

    private TelephonyManager telephonyManager;
    private Typeface typeface;
    private boolean fontAvailable = true;


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from creating two instances.
     */
    public static AppSystem getInstance() {
        if (instance == null) {
            synchronized (AppSystem.class) {
                if (instance == null) {
                    instance = new AppSystem();
                }
            }
        }
        return instance;
    }

    private AppSystem() {
    }
    public void initApplication(Context context){
        ErrorReporter.log("TestAAAAA", "MainSystem initApplication start time:" + System.currentTimeMillis());
        ErrorReporter.setOfficialMode();
        this.context = context;
        PushInitializer.initPush(context);
        //Max 50M, LIFO
        initImageLoader(context);
        //处理异常问题
        Thread.setDefaultUncaughtExceptionHandler(this);
        //友盟统计
        MobclickAgent.setDebugMode(false);
        // The analytics library is told not to catch crashes itself, leaving them to this class's
        // handler, which reports them explicitly.
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.openActivityDurationTrack(false);
        //百度地图
        SDKInitializer.initialize(context);
        //Volley
        RequestQueueHolder.initQueue(context);
        //重启
        Intent intent = new Intent();
        intent.setClassName("com.dortefen.kemi", "com.dortefen.kemi.logic.user.SplashActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Built once here and fired by uncaughtException; it opens the splash activity in a new
        // task because it is started from outside any activity.
        restartIntent = PendingIntent.getActivity(AppSystem.this.getAppContext(), -1, intent, PendingIntent.FLAG_IMMUTABLE);
        ErrorReporter.log("TestAAAAA", "MainSystem initApplication end time:" + System.currentTimeMillis());
    }
    /**
     * Falls back to the application singleton when initApplication has not stored a context yet.
     */
    private Context getAppContext(){
       if(null == context){
           context = MyApplication.getInstance();
       }
       return context;
    }

    public String getDeviceId(){
        // The id is cached after the first lookup; a null or empty result leaves the cache empty,
        // so the next call asks the telephony service again.
        if(TextUtils.isEmpty(deviceId)){
            if(null == telephonyManager){
                telephonyManager = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }
    public String getVersionName(){
        try{
            // Cached after the first successful lookup; if the package lookup throws, a string
            // resource is returned and nothing is cached, so later calls retry.
            if(TextUtils.isEmpty(versionName)){
                versionName = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName;
            }
        }catch (Exception e){
            e.printStackTrace();
            return getAppContext().getString(R.string.version);
        }
        return versionName;
    }
    public String getVersionCode(){
        try{
            if(TextUtils.isEmpty(versionCode)){
                // versionCode is an int; appending an empty string turns it into text, e.g. 12
                // becomes "12".
                versionCode = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionCode + "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return getAppContext().getString(R.string.internalVersion);
        }
        return versionCode;
    }
    // GreenDao
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * Static and shared: the first call opens a writable database through the helper, and later
     * calls return the same master whatever context they pass.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            OpenHelper helper = new DevOpenHelper(context, "wbxj", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Three loader threads, one cached size per image in memory, a weakly held memory cache, the
     * disk cache limit below and newest-first order, so the latest requested images load before
     * older queued ones.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(3);//设置线程池大小
        config.denyCacheImageMultipleSizesInMemory();
        config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());//内存缓存器
        config.diskCacheSize(MAX_CACHE_SUZE);//设置缓存大小
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());//初始化
    }
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final int MAX_CACHE_SUZE=50*1024*1024;//MaxCacheSize
    private PendingIntent restartIntent;

    public Typeface getTypeface() {
        // fontAvailable stops further asset loads once a null result has been seen; a loaded face
        // is cached for later calls.
        if (typeface == null && fontAvailable) {
            typeface = Typeface.createFromAsset(getAppContext().getAssets(), "fonts/FZLTXH_GBK.ttf");
            if (typeface == null) {
                fontAvailable = false;
            }
        }
        return typeface;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //捕获异常
        MobclickAgent.reportError(getAppContext(), ex);
        AlarmManager alarmManager = (AlarmManager) getAppContext().getSystemService(Context.ALARM_SERVICE);
        // RTC alarm 1000 ms from now, so the restart intent fires after the process is killed
        // below.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        //退出所有activity
        MyApplication.getInstance().finishAll();
        //结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
