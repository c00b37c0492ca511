package views

import android.view.View

/**
 * Portrait screens leave room at both sides: [spacing] pixels of padding left and right, top and
 * bottom kept.
 */
fun View.applySpacing(spacing: Int) {
    setPadding(spacing, paddingTop, spacing, paddingBottom)
}
