/*
 * Declares one lookup from a type string to an Int resource id.
 */
package ai.zalo.kiki.core.app.dao.directive_classifiers

interface OfflineSpeechMapper {
    fun mapOfflineResourceId(type: String): Int
}
