/*
 * Snapshots system memory from ActivityManager and this JVM's heap from Runtime when constructed,
 * and toJSON writes them, all in bytes, to a JsonObject. Newer figures need a new instance.
 */
package ai.zalo.kiki.core.data.device.model

import android.app.ActivityManager
import android.content.Context
import json.JsonObject

/** The device's and this process's memory at the time it is built. */
class MemoryMeta(context: Context) {
    val totalMem: Long
    val availMem: Long
    val lowMemory: Boolean
    val threshold: Long
    /**
     * heapMax is the heap limit, heapTotal is what is reserved now, and heapFree is the unused
     * part of heapTotal; used heap is heapTotal minus heapFree.
     */
    val heapMax: Long = Runtime.getRuntime().maxMemory()
    val heapTotal: Long = Runtime.getRuntime().totalMemory()
    val heapFree: Long = Runtime.getRuntime().freeMemory()

    init {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        totalMem = info.totalMem
        availMem = info.availMem
        lowMemory = info.lowMemory
        // lowMemory is the system's own judgement, made when availMem falls to threshold.
        threshold = info.threshold
    }

    fun toJSON(): JsonObject = JsonObject().apply {
        put(totalMem, "totalMem")
        put(availMem, "availMem")
        put(lowMemory, "lowMemory")
        put(threshold, "threshold")
        put(heapMax, "heapMax")
        put(heapTotal, "heapTotal")
        put(heapFree, "heapFree")
    }
}
