/*
 * Suspends to fetch a list of GuidelineItem wrapped in a KResult.
 */
package ai.zalo.kiki.core.app.guideline.service

import ai.zalo.kiki.core.data.type.KResult

import app.guideline2.GuidelineItem

interface UIGuidelineService {
    suspend fun getUIGuideline(
    ) : KResult<List<GuidelineItem>>
}
