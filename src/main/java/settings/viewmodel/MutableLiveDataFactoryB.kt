/*
 * Singleton factory that builds a new, empty MutableLiveData on each call.
 */
package settings.viewmodel

import androidx.lifecycle.MutableLiveData

object MutableLiveDataFactoryB : Function0<Any?> {
    override fun invoke(): Any? = MutableLiveData<Any?>()
}
