// Stand-in for androidx.viewbinding:viewbinding, which Maven Central does not serve. Not the real
// library: only the members this program calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Looks up the views of a view binding. */
public class ViewBindings {
    private ViewBindings() {
    }

    /** Like findViewById, but looks only at the direct children when rootView is a ViewGroup. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
