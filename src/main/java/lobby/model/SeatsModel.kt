/*
 * Seat counts for a table: total seats and unavailable seats.
 */
package lobby.model

data class SeatsModel(val totalSeats: Int,
                      val unavailableSeats: Int)
