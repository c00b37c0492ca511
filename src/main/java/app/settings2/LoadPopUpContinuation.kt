/*
 * Dispatches a primary popup event for the prompt to the page's view model.
 */
package app.settings2

import app.list.PopupEvent
import app.prompt.Prompt

suspend fun loadPopUpContinuation(pg: PageSettingFragment, prompt: Prompt){
    pg.viewModel.dispatchAction(PopupEvent(prompt, PopupEvent.Primary))
}
