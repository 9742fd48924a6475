/*
 * User record with nested favorites, profile and level entities, flattened into one Parcel.
 * writeToParcel appends fields in declaration order and lets each nested entity write its own
 * fields inline. Creator.createFromParcel reads the same sequence and calls the matching nested
 * CREATOR at the same point. Any change to one order must be mirrored in the other.
 */
package com.dalmefen.libraries.storage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserEntity(
    val id: Long,
    val url: String,
    val avatar: String,
    val tickets: Long,
    val rank: Long?,
    val status: String,
    val email: String,
    val favorites: FavoritesEntity,
    val premium: Boolean,
    val name: String?,
    val purchases: Boolean,
    val username: String,
    val chips: Long,
    val profile: ProfileEntity,
    val level: LevelEntity,
    val provider: String?,
    val uid: String?,
    val userType: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(url)
            writeString(avatar)
            writeLong(tickets)
            // Nullable rank gets an int presence flag: rank 7 writes 1 then 7, while null writes
            // only 0 and no long, which the reader mirrors.
            if (rank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(rank)
            }
            writeString(status)
            writeString(email)
            // Nested entities are written inline with no null marker, so the reader depends on
            // each nested CREATOR consuming exactly what its writeToParcel wrote.
            favorites.writeToParcel(this, flags)
            // Booleans are stored as int 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (premium) 1 else 0)
            writeString(name)
            writeInt(if (purchases) 1 else 0)
            writeString(username)
            writeLong(chips)
            profile.writeToParcel(this, flags)
            level.writeToParcel(this, flags)
            writeString(provider)
            writeString(uid)
            writeString(userType)
        }
    }

    class Creator : Parcelable.Creator<UserEntity> {
        /**
         * Kotlin evaluates these arguments left to right, so the reads follow the write order; the
         * !! on required strings throws NullPointerException if the parcel holds null there.
         */
        override fun createFromParcel(source: Parcel): UserEntity = UserEntity(source.readLong(), source.readString()!!, source.readString()!!, source.readLong(),
            if (source.readInt() == 0) null else source.readLong(), source.readString()!!, source.readString()!!,
            FavoritesEntity.CREATOR.createFromParcel(source), source.readInt() != 0, source.readString(), source.readInt() != 0,
            source.readString()!!, source.readLong(), ProfileEntity.CREATOR.createFromParcel(source), LevelEntity.CREATOR.createFromParcel(source),
            source.readString(), source.readString(), source.readString()!!)

        override fun newArray(size: Int): Array<UserEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserEntity> = Creator()
    }
}
