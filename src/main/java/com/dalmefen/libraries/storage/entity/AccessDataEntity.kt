/*
 * Packs an access token and API key into a Parcel and back: writeToParcel writes the two strings
 * in order, and the creator reads them back in that same order.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AccessDataEntity(
        val accessToken: String,
        val apiKey: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccessDataEntity> = AccessDataCreator()
    }

    class AccessDataCreator : Parcelable.Creator<AccessDataEntity> {
        override fun createFromParcel(source: Parcel): AccessDataEntity {
            // Reads must follow the write order, accessToken then apiKey; a null string in the
            // parcel fails here with a NullPointerException.
            return AccessDataEntity(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<AccessDataEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(accessToken)
            writeString(apiKey)
        }
    }
}
