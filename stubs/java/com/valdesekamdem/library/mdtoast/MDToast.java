// Stand-in for MDToast (not served here): shows a plain android.widget.Toast with the text.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

/** A typed toast. The type (success, warning, error) is not drawn; the text shows as a Toast. */
public final class MDToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
