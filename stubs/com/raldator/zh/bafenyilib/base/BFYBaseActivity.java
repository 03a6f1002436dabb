// Stand-in for the maker's SDK base activity (com.raldator.zh.bafenyilib), written from the app's callers.
package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: prepares, sets the layout, binds the views, then lets the screen set
 * itself up. Runtime permission results go to {@link #permissionsLinsten} when one is set.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {

    /** Receives the results of runtime permission requests. */
    public interface PermissionsListener {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public PermissionsListener permissionsLinsten;
    /** Whether a swipe from the edge closes the screen (kept only; no gesture here). */
    public boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        ButterKnife.bind(this);
        initAnylayerShow();
        initBaseView(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsLinsten != null) {
            permissionsLinsten.onResult(requestCode, permissions, grantResults);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A white status bar with dark icons. */
    public void setBarForWhite() {
        getWindow().setStatusBarColor(Color.WHITE);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initAnylayerShow();

    public abstract void initBaseView(Bundle savedInstanceState);
}
