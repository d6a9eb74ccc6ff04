/*
 * Robolectric tests that launch MainActivity through Start.launch and check what it sets up: the
 * page the bridge's WebView loads, that there is no action bar, and that the bars, decor, content
 * view, WebView and its parent all share one dark color. Other tests repaint a bar red, then drive
 * lifecycle or focus events to see the color restored. Orientation changes must toggle the
 * requested status-bar visibility on the same activity instance. Generated R fields must also
 * resolve to matching resource names.
 */
package com.yd1.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected color for every bar and surface assertion below.
     */
    private static final int BG = 0xFF050808;

    /**
     * The cast fails with ClassCastException if the background is not a ColorDrawable, and with
     * NullPointerException if there is none.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void launchLoadsTheAppInDarkChrome() {
        MainActivity activity = Start.launch().get();
        Window window = activity.getWindow();
        WebView webView = activity.getBridge().getWebView();
        // Robolectric does not fetch the page; the shadow only records the last URL passed to the
        // WebView.
        assertEquals("https://localhost", shadowOf(webView).getLastLoadedUrl());
        assertNull(activity.getSupportActionBar());
        assertEquals(BG, window.getStatusBarColor());
        assertEquals(BG, window.getNavigationBarColor());
        assertEquals(BG, color(window.getDecorView()));
        assertEquals(BG, color(activity.findViewById(android.R.id.content)));
        assertEquals(BG, shadowOf(webView).getBackgroundColor());
        assertEquals(BG, color((View) webView.getParent()));
    }

    @Test
    public void resumeAndRegainedFocusBringBackTheDarkBars() {
        ActivityController<MainActivity> controller = Start.launch();
        Window window = controller.get().getWindow();
        // Red is set first so the assertion passes only if resuming repaints the bar, not merely
        // because launch already did.
        window.setStatusBarColor(Color.RED);
        controller.pause().resume();
        assertEquals(BG, window.getStatusBarColor());

        window.setStatusBarColor(Color.RED);
        // Losing then regaining focus is a separate path, so the bar is made red again before it
        // is checked.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(BG, window.getStatusBarColor());
    }

    @Test
    public void rotationHidesTheStatusBarInLandscapeOnly() {
        ActivityController<MainActivity> controller = Start.launch();
        MainActivity activity = controller.get();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The same instance shows the activity handled the change itself rather than being
        // recreated.
        assertSame(activity, controller.get());
        // Zero means the status-bar bit is missing from the requested visible types, so the bar is
        // hidden.
        assertEquals(0, statusBarRequested(activity));

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(WindowInsets.Type.statusBars(), statusBarRequested(activity));
    }

    /**
     * Masks the requested types down to the status-bar bit, giving statusBars() when the bar is
     * shown and 0 when it is hidden.
     */
    private static int statusBarRequested(MainActivity activity) {
        return activity.getWindow().getInsetsController().getRequestedVisibleTypes() & WindowInsets.Type.statusBars();
    }

    @Test
    public void manifestAndResourcesMatchRAndASecondLaunchStarts() throws Exception {
        MainActivity activity = Start.launch().get();
        assertEquals(R.style.AppTheme_NoActionBarLaunch,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
        Resources resources = activity.getResources();
        // Each field of each nested R class must resolve to a resource whose type name matches the
        // class name. Its entry name, with dots turned into underscores, must match the field
        // name, so the style AppTheme.NoActionBarLaunch matches the field
        // AppTheme_NoActionBarLaunch.
        for (Class<?> type : R.class.getClasses()) {
            for (java.lang.reflect.Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
            }
        }
        // A second launch in the same test must also get through setup without throwing.
        Start.launch();
    }
}
