/*
 * Dispatches the prompt's popup event to the page's view model, marked as the secondary choice.
 */
package app.settings2

import app.list.PopupEvent
import app.prompt.Prompt

suspend fun loadPopUpSecondContinuation(pg: PageSettingFragment, prompt: Prompt){
    pg.viewModel.dispatchAction(PopupEvent(prompt, PopupEvent.Secondary))
}
