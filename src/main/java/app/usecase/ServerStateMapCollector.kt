/*
 * Converts a stream of server-sent-event connection states into lobby results, one for each
 * incoming state, and passes them to a downstream collector. Connection changes map straight to
 * Loading, Idle or Empty, and stream errors keep their exception. Data events have their DTO
 * turned into a LobbyPayloadModel. That step turns each DataDto variant into the matching Update
 * and translates string codes for game state, game type, betting limit and stake into enums. An
 * unrecognized code is logged and replaced by an UNKNOWN constant.
 */
package app.usecase

import app.models.*
import com.dalmefen.libraries.network.dto.DataDto
import com.dalmefen.libraries.network.dto.LobbyPayloadDto
import com.dalmefen.libraries.network.serversideevent.SSEConnectionState
import com.dalmefen.libraries.network.serversideevent.SSEResult
import kotlinx.coroutines.flow.FlowCollector
import lobby.model.*
import app.models.BettingLimit
import app.models.Level
import lobby.model.GameState
import lobby.model.LobbyPayloadModel
import lobby.model.LobbyTableView
import lobby.model.MttModel
import lobby.model.RingModel
import lobby.model.RingUserModel
import lobby.model.StackModel
import lobby.model.TablePlayerCounts
import lobby.model.Update
import lobby.model.UserInfo
import logging.ErrorLogger

/**
 * Receives the mapped results; each state that maps without throwing causes one emit on it, in
 * arrival order.
 */
