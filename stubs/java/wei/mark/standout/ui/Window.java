// Stand-in for the StandOut floating-window library (not served here): the frame of one window.
package wei.mark.standout.ui;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

public class Window extends FrameLayout {

    public Window(StandOutWindow context) {
        super(context.getThemeStyle() == 0 ? context : new ContextThemeWrapper(context, context.getThemeStyle()));
    }
}
