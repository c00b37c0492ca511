// Stand-in for androidx.viewbinding:viewbinding, which Maven Central does not serve. Not the real
// library: only the members this program calls.
package androidx.viewbinding;

import android.view.View;

/** A binding that holds the root view of an inflated layout. */
public interface ViewBinding {
    View getRoot();
}
