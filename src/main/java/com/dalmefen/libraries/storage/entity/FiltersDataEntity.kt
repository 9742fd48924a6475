/*
 * Holds a set of GameFilter options and stores it in a Parcel as a count followed by each option's
 * name, which the creator reads back into a new set.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.core.GameFilter

@Keep
data class FiltersDataEntity(
        val options: Set<GameFilter>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FiltersDataEntity> = FiltersDataCreator()
    }

    class FiltersDataCreator : Parcelable.Creator<FiltersDataEntity> {
        override fun createFromParcel(source: Parcel): FiltersDataEntity {
            return FiltersDataEntity(
                    mutableSetOf<GameFilter>().apply {
                        repeat(source.readInt()) {
                            // Each option is rebuilt with GameFilter.valueOf, so every name that
                            // writeToParcel writes must map back to an option; a null string
                            // throws here.
                            add(GameFilter.valueOf(source.readString()!!))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<FiltersDataEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(options.size)
            options.forEach { writeString(it.name) }
        }
    }
}
