/*
 * Converts a lobby tables network DTO into rows for the lobby list in two passes. The first pass
 * copies each table DTO into a LobbyTableModel, turning the stake, game variation and limit
 * strings into enums and logging any value it does not recognise. The second pass condenses those
 * models into LobbyTableView rows with player counts, stack and seat summaries. map returns the
 * ArrayList of LobbyTableView typed as Any, not the intermediate LobbyTablesResponseModel.
 */
package app.data.mapper

import app.models.BettingLimit
import app.models.BlindsModel
import app.models.GameModel
import app.models.GameType
import app.models.Level
import app.models.LobbyTableModel
import app.models.LobbyTablesResponseModel
import app.models.SeatModel
import app.models.BringsModel
import com.dalmefen.libraries.network.dto.LobbyTablesResponseDto
import lobby.model.LobbyTableView
import lobby.model.SeatsModel
import lobby.model.StackModel
import lobby.model.TablePlayerCounts
import logging.ErrorLogger

class LobbyTablesMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    // Smart cast: a response of any other type throws ClassCastException before any table is
    // mapped.
    responseData as LobbyTablesResponseDto
    val tableDtos = responseData.tables
    // Sized to the DTO count, with one model per table DTO kept in the same order.
    val tables = ArrayList<LobbyTableModel>(tableDtos.count())
    for (it in tableDtos) {
      tables.add(
          LobbyTableModel(
              it.id,
              it.name,
              it.url,
              it.serverVersion,
              it.type,
              it.closed,
              it.fast,
              it.description,
              it.templateActive,
              it.minEndorsementRank,
              it.avgPot,
              it.avgStack,
              it.handHours,
              when (it.stake) {
                "high" -> Level.HIGH
                "medium" -> Level.MEDIUM
                "low" -> Level.LOW
                "elite" -> Level.ELITE
                else -> {
                  // An unknown stake does not fail the mapping; it is logged and falls back to
                  // Level.UNKNOWN. Matching is exact and case-sensitive, so "High" also lands
                  // here.
                  ErrorLogger.log("Unknown stake ${it.stake}")
                  Level.UNKNOWN
                }
              },
              it.quickUrl,
              it.template,
              GameModel(
                  it.game.name,
                  when (it.game.variation) {
                    "holdem" -> GameType.HOLDEM
                    "omaha" -> GameType.OMAHA
                    "omaha_hi_lo" -> GameType.OMAHA_HI_LO
                    "stud7" -> GameType.STUD7
                    "stud7HiLo" -> GameType.STUD7_HI_LO
                    "royal" -> GameType.ROYAL
                    else -> {
                      // Same fallback as stake: "stud7hilo" with a lower-case h does not match
                      // "stud7HiLo", so it is logged and becomes GameType.UNKNOWN.
                      ErrorLogger.log("Unknown game type ${it.game.variation}")
                      GameType.UNKNOWN
                    }
                  },
                  when (it.game.limit) {
                    "fixed limit" -> BettingLimit.FIXED_LIMIT
                    "mixed limit" -> BettingLimit.MIXED_LIMIT
                    "no limit" -> BettingLimit.NO_LIMIT
                    "pot limit" -> BettingLimit.POT_LIMIT
                    else -> {
                      // Limit strings use spaces, so "no-limit" is logged and becomes
                      // BettingLimit.UNKNOWN.
                      ErrorLogger.log("Unknown limit ${it.game.limit}")
                      BettingLimit.UNKNOWN
                    }
                  }
              ),
              it.playersIds,
              it.waitingList,
              it.promotions,
              it.seats?.mapNotNull {
                it?.let {
                  SeatModel(
                      it.id,
                      it.username,
                      it.chips,
                      it.url,
                      it.avatar,
                      it.country
                  )
                }
              },
              BlindsModel(it.blinds.small, it.blinds.big),
              BringsModel(it.brings.min, it.brings.max)
          )
      )
    }
    // The response model is only read back on the next line and is not returned.
    val response = LobbyTablesResponseModel(tables)
    val responseTables = response.tables
    val tablesDb = ArrayList<LobbyTableView>(responseTables.count())
    for (it in responseTables) {
      // Capacity is the fixed 9 for every table and game type. Seat totals count every entry, and
      // occupied seats count entries with a non-null id; both are 0 when seats is null, and 9
      // seats with 4 ids gives SeatsModel(9, 4). The last argument is the inverse of closed, so it
      // is true for an open table.
      tablesDb.add(
          LobbyTableView(
              it.id,
              it.name,
              it.game,
              TablePlayerCounts(
                  it.playersIds.count(),
                  9, // max players
                  it.waitingList.count()
              ),
              StackModel(it.blinds.small, it.blinds.big, it.avgStack),
              SeatsModel(
                  it.seats?.count() ?: 0,
                  it.seats?.count { it?.id != null } ?: 0
              ),
              it.stake,
              it.avgPot,
              it.handHours,
              !it.closed
          )
      )
    }
    // Callers must cast the result to a list of LobbyTableView.
    return tablesDb
  }
}
