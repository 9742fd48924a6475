/*
 * Makes a set of game filters Parcelable. It writes the set size and then each enum name, and it
 * rebuilds the set by reading the same sequence back.
 */
package com.dalmefen.library.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.core.GameFilter

@Keep
data class FilterModel(val options: Set<GameFilter>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel. For example, {HOLDEM, NO_LIMIT} writes 2, then
     * "HOLDEM", then "NO_LIMIT".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val los = options.toList()

        out.writeInt(los.size)

        los.forEach {
            out.writeString(it.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FilterModel> = FilterModelCreator()

        /**
         * Builds a model that holds these 14 filters.
         */
        fun createAllOptions() : FilterModel {
            return FilterModel(setOf(
                GameFilter.HOLDEM, GameFilter.OMAHA, GameFilter.OMAHA_HI_LO, GameFilter.ROYAL,
                GameFilter.CARD_STUD, GameFilter.CARD_STUD_HI_LO,
                GameFilter.NO_LIMIT, GameFilter.FIXED_LIMIT, GameFilter.POT_LIMIT,
                GameFilter.MIXED_LIMIT,
                GameFilter.LOW, GameFilter.MED, GameFilter.HIGH, GameFilter.ELITE))
        }

        class FilterModelCreator : Parcelable.Creator<FilterModel> {
            override fun createFromParcel(source: Parcel): FilterModel {
                // LinkedHashSet keeps the order the names were written in. A name that matches no
                // GameFilter makes valueOf throw IllegalArgumentException.
                val list = LinkedHashSet<GameFilter>()

                val count = source.readInt()

                repeat(count) {
                    list.add(GameFilter.valueOf(source.readString()!!))
                }

                return FilterModel(list)
            }

            override fun newArray(size: Int): Array<FilterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
