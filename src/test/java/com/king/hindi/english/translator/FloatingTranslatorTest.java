/*
 * Checks the floating translator window that Home's switch turns on and off. Creating Home starts
 * WordCountService, and home() takes that start off the recorded queue so nextService then sees
 * the switch's starts in order: CustomWindowService, then WidgetsWindow. Robolectric only records
 * started services, so each one is built and given startCommand by hand with the recorded intent.
 * With overlay permission, WidgetsWindow adds one StandOut Window to the WindowManager, and that
 * window translates text. Without the permission, the switch stays off and a dialog leads to the
 * overlay settings.
 */
package com.king.hindi.english.translator;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.king.hindi.english.translator.customwindow.CustomWindowService;
import com.king.hindi.english.translator.customwindow.WidgetsWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import wei.mark.standout.ui.Window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Home's switch shows the floating translator window (StandOut), which translates, and closes it.
public class FloatingTranslatorTest extends AppTest {

    /**
     * The shadow of this Application records every service start and stop for the whole test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Home starts WordCountService first; the switch's services follow it.
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This entry has to be taken off the queue here, or the first nextService call would
        // return WordCountService.
        assertEquals(WordCountService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return home;
    }

    private Intent nextService(Class<?> expected) {
        // Each call removes one recorded start. The intent is then passed to buildService so the
        // service receives exactly what the app sent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // The floating windows among the views the WindowManager holds (Home's own window is one too).
    private static List<View> standOutWindows(ShadowWindowManagerImpl windowManager) {
        // Filtering for the StandOut Window type leaves out Home's own decor view and any other
        // view added to the manager.
        return windowManager.getViews().stream().filter(v -> v instanceof Window).collect(Collectors.toList());
    }

    @Test
    public void switchOnShowsTheTranslatorWindowAndOffClosesIt() {
        // With the permission granted, the switch goes straight to starting services instead of
        // opening a dialog.
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = home();

        home.findViewById(R.id.switchButtonFloatingService).performClick();
        Robolectric.buildService(CustomWindowService.class, nextService(CustomWindowService.class)).create().startCommand(0, 1);
        // The WidgetsWindow controller is kept so that the same service instance later receives
        // the second command, the one that closes the window.
        ServiceController<WidgetsWindow> widgets = Robolectric.buildService(WidgetsWindow.class, nextService(WidgetsWindow.class)).create().startCommand(0, 1);

        // The shadow of the service's WindowManager lists the views added through addView, which
        // is where StandOut windows are placed.
        ShadowWindowManagerImpl windowManager = (ShadowWindowManagerImpl) shadowOf((WindowManager) widgets.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> windows = standOutWindows(windowManager);
        assertEquals(1, windows.size());
        View window = windows.get(0);
        EditText input = window.findViewById(R.id.edittext_input);
        TextView output = window.findViewById(R.id.textview_transalated_text);
        input.setText("good night");
        window.findViewById(R.id.translator_rel_translate).performClick();
        // The translation arrives asynchronously, so waitFor runs the looper until the output view
        // shows the Hindi text.
        waitFor("the floating translation", () -> "शुभ रात्रि".equals(output.getText().toString()));

        // Android lists the running WidgetsWindow service; Robolectric does not track it on its own.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WidgetsWindow.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Because the service is now listed as running, the second switch click takes the stop
        // path.
        home.findViewById(R.id.switchButtonFloatingService).performClick();
        // The switch's second intent goes to the same instance with startId 2. Afterwards the
        // window list must be empty and WidgetsWindow must be recorded as stopped.
        widgets.withIntent(nextService(WidgetsWindow.class)).startCommand(0, 2);

        assertTrue(standOutWindows(windowManager).isEmpty());
        assertEquals(WidgetsWindow.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheSwitchAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity home = home();

        home.findViewById(R.id.switchButtonFloatingService).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_conform_btn_yes));
        // When permission is missing, the switch is set back off and no service start is recorded.
        assertFalse(((android.widget.CompoundButton) home.findViewById(R.id.switchButtonFloatingService)).isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        // Tapping yes starts the overlay-permission settings screen for a result.
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }
}
