/*
 * Invoking it hands the stored drawer item and action to the view model's selectDrawerItem.
 */
package settings.viewmodel

import app.list.ListItem

private class DrawerItemSelectedCall(
    val viewModel: PageSettingViewModel,
    val item: ListItem.Drawer,
    val action: ListItem.Action
) {
    suspend operator fun invoke() {
        viewModel.selectDrawerItem(item, action)
    }
}
