/*
 * Singleton provider creating a separate empty MutableLiveData every time it is invoked.
 */
package settings.viewmodel

import androidx.lifecycle.MutableLiveData

object MutableLiveDataFactoryD : Function0<Any?> {
    override fun invoke(): Any? = MutableLiveData<Any?>()
}
