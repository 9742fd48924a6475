/*
 * Turns lobby tables into list rows: mapTables wraps each mapTable result in a TableRowItem, and
 * mapTable formats every column as a raw string.
 */
package lobby.viewmodel.jobs

import app.core.StringSource
import com.dalmefen.feature.lobby.screen.list.TableRowItem
import lobby.model.LobbyTableView

/**
 * Maps lobby tables to the rows the list shows, one column per header label.
 */
class TableRowMapper {

    internal fun mapTables(tables: List<LobbyTableView>): List<TableRowItem> = tables.map { TableRowItem(mapTable(it)) }

    /**
     * %,d groups digits with the default locale's separator, so in English blinds of 1000 and 2000
     * show as 1,000/2,000. Players reads as seated/max, for example 5/9.
     */
    fun mapTable(table: LobbyTableView): TableRowUiModel = TableRowUiModel(
        tableId = table.id,
        tableName = StringSource.Raw(table.tableName),
        gameType = StringSource.Raw(table.gameModel.name),
        players = StringSource.Raw("${table.tablePlayers.players}/${table.tablePlayers.maxPlayers}"),
        stakes = StringSource.Raw("%,d/%,d".format(table.stack.small, table.stack.big)),
        averagePot = StringSource.Raw("%,d".format(table.averagePot)),
        averageStack = StringSource.Raw("%,d".format(table.stack.avgStake)),
        handsPerHour = StringSource.Raw(table.handsPerHour.toString())
    )
}
