/*
 * Stake figures: small and big values plus an average stake.
 */
package lobby.model

data class StackModel(val small: Int,
                      val big: Int,
                      val avgStake: Int)
