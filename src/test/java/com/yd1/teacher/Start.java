/*
 * Gives the tests one way to start MainActivity. It registers a fake WebView package with
 * Robolectric, then builds the activity and runs it through setup. The start test uses that launch
 * and prints the title, the loaded URL and both bar colors.
 */
package com.yd1.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

// The start: Robolectric stands in for the device, whose WebView Capacitor's bridge asks for its version.
@RunWith(RobolectricTestRunner.class)
public class Start {
    static ActivityController<MainActivity> launch() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "124.0.6367.82";
        // Registered before buildActivity, so the package is already in place when setup creates
        // the activity.
        ShadowWebView.setCurrentWebViewPackage(webView);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void start() {
        MainActivity activity = launch().get();
        Window window = activity.getWindow();
        // Masking with 0xFFFFFF drops the alpha byte, so %06X prints only the six RGB hex digits.
        System.out.printf("%s loads %s; status bar #%06X, navigation bar #%06X%n", activity.getTitle(),
                shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl(),
                window.getStatusBarColor() & 0xFFFFFF, window.getNavigationBarColor() & 0xFFFFFF);
    }
}
