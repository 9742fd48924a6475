/*
 * Sorts lobby tables by one column each, with one object per sortable field of LobbyTableView.
 * Every sorter builds its result with sortedWith, which returns a new list and leaves the input
 * untouched, and picks an ascending or a descending comparator from the flag. Descending
 * comparators swap the arguments to compareValues instead of negating its result. ByStakes chains
 * two stable sorts to get a two-key order.
 */
package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

/**
 * Because the interface is sealed, a when over TableSorter can be exhaustive, and a new sorter
 * object makes such a when need a new branch.
 */
sealed interface TableSorter {
    /**
     * Takes the full table list and returns it ordered by one key; ascending=false reverses the
     * key order, but ties keep their input order in both directions, since sortedWith is stable.
     */
    fun sortTables(
        allTables: List<LobbyTableView>,
        ascending: Boolean
    ): List<LobbyTableView>

    /**
     * SORT function for `handsPerHour`
     */
    object ByHandsPerHour : TableSorter {
        // Example: handsPerHour values 30, 50, 40 come out as 30, 40, 50 ascending and 50, 40, 30
        // descending; two tables with equal values stay in the order they arrived.
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingHandsComparator())
            else allTables.sortedWith(DescendingHandsComparator())

        // compareValues puts null before any non-null value, so if the key can be null those
        // tables come first ascending and last descending; the same holds for every comparator
        // below.
        private class AscendingHandsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.handsPerHour, o2.handsPerHour)
        }

        // Swapping o1 and o2 reverses the order without negating the result, so it still reverses
        // correctly even if a compareTo returns Int.MIN_VALUE.
        private class DescendingHandsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.handsPerHour, o1.handsPerHour)
        }
    }

    /**
     * SORT function for `stack.avgStake`
     */
    object ByAverageStack : TableSorter {
        /**
         * Same pattern as ByHandsPerHour, keyed on the nested stack.avgStake value.
         */
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingAvgStakeComparator())
            else allTables.sortedWith(DescendingAvgStakeComparator())

        private class AscendingAvgStakeComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.stack.avgStake, o2.stack.avgStake)
        }

        private class DescendingAvgStakeComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.stack.avgStake, o1.stack.avgStake)
        }
    }

    /**
     * SORT function for the seated players
     */
    object ByPlayers : TableSorter {
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingSeatsComparator())
            else allTables.sortedWith(DescendingSeatsComparator())

        /**
         * The key is tablePlayers.players, and its natural order decides the result.
         */
        private class AscendingSeatsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.tablePlayers.players, o2.tablePlayers.players)
        }

        private class DescendingSeatsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.tablePlayers.players, o1.tablePlayers.players)
        }
    }

    /**
     * SORT function for the stakes, by small blind and then by big blind
     */
    object ByStakes : TableSorter {
        /**
         * The list is sorted twice, first by the big blind and then by the small blind, and each pass
         * uses the same direction; the stable second pass makes the small blind the primary key.
         */
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingBigBlindComparator())
                .sortedWith(AscendingSmallBlindComparator())
            else allTables.sortedWith(DescendingBigBlindComparator())
                .sortedWith(DescendingSmallBlindComparator())

        /**
         * Example ascending: tables with (small, big) of (1,3), (2,4), (1,2) become (1,2), (1,3),
         * (2,4) after the big-blind pass; the small-blind pass then keeps (1,2) before (1,3)
         * because they tie on small.
         */
        private class AscendingSmallBlindComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.stack.small, o2.stack.small)
        }

        /**
         * This comparator must run first; if the two passes were swapped, the big blind would
         * become the primary key instead.
         */
        private class AscendingBigBlindComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.stack.big, o2.stack.big)
        }

        private class DescendingSmallBlindComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.stack.small, o1.stack.small)
        }

        /**
         * Example descending: (1,3), (2,4), (1,2) become (2,4), (1,3), (1,2) after the big-blind
         * pass, and the small-blind pass leaves that order, keeping (1,3) before (1,2).
         */
        private class DescendingBigBlindComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.stack.big, o1.stack.big)
        }
    }

    /**
     * SORT function for `averagePot`
     */
    object ByAveragePot : TableSorter {
        /**
         * Same pattern as the other sorters, keyed on averagePot; the comparators only differ by
         * using block bodies.
         */
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingAveragePotComparator())
            else allTables.sortedWith(DescendingAveragePotComparator())

        private class AscendingAveragePotComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int {
                return compareValues(
                    o1.averagePot,
                    o2.averagePot
                )
            }
        }

        private class DescendingAveragePotComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int {
                return compareValues(
                    o2.averagePot,
                    o1.averagePot
                )
            }
        }
    }

    /**
     * SORT function for `tableName`
     */
    object ByName : TableSorter {
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingNameComparator())
            else allTables.sortedWith(DescendingNameComparator())

        /**
         * compareValues uses the key's natural order; if tableName is a String this is
         * case-sensitive and by character code, so "Zeta" sorts before "alpha".
         */
        private class AscendingNameComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.tableName, o2.tableName)
        }

        /**
         * The descending order is the exact reverse of the ascending one, so uppercase-initial
         * names end up after lowercase ones here.
         */
        private class DescendingNameComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.tableName, o1.tableName)
        }
    }
}
