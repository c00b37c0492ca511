package struggle

import il.p_2
import sm.o0_2

object FlowFactory : () -> Any
{
	override fun invoke(): Any
	{
		// The declared type is Any, so callers must cast the result.
		return p_2.a(o0_2.b)
	}
}
