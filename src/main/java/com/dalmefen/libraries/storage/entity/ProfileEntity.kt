/*
 * Immutable player profile that Android can pass through a Parcel. writeToParcel appends the eight
 * fields in declaration order, and the nested Creator, published as CREATOR, reads them back in
 * that same order, so both sequences must change together.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProfileEntity(
    val gender: String?,
    val country: String?,
    val playerSince: String,
    val lastSeen: String?,
    val awards: Int,
    val stake: String,
    val location: String?,
    val about: String?
) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(gender)
            dest.writeString(country)
            dest.writeString(playerSince)
            dest.writeString(lastSeen)
            dest.writeInt(awards)
            dest.writeString(stake)
            dest.writeString(location)
            dest.writeString(about)
        }

        class Creator : Parcelable.Creator<ProfileEntity> {
            /**
             * Arguments are evaluated left to right, so each read lines up with its positional
             * parameter; the non-null playerSince and stake throw via !! if their slot holds null.
             */
            override fun createFromParcel(source: Parcel): ProfileEntity = ProfileEntity(source.readString(), source.readString(), source.readString()!!, source.readString(), source.readInt(), source.readString()!!, source.readString(), source.readString())
            override fun newArray(size: Int): Array<ProfileEntity?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ProfileEntity> = Creator()
        }
}
