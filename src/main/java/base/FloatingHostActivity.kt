package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens over which the floating button steps aside: FloatingButtonBehaviourController
 * attaches to each one and follows its lifecycle and its settings fragments.
 */
open class FloatingHostActivity : AppCompatActivity()
