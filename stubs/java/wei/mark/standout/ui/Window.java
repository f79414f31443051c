// Stand-in for the StandOut floating-window library (not served here): the frame of one window.
package wei.mark.standout.ui;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

public class Window extends FrameLayout {

    public final int id;

    public Window(StandOutWindow context, int id) {
        super(context.getThemeStyle() == 0 ? context : new ContextThemeWrapper(context, context.getThemeStyle()));
        this.id = id;
    }
}
