/*
 * Keeps a Capacitor bridge activity in one dark color, drawn edge to edge under the system bars.
 * onCreate hides the action bar, sets up the window chrome and paints the bridge's WebView and its
 * parent. The chrome step runs again on resume, on regaining focus and on configuration change, so
 * bar colors and visibility are re-applied after each of those events. Every surface shares the BG
 * constant, so changing it recolors the bars, window, content and WebView together.
 */
package com.yd1.teacher;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    /**
     * Parsed once at class load; parseColor throws IllegalArgumentException on a malformed string,
     * which would fail class initialization.
     */
    private static final int BG = Color.parseColor("#050808");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNativeActionBar();
        applyImmersiveDarkChrome();
        // Runs after super.onCreate; if bridge or its WebView is still null here, painting is
        // skipped and never retried.
        paintWebViewBlack();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyImmersiveDarkChrome();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus; losing focus leaves the bars untouched.
        if (hasFocus) applyImmersiveDarkChrome();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyImmersiveDarkChrome();
    }

    private void hideNativeActionBar() {
        // Null when the theme provides no action bar, in which case nothing is hidden.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    private void applyImmersiveDarkChrome() {
        Window window = getWindow();
        // getWindow can be null before the activity is attached, and every step below needs the
        // window.
        if (window == null) return;

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Passing false lets content draw under the status and navigation bars, which is why the
        // bars and the window below share one color.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        window.setStatusBarColor(BG);
        window.setNavigationBarColor(BG);
        window.setBackgroundDrawable(new ColorDrawable(BG));

        View decorView = window.getDecorView();
        decorView.setBackgroundColor(BG);
        View content = findViewById(android.R.id.content);
        if (content != null) content.setBackgroundColor(BG);

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        if (controller != null) {
            // Passing false requests light bar icons, suited to the dark bar color.
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
            // Hidden bars reappear briefly on an edge swipe, then hide again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            // 横屏时隐藏状态栏，竖屏时显示
            int orientation = getResources().getConfiguration().orientation;
            // Orientation is read from the current resources, so the call from
            // onConfigurationChanged sees the new value; undefined or square orientations fall to
            // the else branch.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controller.hide(WindowInsetsCompat.Type.statusBars());
            } else {
                controller.show(WindowInsetsCompat.Type.statusBars());
            }
        }
    }

    private void paintWebViewBlack() {
        if (bridge == null) return;
        WebView webView = bridge.getWebView();
        if (webView == null) return;
        webView.setBackgroundColor(BG);
        ViewParent parent = webView.getParent();
        // A parent that is not a View is skipped.
        if (parent instanceof View) ((View) parent).setBackgroundColor(BG);
    }
}
