/*
 * Receives the MediaType of each media skill event.
 */
package ai.zalo.kiki.core.data.media

interface MediaDirectiveObserver {
    fun onMediaSkillHappen(type: MediaType)
}
