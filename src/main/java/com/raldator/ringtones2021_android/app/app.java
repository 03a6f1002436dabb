/*
 * Application subclass that sets up process-wide services once at startup. Loading the class
 * passes SCALE, "ALL" and NONE through a chain of calls on b. onCreate then stores itself in
 * static fields, hands itself to l_2.b, builds an o configuration from 0L and a DataRealmMigration
 * for l_2.c, and finally starts BFY config, Bugly crash reporting, BFY ads and Umeng
 * pre-initialization in that order.
 */
package com.raldator.ringtones2021_android.app;

import android.app.Application;
import android.content.Context;

import com.raldator.ringtones2021_android.util.CommonUtil;
import com.raldator.ringtones2021_android.util.DataRealmMigration;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import f.c.a.a.d_2;
import f.o.a.b;

import g.b.l_2;
import g.b.o;

public class app extends Application {


    public static app instance;
    public static Context appContext = null;


    // Global touch effect configuration
    static {
        b.b(TouchEffectsWholeType.SCALE).a("ALL").a(TouchEffectsWholeType.NONE);
    }

    public static app getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls below because the ad setup reads it back through getInstance();
        // both static fields stay null until onCreate runs.
        instance = this;
        appContext = getApplicationContext();
        l_2.b(this);
        o.a builder = new o.a();
        builder.a(0L);
        builder.a(new DataRealmMigration());
        l_2.c(builder.a());

        BFYConfig.init(d_2.a(), d_2.b(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", d_2.d(), String.valueOf(d_2.c()),"baidu",this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


        //广告
        BFYAdMethod.initAd(app.getInstance(), d_2.a() + "_android", true, CommonUtil.getLocationAdJson(), false);

        //友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "baidu");
    }



}
