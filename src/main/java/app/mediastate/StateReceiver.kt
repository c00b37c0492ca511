package app.mediastate

import car.base.CarBaseManager
import car.base.ValueRequester

/**
 * Keeps the last value the car service reported for each key (radio, media, video, power, bluetooth
 * state), reads current values through the owner's requester and tells the registered listeners of
 * each update.
 */
class StateReceiver(owner: CarBaseManager) {

    interface StateListener {
        fun onEvent(event: StateEvent)
    }

    data class StateEvent(val key: String, val value: Any?)

    class DataStore {
        val store: MutableMap<String, Any?> = HashMap()
    }

    val dataStore = DataStore()

    val dataSettings: ValueRequester = owner.valueRequester

    val listenerRegistry = ListenerRegistry()

    fun handleStateUpdate(value: Any?, key: String) {
        synchronized(dataStore.store) { dataStore.store[key] = value }
        val event = StateEvent(key, value)
        val listeners = synchronized(listenerRegistry.entries) { listenerRegistry.entries.map { it.listener } }
        listeners.forEach { it.onEvent(event) }
    }
}

class ListenerRegistry {
    class Entry(val listener: StateReceiver.StateListener)

    val entries: MutableList<Entry> = ArrayList()
}
