/*
 * Holds one lobby table row's display texts, each as a StringSource, keyed by the table's id.
 */
package lobby.viewmodel.jobs

import app.core.StringSource

data class TableRowUiModel(
    val tableId: Long,
    val tableName: StringSource,
    val gameType: StringSource,
    val players: StringSource,
    val stakes: StringSource,
    val averagePot: StringSource,
    val averageStack: StringSource,
    val handsPerHour: StringSource
)
