package session

import ai.zalo.kiki.car.R
import androidx.fragment.app.Fragment

/**
 * The page the main settings list opens for a group named in its "session_source" argument while
 * the settings reload: the loading layout.
 */
class LoadingDialogFragment : Fragment(R.layout.dialog_loading)
