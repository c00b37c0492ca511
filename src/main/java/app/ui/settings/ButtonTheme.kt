package app.ui.settings

import com.google.android.flexbox.FlexDirection

/** Which button of a ConfirmDialog gets the filled login-style background; DEFAULT keeps the layout's. */
enum class ButtonTheme {
    DEFAULT, POSITIVE, NEGATIVE;

    companion object {
        /** ConfirmDialog.buttonStyle to the button row's direction: 1 and 3 stack the buttons, 2 and 4 set them side by side. */
        fun toFlexDirection(buttonStyle: Int): Int = when (buttonStyle) {
            1, 3 -> FlexDirection.COLUMN
            else -> FlexDirection.ROW
        }
    }
}
