/*
 * Describes a level by its start, end, number, points, name and max flag, and writes it to a
 * Parcel and reads it back field by field.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LevelEntity(
        val end: Int,
        val max: Boolean,
        val name: String,
        val number: Int,
        val start: Int,
        val points: Int
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LevelEntity> = LevelCreator()
    }

    class LevelCreator : Parcelable.Creator<LevelEntity> {
        override fun createFromParcel(source: Parcel): LevelEntity = with(source) {
            // Arguments are read in the exact order writeToParcel writes them, which follows the
            // constructor: end, max as 0 or 1, name, number, start, points. Reordering either side
            // silently swaps fields of the same type.
            LevelEntity(
                    readInt(),
                    readInt() != 0,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt()
            )
        }

        override fun newArray(size: Int): Array<LevelEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(end)
            writeInt(if (max) 1 else 0)
            writeString(name)
            writeInt(number)
            writeInt(start)
            writeInt(points)
        }
    }
}
