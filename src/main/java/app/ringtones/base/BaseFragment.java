/*
 * Base for screens that inflate a layout, bind its views and then set themselves up. Subclasses
 * supply getLayoutId and setupViews, and setupViews runs only once the view exists. Listening for
 * messages is opt-in: setMessageListener registers with the default EventBus, and onMessageEvent
 * forwards each event on the main thread. onDestroyView unregisters before it unbinds the views.
 */
package app.ringtones.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import data.local.DataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类, the fragment twin of BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    public DataSource dataSource;
    public Unbinder unbinder;
    public MessageListener messageListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before setupViews runs, so bound fields are already set there; unbind in
        // onDestroyView releases them.
        unbinder = ButterKnife.bind(this, view);
        dataSource = DataSource.getInstance(requireContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so getView() is non-null here and
        // setOnClickListeners can be used.
        setupViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only fragments that called setMessageListener are registered; the check avoids
        // unregistering one that never was.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Reached only after setMessageListener, which sets the listener before registering, so it
        // is not null here.
        messageListener.onMessage(messageEvent);
    }

    /**
     * 注册监听
     */
    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
        // Call this once per view. EventBus rejects a second register of the same subscriber, and
        // only onDestroyView undoes the registration.
        EventBus.getDefault().register(this);
    }

    public interface MessageListener {
        void onMessage(MessageEvent messageEvent);
    }

    /**
     * 设置View的监听
     */
    public void setOnClickListeners(@IdRes int[] viewIds, final ClickListener listener) {
        for (int viewId : viewIds) {
            // The view must exist and every id must be in this layout; an id that is missing gives
            // a null view and throws.
            getView().findViewById(viewId).setOnClickListener(v -> listener.onClick(v));
        }
    }

    public interface ClickListener {
        void onClick(View view);
    }

    public boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    /**
     * 统计事件处理
     */
    public void trackEvent(String key) {
        MobclickAgent.onEvent(requireContext(), key);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void setupViews(Bundle savedInstanceState);
}
