/*
 * Holds favorite ring and tournament ids and flattens them into a Parcel as two length-prefixed
 * lists of longs. writeToParcel writes each list's size followed by its items, and the creator
 * reads them back in the same order.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FavoritesEntity(
        val rings: List<Long>,
        val tournaments: List<Long>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FavoritesEntity> = FavoritesCreator()
    }

    class FavoritesCreator : Parcelable.Creator<FavoritesEntity> {
        override fun createFromParcel(source: Parcel): FavoritesEntity {
            return FavoritesEntity(
                    mutableListOf<Long>().apply {
                        // The count read first fixes how many longs belong to rings; for rings [3,
                        // 9] the parcel holds 2, 3, 9, and then the tournaments count.
                        repeat(source.readInt()) {
                            add(source.readLong())
                        }
                    },
                    mutableListOf<Long>().apply {
                        repeat(source.readInt()) {
                            add(source.readLong())
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<FavoritesEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(rings.size)
            rings.forEach { writeLong(it) }
            writeInt(tournaments.size)
            tournaments.forEach { writeLong(it) }
        }
    }
}