internal class ServerStateMapCollector(
    private val collector: FlowCollector<LobbyPayloadHolder.LobbyResult>,
    private val mapper: LobbyPayloadHolder
) : FlowCollector<SSEConnectionState> {

    /**
     * Called by the upstream flow for every connection state; the downstream emit suspends this
     * call, so the next state is not handled until the consumer has taken this one.
     */
    override suspend fun emit(value: SSEConnectionState) {
        val mapValue =
            when (value) {
                is SSEConnectionState.ConnectedFailed -> LobbyPayloadHolder.LobbyResult.Loading
                SSEConnectionState.Connected -> LobbyPayloadHolder.LobbyResult.Idle
                SSEConnectionState.Disconnected -> LobbyPayloadHolder.LobbyResult.Empty
                is SSEConnectionState.ReceivedData -> {
                    val result = value.result
                    when (result) {
                        is SSEResult.Data -> {
                            // Any exception thrown while mapping propagates out of emit and ends
                            // the upstream collection.
                            val payload = mapPayload(result.dto)
                            LobbyPayloadHolder.LobbyResult.Update(payload)
                        }
                        is SSEResult.Error -> LobbyPayloadHolder.LobbyResult.Error(result.exception)
                    }
                }
            }
        collector.emit(mapValue)
    }

    /**
     * Combines the converted data variant with the DTO's event, channels and timestamp; the when
     * has no else branch, so each new DataDto variant needs its own branch here.
     */
    private fun mapPayload(dto: LobbyPayloadDto): LobbyPayloadModel {
        val lobbyData =
            when (val data = dto.data) {
                is DataDto.RingUpdate -> {
                    // Waiting-list entries may lack a user; every UserInfo field is then null, but
                    // the entry is kept with its enter value. Seats give the total and the count
                    // with a set id, so 9 seats with 3 ids give SeatsModel(9, 3).
                    val ring = data.ring
                    Update.Ring(
                        RingModel(
                            ring.id,
                            ring.avgPot,
                            ring.avgStack,
                            ring.tableName,
                            ring.handsPerHour,
                            ring.playersIds,
                            ring.waitingList.map { waiting ->
                                RingUserModel(
                                    UserInfo(
                                        waiting.user?.id,
                                        waiting.user?.url,
                                        waiting.user?.avatar,
                                        waiting.user?.rank,
                                        waiting.user?.status,
                                        waiting.user?.premium,
                                        waiting.user?.purchases,
                                        waiting.user?.name,
                                        waiting.user?.times_invited,
                                        waiting.user?.username,
                                        waiting.user?.chips
                                    ),
                                    waiting.enter
                                )
                            },
                            SeatsModel(ring.seats.size, ring.seats.count { it.id != null })
                        )
                    )
                }
                is DataDto.RingClosed -> Update.RingClosed(data.id)
                is DataDto.Sngs -> {
                    // Takes the first GameState whose value equals the raw state; with no match it
                    // logs and uses UNKNOWN, so the update is still produced.
                    val state = GameState.values().firstOrNull { it.value == data.sng.state }
                    if (state == null) {
                        ErrorLogger.error("Got Payload unknown state Sngs ${data.sng.state}")
                    }
                    Update.Sngs(SngModel(data.sng.id.toLong(), state ?: GameState.UNKNOWN))
                }
                is DataDto.SngsClosed -> Update.SngsClosed(data.id)
                is DataDto.Tournament -> {
                    // Same lookup and fallback as for Sngs, applied to the tournament's state.
                    val state = GameState.values().firstOrNull { it.value == data.mtt.state }
                    if (state == null) {
                        ErrorLogger.error("Got Payload unknown state Tournament ${data.mtt.state}")
                    }
                    Update.Tournament(MttModel(data.mtt.id.toLong(), state ?: GameState.UNKNOWN))
                }
                is DataDto.RingNew -> {
                    val newRing = data.newRing
                    val variation = newRing.game.variation
                    // Matching is exact and case-sensitive, so "Holdem" does not match "holdem"
                    // and is logged and mapped to GameType.UNKNOWN.
                    val gameType =
                        when (variation) {
                            "stud7HiLo" -> GameType.STUD7_HI_LO
                            "omaha_hi_lo" -> GameType.OMAHA_HI_LO
                            "holdem" -> GameType.HOLDEM
                            "omaha" -> GameType.OMAHA
                            "royal" -> GameType.ROYAL
                            "stud7" -> GameType.STUD7
                            else -> {
                                ErrorLogger.error("Unknown game type $variation")
                                GameType.UNKNOWN
                            }
                        }
                    val limit = newRing.game.limit
                    // Limit strings include the space, as in "no limit"; any other spelling is
                    // logged and gives BettingLimit.UNKNOWN.
                    val limitType =
                        when (limit) {
                            "no limit" -> BettingLimit.NO_LIMIT
                            "fixed limit" -> BettingLimit.FIXED_LIMIT
                            "mixed limit" -> BettingLimit.MIXED_LIMIT
                            "pot limit" -> BettingLimit.POT_LIMIT
                            else -> {
                                ErrorLogger.error("Unknown limit $limit")
                                BettingLimit.UNKNOWN
                            }
                        }
                    val stake = newRing.stake
                    val stakeLevel =
                        when (stake) {
                            "medium" -> Level.MEDIUM
                            "low" -> Level.LOW
                            "high" -> Level.HIGH
                            "elite" -> Level.ELITE
                            else -> {
                                ErrorLogger.error("Unknown stake $stake")
                                Level.UNKNOWN
                            }
                        }
                    // Here seats may be null or hold null entries, unlike in RingUpdate, so a
                    // missing list gives SeatsModel(0, 0).
                    Update.RingNew(
                        LobbyTableView(
                            newRing.id,
                            newRing.name,
                            GameModel(newRing.game.name, gameType, limitType),
                            TablePlayerCounts(newRing.playersIds.size, 9, newRing.waitingList.size),
                            StackModel(newRing.brings.min, newRing.brings.max, newRing.avgStack),
                            SeatsModel(
                                newRing.seats?.size ?: 0,
                                newRing.seats?.count { it?.id != null } ?: 0
                            ),
                            stakeLevel,
                            newRing.avgPot,
                            newRing.handHours,
                            !newRing.closed
                        )
                    )
                }
                is DataDto.SngsNew -> Update.SngsNew(data.id)
            }
        // LobbyEvent.valueOf needs the event's string form to match a constant name exactly and
        // throws IllegalArgumentException otherwise; a missing or non-numeric timestamp becomes
        // null through toLongOrNull.
        return LobbyPayloadModel(
            lobbyData,
            LobbyEvent.valueOf(dto.event.toString()),
            dto.channels,
            dto.timestamp?.toLongOrNull()
        )
    }
}
