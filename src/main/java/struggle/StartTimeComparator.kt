/*
 * Orders struggle sessions by startTime in ascending order, using compareValues, which puts null
 * values first.
 */
package struggle

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO

class StartTimeComparator : Comparator<StruggleSessionsDTO> {
    override fun compare(
        a: StruggleSessionsDTO,
        b: StruggleSessionsDTO
    ): Int {
        return compareValues(a.startTime, b.startTime)
    }
}
