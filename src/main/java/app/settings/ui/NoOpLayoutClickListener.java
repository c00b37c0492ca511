/*
 * Does nothing on click; lets a layout consume taps without acting.
 */
package app.settings.ui;

import android.view.View;

public final class NoOpLayoutClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
