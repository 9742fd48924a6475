/*
 * Wraps a single permission type string as a Parcelable, writing that one string and reading it
 * back through the creator.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NotificationsPermissionsEntity(
    val permissionType: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsPermissionsEntity> = NotificationsPermissionsCreator()
    }

    class NotificationsPermissionsCreator : Parcelable.Creator<NotificationsPermissionsEntity> {
        override fun createFromParcel(source: Parcel): NotificationsPermissionsEntity {
            // The parcel holds only this one string, so it is read straight into the constructor;
            // a null there throws a NullPointerException.
            return NotificationsPermissionsEntity(source.readString()!!)
        }

        override fun newArray(size: Int): Array<NotificationsPermissionsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(permissionType)
        }
    }
}
