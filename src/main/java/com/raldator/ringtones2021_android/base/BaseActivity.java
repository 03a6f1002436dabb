/*
 * Abstract activity base on top of BFYBaseActivity, whose hooks are routed here: getBaseLayout
 * returns the subclass's getLayoutId, and initBaseView fills realm from l_2.y(), runs the
 * subclass's initData, then creates the wait dialog. EventBus delivery is opt-in through
 * setMessageListener and is undone in onDestroy. The rest are shared helpers for click wiring,
 * double-tap suppression, network checks, Umeng event tracking and collecting Rx disposables.
 */
package com.raldator.ringtones2021_android.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.raldator.ringtones2021_android.util.DialogHelper;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.ringtones2021_android.util.WaitDialog;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.umeng.analytics.MobclickAgent;

import g.b.l_2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity extends BFYBaseActivity {

    public l_2 realm;
    public WaitDialog waitDialog;
    public CompositeDisposable disposables = new CompositeDisposable();
    public MessageEventListener messageListener;
    /**
     * Static, so the 500 ms window is shared by every activity: a tap in one screen can suppress a
     * tap in another.
     */
    public static long lastClickTime = 0;

    @Override
    public void onPrepareCreate() {
        f.o.a.f.a.a(this);
    }

    @Override
    public int getBaseLayout() {
        return getLayoutId();
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Order matters: realm is ready before initData runs, but waitDialog is created after it,
        // so show/dismiss calls made inside initData find it null and do nothing.
        realm = l_2.y();
        initData(savedInstanceState);

        waitDialog = DialogHelper.getWaitDialog(this, "loading...");
        setSwipeBackEnable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only activities that called setMessageListener are registered, so the check skips
        // unregistering the rest.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageListener.handleMessageEvent(messageEvent);
    }

    /**
     * 通过 EventBus 发送事件
     */
    public void postMessageEvent(int type) {
        EventBus.getDefault().post(new MessageEvent(type));
    }

    /**
     * 注册监听
     */
    public void setMessageListener(MessageEventListener listener) {
        // Call at most once per activity, since EventBus rejects registering the same subscriber
        // twice; events are handled only on the main thread and go to the listener set here.
        EventBus.getDefault().register(this);
        this.messageListener = listener;
    }

    /**
     * Receives events delivered through {@link #setMessageListener(MessageEventListener)}
     */
    public interface MessageEventListener {
        void handleMessageEvent(MessageEvent messageEvent);
    }

    /**
     * 接口 添加到管理队列
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 根据传递的参数，初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * @return the layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 统计事件处理
     */
    public void trackEvent(String key) {
        MobclickAgent.onEvent(this, key);
    }

    /**
     * 设置View的监听
     */
    public void setOnClickListeners(@IdRes int[] viewIds, final ViewClickListener listener) {
        for (int viewId : viewIds) {
            // Every id must exist in the current layout, otherwise findViewById returns null and
            // setting the listener throws.
            findViewById(viewId).setOnClickListener(v -> listener.onClick(v));
        }
    }

    public interface ViewClickListener {
        void onClick(View v);
    }

    /**
     * * 连续点击判断
     */
    public static synchronized boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        // Example: last accepted tap at 1000 ms, tap at 1300 gives 300 < 500, so true and
        // lastClickTime stays 1000; a tap at 1600 gives 600, so false and lastClickTime becomes
        // 1600. Math.abs also treats a clock that moved backward.
        if (Math.abs(nowTime - lastClickTime) < 500) {
            return true;
        } else {
            lastClickTime = nowTime;
            return false;
        }
    }

    /**
     * 判断网络是否存在
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        // Reached when context is null or there is no active network.
        return false;
    }

    /**
     * 关闭等待Dialog
     *
     * @方法名：dismissWaitDialog
     */
    public void dismissWaitDialog() {
        // The null check covers calls made before initBaseView creates the dialog.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * 显示等待Dialog
     *
     * @方法名：showWaitDialog
     */
    public void showWaitDialog() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }
}
