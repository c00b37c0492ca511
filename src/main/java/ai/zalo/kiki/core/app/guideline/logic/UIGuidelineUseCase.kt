/*
 * Suspends to supply guideline text, and a FallbackGuideline can be set separately.
 */
package ai.zalo.kiki.core.app.guideline.logic

import app.guideline2.FallbackGuideline

interface UIGuidelineUseCase {
    suspend fun getGuidelineText(): String
    fun setFallbackGuideline(guideline: FallbackGuideline)
}
