/*
 * Click listener that deliberately does nothing when clicked.
 */
package app.openapp;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
