// Stand-in for the StandOut floating-window library (not served here): a Service that shows its
// windows through the WindowManager, with only the members this app calls.
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

import wei.mark.standout.ui.Window;

/**
 * Unlike the StandOut library, this stub shows no notification and never calls startForeground;
 * its windows are plain frames that have no title bar and cannot be dragged.
 */
public abstract class StandOutWindow extends Service {

    public static final int DEFAULT_ID = 0;

    private static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    private static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
    private static final String EXTRA_ID = "id";

    private static final ArrayList<StandOutWindow> running = new ArrayList<>();

    private final SparseArray<Window> windows = new SparseArray<>();
    private WindowManager mWindowManager;

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
    }

    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
    }

    public abstract String getAppName();

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    public int getThemeStyle() {
        return 0;
    }

    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        running.add(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
            show(intent.getIntExtra(EXTRA_ID, DEFAULT_ID));
        } else if (intent != null && ACTION_CLOSE_ALL.equals(intent.getAction())) {
            closeAll();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        closeAll();
        running.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final Window show(int id) {
        Window window = windows.get(id);
        if (window == null) {
            window = new Window(this);
            createAndAttachView(id, window);
            mWindowManager.addView(window, getParams(id, window));
            windows.put(id, window);
        }
        return window;
    }

    public final void closeAll() {
        for (int i = 0; i < windows.size(); i++) {
            mWindowManager.removeView(windows.valueAt(i));
        }
        windows.clear();
    }

    // Hands data to the running windows of toCls, as the library does between its windows
    public final void sendData(int fromId, Class<? extends StandOutWindow> toCls, int toId, int requestCode, Bundle data) {
        // Calls onReceiveData at once, on the caller's thread, and only on services of toCls that
        // are already running. StandOut instead sends the data in a service intent, which also
        // starts the target service if it is not running.
        for (StandOutWindow window : new ArrayList<>(running)) {
            if (toCls.isInstance(window)) {
                window.onReceiveData(toId, requestCode, data, getClass(), fromId);
            }
        }
    }

    public class StandOutLayoutParams extends WindowManager.LayoutParams {

        // Integer.MIN_VALUE as a position puts the window at that edge
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos == Integer.MIN_VALUE ? 0 : xpos;
            y = ypos == Integer.MIN_VALUE ? 0 : ypos;
        }
    }
}
