/*
 * Click listener that ignores every click; setting it makes a view clickable.
 */
package app.settings.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
