/*
 * Writes a FiltersDataEntity to a Parcel and reads it back through its CREATOR. The test passes
 * only if the entity's equals treats the two as equal.
 */
package com.dalmefen

import android.os.Parcel
import app.core.GameFilter
import com.dalmefen.libraries.storage.entity.FiltersDataEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FiltersDataEntityTest {

    @Test
    fun storedFiltersSurviveAParcel() {
        val filters = FiltersDataEntity(setOf(GameFilter.HOLDEM, GameFilter.NO_LIMIT))
        val parcel = Parcel.obtain()
        filters.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data. Without rewinding, createFromParcel
        // would read nothing.
        parcel.setDataPosition(0)

        assertEquals(filters, FiltersDataEntity.CREATOR.createFromParcel(parcel))
    }
}
