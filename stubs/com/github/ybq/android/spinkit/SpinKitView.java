// Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit), which Maven Central does not
// serve. Not the real library: a plain view with no spinner drawing.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view in the place of SpinKit's loading spinner; only View's own members are called. */
public class SpinKitView extends View {
    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
