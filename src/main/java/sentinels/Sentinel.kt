package sentinels

/**
 * Marker interface with a single shared implementation, [Instance].
 */
interface Sentinel {
  /**
   * This is the single shared instance, so it can be compared by identity.
   */
  object Instance : Sentinel
}
