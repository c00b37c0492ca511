/*
 * Confirmation dialog that swaps its body for the connect-and-sync-contact guide layout. It shows
 * both side items and sets its footer to the matching title.
 */
package app.ui.list

import ai.zalo.kiki.auto.utils.show
import ai.zalo.kiki.car.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.GuideStepsBinding
import app.ui.settings.ConfirmDialog

class ConnectAndSyncContactDialog : ConfirmDialog() {
    override fun bindViews(savedInstanceState: Bundle?) {
        // The base dialog binds first, so each line after this overrides what it set up.
        super.bindViews(savedInstanceState)
        (binding.leftItem.rootView as View).show()
        (binding.rightItem.rootView as View).show()

        // The container is cleared so the guide layout replaces the body the base dialog put
        // there, rather than being stacked under it.
        binding.sheetContainer.removeAllViews()
        // Attaching to the parent adds the guide straight into the container, and the lifecycle
        // owner lets its data bindings follow this dialog.
        DataBindingUtil.inflate<GuideStepsBinding>(
            /* inflater = */ LayoutInflater.from(requireContext()),
            /* layoutId = */ R.layout.layout_connect_and_sync_contact,
            /* parent = */ binding.sheetContainer,
            /* attachToParent = */ true,
            /* bindingComponent = */ null
        ).setLifecycleOwner(this)

        binding.footerView.text = getString(R.string.connect_and_sync_contact_title)
    }
}
