/*
 * Holds SQL templates for counting struggle sessions, keyed by query name. The
 * {bind_input_params}, {last_showed_time} and {bind_limit_count} placeholders must be replaced
 * before use. The three sequence and duration templates share the same text. Each counts the
 * matching rows among the newest rows limited by {bind_limit_count} whose start_time is at or
 * after {last_showed_time}.
 */
package struggle

object StruggleQueries : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return mapOf(
            "queryCount" to "Select count(*) from StruggleSessionsDTO where {bind_input_params}",
            "queryCountSequence" to "Select sum(case when {bind_input_params} then 1 else 0 end) from (Select * From StruggleSessionsDTO where start_time >= {last_showed_time} order by start_time desc limit {bind_limit_count})",
            "queryCountWithDuration" to "Select sum(case when {bind_input_params} then 1 else 0 end) from (Select * From StruggleSessionsDTO where start_time >= {last_showed_time} order by start_time desc limit {bind_limit_count})",
            "queryCountWithDurationDynamicThreshHold" to "Select sum(case when {bind_input_params} then 1 else 0 end) from (Select * From StruggleSessionsDTO where start_time >= {last_showed_time} order by start_time desc limit {bind_limit_count})",
        )
    }
}
