/*
 * Records the new speed limit on the handler, then calls checkImmediateSpeed with 0.
 */
package app.overspeed

internal suspend fun OverSpeedHandlerImpl.speedChanged(speedLimit: Int) {
    this.speedLimit = speedLimit

    checkImmediateSpeed(0)
}
