/*
 * Supplies a fixed map in which each comparison operator token maps to itself, including "like".
 */
package struggle

object ComparisonOperators : () -> Map<String, String> {
    override fun invoke(): Map<String, String> =
        mapOf(
            "=" to "=",
            "==" to "==",
            "!=" to "!=",
            ">" to ">",
            ">=" to ">=",
            "<=" to "<=",
            "<" to "<",
            "like" to "like"
        )
}
