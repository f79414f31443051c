// Stand-in for AVLoadingIndicatorView (not served here): a plain view, shown or hidden by visibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A loading indicator that draws nothing; the app only shows and hides it with setVisibility. */
public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
