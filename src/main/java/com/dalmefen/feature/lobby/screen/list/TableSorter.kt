package com.dalmefen.feature.lobby.screen.list

import lobby.model.LobbyTableView

/**
 * Each sorter returns a new list and leaves allTables as it is. sortedWith is stable, so tables
 * that compare equal keep their input order.
 */
sealed interface TableSorter {
    fun sortTables(
        allTables: List<LobbyTableView>,
        ascending: Boolean
    ): List<LobbyTableView>

    /**
     * SORT function for `hands`
     */
    object HandsSorter : TableSorter {
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingHandsComparator())
            else allTables.sortedWith(DescendingHandsComparator())

        // compareValues orders null before any non-null value. A nullable key therefore puts null
        // tables first when ascending and last when descending.
        private class AscendingHandsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.hands, o2.hands)
        }

        // Descending comparators swap the arguments rather than negating the result, so a tie
        // still gives 0.
        private class DescendingHandsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.hands, o1.hands)
        }
    }

    /**
     * SORT function for `stack.avgStake`
     */
    object AvgStakeSorter : TableSorter {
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
     * SORT function for `seats`
     */
    object SeatsSorter : TableSorter {
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingSeatsComparator())
            else allTables.sortedWith(DescendingSeatsComparator())

        private class AscendingSeatsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.seats, o2.seats)
        }

        private class DescendingSeatsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.seats, o1.seats)
        }
    }

    /**
     * SORT function for `bounds`, by min and then by max
     */
    object ByBoundsSorter : TableSorter {
        /**
         * The list is sorted twice, first by bounds.min and then by bounds.max, and each pass uses
         * the same direction.
         */
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingMinBoundComparator())
                .sortedWith(AscendingMaxBoundComparator())
            else allTables.sortedWith(DescendingMinBoundComparator())
                .sortedWith(DescendingMaxBoundComparator())

        private class AscendingMinBoundComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.bounds.min, o2.bounds.min)
        }

        private class AscendingMaxBoundComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.bounds.max, o2.bounds.max)
        }

        private class DescendingMinBoundComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.bounds.min, o1.bounds.min)
        }

        private class DescendingMaxBoundComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.bounds.max, o1.bounds.max)
        }
    }

    /**
     * SORT function for `stack.small * stack.big`
     */
    object AreaSorter : TableSorter {
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingAreaComparator())
            else allTables.sortedWith(DescendingAreaComparator())

        private class AscendingAreaComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int {
                // The key is the product of small and big: small 1 and big 2 give 2, small 2 and
                // big 5 give 10. Different pairs with the same product, such as 1 and 6 against 2
                // and 3, tie and keep their input order.
                return compareValues(
                    o1.stack.small * o1.stack.big,
                    o2.stack.small * o2.stack.big
                )
            }
        }

        private class DescendingAreaComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int {
                return compareValues(
                    o2.stack.small * o2.stack.big,
                    o1.stack.small * o1.stack.big
                )
            }
        }
    }

    /**
     * SORT function for `blinds`
     */
    object BlindsSorter : TableSorter {
        override fun sortTables(
            allTables: List<LobbyTableView>,
            ascending: Boolean
        ): List<LobbyTableView> =
            if (ascending) allTables.sortedWith(AscendingBlindsComparator())
            else allTables.sortedWith(DescendingBlindsComparator())

        /**
         * blinds is compared by its own natural ordering, because compareValues needs a
         * Comparable. Changing its type changes this order.
         */
        private class AscendingBlindsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o1.blinds, o2.blinds)
        }

        private class DescendingBlindsComparator : Comparator<LobbyTableView> {
            override fun compare(
                o1: LobbyTableView,
                o2: LobbyTableView
            ): Int = compareValues(o2.blinds, o1.blinds)
        }
    }
}
