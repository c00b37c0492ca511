/*
 * Reports the visible range of the main settings list to the view model each time a scroll comes
 * to rest. The first fully visible row is used, or the first partly visible row when none is fully
 * shown. The list counts as at the bottom when the last visible row is the last group and it
 * cannot scroll further down.
 */
package app.settings2

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import settings.viewmodel.scrollToSettingItemContinuation

class PagingScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: MainSettingFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = this.recyclerView.layoutManager
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val firstItemPosition =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()

            val firstVisible = if (firstItemPosition == RecyclerView.NO_POSITION) {
                linearLayoutManager.findFirstVisibleItemPosition()
            } else {
                firstItemPosition
            }
            val items = fragment.groups
            // For example, with 8 groups, rows 5 to 7 visible and no room to scroll down, atBottom
            // is true. A null group list counts as size 0.
            val atBottom = lastItemPosition == (items?.size ?: 0) - 1 &&
                !recyclerView.canScrollVertically(1)
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.scrollToSettingItemContinuation(
                    items = items.orEmpty(),
                    firstIndex = firstVisible,
                    lastIndex = lastItemPosition,
                    scrollToTop = atBottom
                )
            }
        }
    }
}
