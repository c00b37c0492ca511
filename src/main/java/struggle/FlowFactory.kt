/*
 * Each call builds a new CoroutineScope on the Default dispatcher.
 */
package struggle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object FlowFactory : () -> Any
{
	override fun invoke(): Any
	{
		return CoroutineScope(Dispatchers.Default)
	}
}
