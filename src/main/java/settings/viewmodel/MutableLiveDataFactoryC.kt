/*
 * Stateless singleton that returns a fresh, valueless MutableLiveData per invocation.
 */
package settings.viewmodel

import androidx.lifecycle.MutableLiveData

object MutableLiveDataFactoryC : Function0<Any?> {
    override fun invoke(): Any? = MutableLiveData<Any?>()
}
