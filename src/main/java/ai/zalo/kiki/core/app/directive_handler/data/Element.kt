/*
 * A marker interface hierarchy for elements passed to CheckVisibility, with a singleton default
 * element.
 */
package ai.zalo.kiki.core.app.directive_handler.data

interface Element {

    interface SpecificElement : Element

    object DefaultElement : SpecificElement

}
