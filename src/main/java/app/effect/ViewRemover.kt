/*
 * Removes a toast view from the decor view it was added to.
 */
package app.effect

import android.view.View
import android.view.ViewGroup

class ViewRemover(val decorView: View) : (View) -> Unit {
    override fun invoke(view: View) {
        (decorView as ViewGroup).removeView(view)
    }
}
