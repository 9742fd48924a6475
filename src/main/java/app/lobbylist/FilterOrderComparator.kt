package app.lobbylist

import com.dalmefen.feature.lobby.screen.list.TableFilter

/**
 * Orders the lobby filters by their type number.
 */
class FilterOrderComparator : Comparator<TableFilter> {
    override fun compare(o1: TableFilter, o2: TableFilter): Int = o1.type.compareTo(o2.type)
}
