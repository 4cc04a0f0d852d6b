/*
 * Holds application-wide state and runs startup, but only in the main process: there it stores
 * itself and the app context, loads sound preferences, picks the server base URLs, then sets up
 * push, maps, image loading, analytics, the WeChat API and the X5 web view. Static fields hold the
 * cache paths, the list of open activities that BaseActivity fills, and the current user info,
 * which is read lazily from preferences and written back by saveUserInfo. logout clears the caches
 * and then calls saveUserInfo(null). The start-up and login background images are downloaded into
 * cache folders when their URL changes or the file is missing; the old file is deleted after the
 * new one arrives. Background music loads on a worker thread and plays or pauses as the app moves
 * between foreground and background.
 */
package com.velletix.quanminsale.framework.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KojiLogManager;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.SearchHistoryCache;
import com.velletix.quanminsale.client.main.activity.SplashActivity;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.base.crash.CrashHandler;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.FileDownloadUtil;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.me.fragment.SignRewardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class BaseApplication extends Application {
    public static final boolean isDebug = true;
    /**
     * initServerUrls overwrites this from the is_open_test preference, so the initial true holds
     * only until startup reaches that call.
     */
    public static boolean isTestEnv = true;
    /**
     * Set in initSdks only when running in the main process; it stays null in any other process.
     */
    public static Context appContext;

    /**
     * Assigned after the main-process check in initSdks, so getInstance() returns null in other
     * processes.
     */
    private static BaseApplication instance;

    /**
     * Open activities in creation order, added in BaseActivity.onCreate and removed in onDestroy;
     * finishActivitiesUntil treats the last entry as the top.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    /**
     * app名字
     */
    public static String appDirName = "FangZheGlory";

    /**
     * sd卡根目录
     */
    public static String rootCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + appDirName + "/";

    /**
     * These paths are built once at class load from rootCacheDir; initDirectories recomputes only
     * some of them.
     */
    public static String startPageCacheDir = rootCacheDir + "startPageCache/";
    public static String loginPageCacheDir = rootCacheDir + "loginPageCache/";
    public static String videoDir = rootCacheDir + "video/";

    public static String imageDir = rootCacheDir + "image/";
    /**
     * 异常信息写入本地的路径
     */
    public static String crashDir = rootCacheDir + "crash/";
    /**
     * imageloader的缓存路径
     */
    public static String imageLoadDir = rootCacheDir + "imageload/";
    /**
     * 下载apk包的路径
     */
    public static String apkDir = rootCacheDir + "apk/";

    public static String datumDir = rootCacheDir + "datum/";

    /**
     * 存放log日志
     */
    public static String logDir = rootCacheDir + "log/";

    /**
     * 存放引导页的图片路径
     */
    public static String introduceDir = rootCacheDir + "introduce/";
    /**
     * 渠道码
     */
    public static String platformCode = "7";

    /**
     * These three URLs stay empty until initServerUrls runs.
     */
    public static String saleBaseUrl = "";

    public static String fpBaseUrl = "";

    public static String baseUrl = "";

    /**
     * 为 true 时登录不检查本机可登录的账号数
     */
    public static boolean ignoreDeviceLimit = false;

    /**
     * Cached user info; null means it has not been loaded yet or no user is stored.
     */
    private static com.velletix.quanminsale.client.main.model.UserDetailData.UserInfo userInfo;

    /**
     * Returns false without user info; otherwise true only when open_partner is "1".
     */
    public static boolean isOpenPartner() {
        return getUserInfo() != null ? "1".equals(getUserInfo().getOpen_partner()) : false;
    }

    /**
     * Unlike the other checks, this returns true when no user info is available.
     */
    public static boolean isSpecialIdentity(){
        return getUserInfo() != null ? "3".equals(getUserInfo().getUser_identity()) : true;
    }

    /**
     * True when open_partner is "1", or when is_dimission is "0" and is_s_koji is "1"; for
     * example, open_partner "0", is_dimission "0" and is_s_koji "1" give true.
     */
    public static boolean isPartnerUser() {
        if (getUserInfo() == null) {
            return false;
        }
        boolean isPartner = "1".equals(userInfo.getOpen_partner());
        return isPartner || ("0".equals(userInfo.getIs_dimission()) && "1".equals(userInfo.getIs_s_koji()));
    }

    /**
     * While the cache is null, each call parses the user_info preference again; an empty or
     * invalid stored value leaves null, and parse errors are swallowed, so the next call tries
     * again.
     */
    public static UserDetailData.UserInfo getUserInfo() {
        if (userInfo == null) {
            try {
                userInfo = new Gson().fromJson(PreferenceUtils.getInstance().get("user_info", ""), UserDetailData.UserInfo.class);
            } catch (Exception e) {
            }
        }
        return userInfo;
    }

    public static void saveUserInfo(UserDetailData.UserInfo fromUserInfo) {
        // The old info is read before the overwrite so that its start-up image can be compared and
        // later deleted.
        final UserDetailData.UserInfo mOriginUserInfo = getUserInfo();
        File startPicture = null;
        // When there is no previous user, this throws and startPicture stays null.
        try {
            startPicture = new File(startPageCacheDir, FileDownloadUtil.getFileName(mOriginUserInfo.getStart_up_img_url()));
        } catch (Exception e) {
            //原用户信息为空时不处理旧图
        }
        final File finalStartPicture = startPicture;
        // null is stored as an empty string, which getUserInfo reads back as no user.
        PreferenceUtils.getInstance().put("user_info", fromUserInfo == null ? "" : new Gson().toJson(fromUserInfo));
        userInfo = fromUserInfo;
        // Downloads when the new info has a start-up URL and the old image is unknown, missing on
        // disk, or came from a different URL; for example, the same URL with the file present
        // skips the download, while the same URL with the file deleted downloads it again.
        if (getUserInfo() != null && !StringUtils.isEmpty(getUserInfo().getStart_up_img_url()) && (
                finalStartPicture == null || !finalStartPicture.exists() || !getUserInfo().getStart_up_img_url().equals(mOriginUserInfo.getStart_up_img_url()))) {

            FileDownloadUtil.download(getUserInfo().getStart_up_img_url(), startPageCacheDir,
                    new FileDownloadUtil.DownloadCallback() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess(String path) {
                            //新图下载成功后删除旧的启动图
                            try {
                                File f = new File(path);
                                // The old file is deleted only after the new file exists and only
                                // if the URL changed, so re-downloading the same URL never removes
                                // the fresh copy; any error here is swallowed.
                                if (f != null && f.exists() && finalStartPicture != null && finalStartPicture
                                        .exists() && !getUserInfo().getStart_up_img_url().equals(mOriginUserInfo.getStart_up_img_url())) {
                                    finalStartPicture.delete();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * Applies the same download-and-replace scheme as saveUserInfo to the login background URL in
     * the custom_login_bg preference; an empty URL is stored but starts no download and leaves the
     * old file in place.
     */
    public static void setCustomLoginBg(final String customLoginBg) {
        final String prevCustomLoginBg = PreferenceUtils.getInstance().get("custom_login_bg", "");
        File prevLoginBgImg = null;
        try {
            prevLoginBgImg = new File(loginPageCacheDir, FileDownloadUtil.getFileName(prevCustomLoginBg));
        } catch (Exception e) {
            //旧地址无效时不处理旧图
        }
        final File finalPrevLoginBgImg = prevLoginBgImg;
        PreferenceUtils.getInstance().put("custom_login_bg", customLoginBg);
        if (!TextUtils.isEmpty(customLoginBg) && (
                finalPrevLoginBgImg == null || !finalPrevLoginBgImg.exists() || !customLoginBg.equals(prevCustomLoginBg))) {
            FileDownloadUtil.download(customLoginBg, loginPageCacheDir, new FileDownloadUtil.DownloadCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(String path) {
                    //新图下载成功后删除旧的登录背景
                    try {
                        File f = new File(path);
                        if (f != null && f.exists() && finalPrevLoginBgImg != null && finalPrevLoginBgImg
                                .exists() && !customLoginBg.equals(prevCustomLoginBg)) {
                            finalPrevLoginBgImg.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Clears each cache manager, the token and the session, then saveUserInfo(null) empties the
     * stored user without downloading anything, and finally the outlogin action is broadcast.
     */
    public static void logout() {
        //清空缓存
        KoJiDataLoader.getInstance().clear();
        KojiLogManager.getInstance().clear();
        SearchHistoryCache.getInstance().clear();
        FileDownloadUtil.getInstance().clear();
        PreferenceUtils.getInstance().put("token", "");
        //退出逻辑需要重置本地缓存
        SignRewardFragment.resetSignCache();
        AppSession.getInstance().clear();
        AuthManager.clear();
        saveUserInfo(null);
        BaseApplication.getInstance().sendBroadcast(new Intent("android.appwidget.action.outlogin"));
    }

    /**
     * <功能详细描述> 结束所有Activity *
     */
    public static void finishAllActivities() {
        // Finishes every listed activity unless it is a splash screen or already finishing, then
        // empties the list, so a splash activity stays open but is no longer tracked; finish()
        // does not destroy at once, so removals from onDestroy come after this loop and do not
        // shift its indices.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null && !activityStack.get(i).isFinishing() && !(activityStack.get(i) instanceof
                    SplashActivity)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * <功能详细描述> 从栈顶开始结束Activity，直到遇到指定类型的Activity为止 *
     */
    public static <T extends Activity> void finishActivitiesUntil(Class<T> clazz) {
        // Walks from the top down, finishing and removing each activity until it reaches one of
        // class clazz, which stays open along with everything below it; for example, [Main, A, B]
        // with clazz Main finishes B, then A. Without a match all are finished, and a null clazz
        // or a null entry stops the walk at once.
        if (activityStack == null) {
            return;
        }
        // The iterator is first advanced to the end so that hasPrevious and previous can walk from
        // the top down.
        ListIterator<Activity> iterator = activityStack.listIterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
        while (iterator.hasPrevious()) {
            Activity activity = iterator.previous();
            if (activity == null || clazz == null || activity.getClass().getName().equals(clazz.getName())) {
                break;
            }
            activity.finish();
            // Removing the entry here drops it from the list before its onDestroy runs, so the
            // later remove there finds nothing.
            iterator.remove();
        }
    }

    /**
     * <功能详细描述> 判断指定的activity是否已打开*
     */
    public static <T extends Activity> boolean isActivityOpen(Class<T> clazz) {
        // Only the exact class matches; subclasses of clazz do not count.
        for (int i = 0; activityStack != null && i < activityStack.size(); i++) {
            if (activityStack.get(i) != null && activityStack.get(i).getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the manifest label, or an empty string if the lookup fails, including when
     * getInstance() is still null.
     */
    public synchronized static String getAppName() {
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(BaseApplication.getInstance()
                    .getPackageName(), 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Created in initSdks; null until then and in other processes.
     */
    public static IWXAPI wxApi;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }

    //判断APP是否在后台，默认是在后台
    private boolean isInBackground = true;
    private boolean isBgSoundOpen = true;
    private boolean isBtnSoundOpen = true;
    /**
     * startedActivityCount, with isInBackground above it, is kept up to date only by the lifecycle
     * callbacks, and only when background music is supported.
     */
    private int startedActivityCount = 0;  //开启的Activity数量
    private boolean isMusicLoading = false;  //音乐是否在加载中，防止重复加载
    private android.os.Handler mainHandler;

    private void initSdks() {
        Logger.info("BaseApplication", "onInit()\u5224\u65ad\u8c03\u7528\u524d-getCurrentProcessName" + getCurrentProcessName(), new Object[0]);
        //只在主进程中初始化
        if (!getPackageName().equals(getCurrentProcessName())){
            // Each process creates its own Application; any process other than the main one
            // returns here, leaving instance, appContext and every SDK uninitialized.
            return;
        }
        Logger.info("BaseApplication", "onInit()\u8c03\u7528\u6210\u529f-getCurrentProcessName" + getCurrentProcessName(), new Object[0]);
        appContext = getApplicationContext();
        instance = this;

        PreferenceUtils.getInstance().put("IntroduceHelper_isInit", false);
        // Background sound defaults to off and button sound to on when no preference has been
        // saved.
        isBgSoundOpen = PreferenceUtils.getInstance().get("is_open_bg_sound", false);
        isBtnSoundOpen = PreferenceUtils.getInstance().get("is_open_btn_sound", true);
        ClickTracker.init();
        // Runs before the SDK setup, so the isTestEnv used below for push and analytics logging
        // reflects the stored test-environment choice.
        initServerUrls();

        //百度地图
        SDKInitializer.initialize(getApplicationContext());

        FileDownloadUtil.init();
        //初始化ImageLoader
        initImageLoader();

        //极光推送
        JPushInterface.setDebugMode(isTestEnv); // 设置开启日志
        JPushInterface.init(this);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon_apk_fangzhi;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //自动消失并亮灯
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  //设置震动和呼吸灯
        // Registered as builder 1, so notifications that request builder 1 get this icon,
        // auto-cancel, lights and vibration.
        JPushInterface.setPushNotificationBuilder(1, builder);

        //微信SDK
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //打印sdk调试日志
        UMConfigure.setLogEnabled(isTestEnv);

        //监听APP是否在前台运行
        registerLifecycleCallbacks();

        //初始化腾讯X5内置浏览器
        QbSdk.initX5Environment(this, null);
    }

    /**
     * Scans the running processes for this pid; if it is not found the name is empty, which fails
     * the main-process check in initSdks.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Callbacks are registered only when background music is supported; otherwise isInBackground
     * stays true for the life of the process.
     */
    private void registerLifecycleCallbacks() {
        if (!PreferenceUtils.isBgMusicSupported()) {
            return;
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (isInBackground) {
                    isInBackground = false;
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Support is checked again on every resume, and playBgSound also returns early
                // when music is unsupported.
                if (!PreferenceUtils.isBgMusicSupported()) {
                    pauseBgSound();
                } else {
                    playBgSound();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Tracks started minus stopped activities; for example, A starts (1), B starts
                // (2), A stops (1) and the app is still in foreground, then B stops (0) and the
                // app is in background, which pauses the music.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    isInBackground = true;
                }
                if (isInBackground) {
                    pauseBgSound();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private MediaPlayer bgMusicPlayer;

    private void initCrashHandler() {
        // The callback posts the thread name and stack trace to the main thread for logging, and
        // errors raised while logging are ignored.
        CrashHandler.install(new CrashHandler.ExceptionCallback() {
            @Override
            public void onException(final Thread thread, final Throwable throwable) {
                //切到主线程打印异常日志
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.error(appDirName, "--->CockroachException:" + thread + "<---\n" + Log
                                    .getStackTraceString(throwable), new Object[0]);
                        } catch (Throwable e1) {
                        }
                    }
                });

            }


        });
    }

    /**
     * <功能详细描述> 初始化目录*
     */
    public void initDirectories() {
        // Recomputes four of the static paths from external storage, creates each directory if it
        // is missing, and deletes the files directly inside the apk directory if that directory
        // already existed; introduceDir keeps its value from class load.
        String packageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appDirName + "/";
        imageDir = packageDir + "image/";

        crashDir = packageDir + "crash/";

        imageLoadDir = packageDir + "imageload/";

        apkDir = packageDir + "apk/";

        File file = new File(imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(introduceDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(crashDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(imageLoadDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(apkDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {// 清除之前下载的安装包
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                File f = new File(file, children[i]);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // Sets up a 3 MB frequency-limited memory cache with one size per image, a disk cache in
        // imageLoadDir with MD5-named files, newest-first (LIFO) loading, decoding for memory
        // capped at 1080×1080, and three worker threads.
        File cacheDir = new File(imageLoadDir);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.memoryCacheExtraOptions(1080, 1080);
        config.diskCache(new UnlimitedDiskCache(cacheDir));
        config.threadPriority(3);
        config.threadPoolSize(3);
        config.denyCacheImageMultipleSizesInMemory();

        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(100 * 1024 * 1024);
        config.memoryCache(new UsingFreqLimitedMemoryCache(3 * 1024 * 1024));
        config.memoryCacheSize(3 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.diskCacheFileCount(300);

        ImageLoader.getInstance().init(config.build());
    }

    public void postRunnable(final Runnable runnable) {
        postRunnableDelayed(runnable, 0);
    }

    /**
     * Negative delays become 0 and null runnables are ignored; the main-looper handler is created
     * lazily on first use.
     */
    public void postRunnableDelayed(final Runnable runnable, final long delay) {
        if (runnable == null) {
            return;
        }
        long newDelay = delay >= 0 ? delay : 0;
        if (mainHandler == null) {
            mainHandler = new android.os.Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, newDelay);
    }

    /**
     * Saves the choice and applies it immediately by playing or pausing.
     */
    public void setBgSoundEnabled(boolean bgSoundEnabled) {
        isBgSoundOpen = bgSoundEnabled;
        PreferenceUtils.getInstance().put("is_open_bg_sound", isBgSoundOpen);
        if (isBgSoundOpen) {
            playBgSound();
        } else {
            pauseBgSound();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during startup.
        MultiDex.install(this);
    }

    public boolean isBgSoundEnabled() {
        return isBgSoundOpen;
    }

    public void setBtnSoundEnabled(boolean btnSoundEnabled) {
        isBtnSoundOpen = btnSoundEnabled;
        PreferenceUtils.getInstance().put("is_open_btn_sound", isBtnSoundOpen);
    }

    public boolean isBtnSoundEnabled() {
        return isBtnSoundOpen;
    }

    public void pauseBgSound() {
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }

    /**
     * With no player yet, a worker thread creates one while isMusicLoading blocks further loads;
     * the handler, created on the calling thread's looper, then starts playback only if sound is
     * still on and the app is in foreground. With an existing player, this just resumes it if it
     * is not playing and the app is in foreground.
     */
    public void playBgSound() {
        if (!PreferenceUtils.isBgMusicSupported()) {
            return;
        }
        if (isBgSoundOpen) {
            if (bgMusicPlayer == null) {
                final android.os.Handler handler = new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        isMusicLoading = false;
                        if (isBgSoundOpen && !isInBackground) {
                            if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
                                bgMusicPlayer.start();
                            }
                        }
                    }
                };
                // While a load is in progress further calls return here; the pending load's
                // handler starts playback when it finishes.
                if (isMusicLoading) {
                    return;
                }
                isMusicLoading = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (appContext != null) {
                                // MediaPlayer.create returns null on failure, so the next call
                                // throws and the exception is swallowed; the handler still runs
                                // and clears isMusicLoading, which lets a later call try again.
                                bgMusicPlayer = MediaPlayer.create(appContext,
                                        Uri.parse("http://test.sale.sales-app.example/app/dating.mp3"));
                                bgMusicPlayer.setVolume(0.4f, 0.4f);
                                bgMusicPlayer.setLooping(true);
                            }
                        } catch (Exception e) {
                        }
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            } else if (!isInBackground && bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.start();
            }
        }
    }

    /**
     * Chooses test or production hosts from the is_open_test preference, with production as the
     * default.
     */
    public static void initServerUrls() {
        isTestEnv = PreferenceUtils.getInstance().get("is_open_test", false);
        //默认正式环境
        BaseApplication.fpBaseUrl = BaseApplication.isTestEnv
                ? "http://test.fp.sales-app.example/test" : "http://fp.sales-app.example";
        saleBaseUrl = BaseApplication.isTestEnv ? "http://test.sale.sales-app.example" : "http://sale.sales-app.example";
        baseUrl = BaseApplication.isTestEnv ? "http://test.sale.sales-app.example" : "http://sale.sales-app.example";
        //设置了服务器地址(server_url)时所有请求都发往该地址
        String serverUrl = PreferenceUtils.getInstance().get("server_url", "");
        // A non-empty server_url overrides all three base URLs with its trailing slashes stripped;
        // for example, a value ending in "/api//" becomes one ending in "/api".
        if (!TextUtils.isEmpty(serverUrl)) {
            fpBaseUrl = saleBaseUrl = baseUrl = serverUrl.replaceAll("/+$", "");
        }
    }
}
