/*
 * Holds an installation id, an email and a confirmation flag, and writes them to a Parcel as two
 * strings followed by an int, which the creator reads back in the same order.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GdprAgreementEntity(
    val installationId: String,
    val email: String,
    val confirmed: Boolean
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GdprAgreementEntity> = GdprAgreementCreator()
    }

    class GdprAgreementCreator : Parcelable.Creator<GdprAgreementEntity> {
        override fun createFromParcel(source: Parcel): GdprAgreementEntity {
            // The flag is stored as 1 or 0, so any nonzero int reads back as confirmed.
            return GdprAgreementEntity(source.readString()!!, source.readString()!!, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<GdprAgreementEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(installationId)
            writeString(email)
            writeInt(if (confirmed) 1 else 0)
        }
    }
}
