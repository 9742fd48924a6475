package com.dalmefen.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.core.MoshiHolder
import app.models.FavoritesModel
import app.models.LevelModel
import app.models.ProfileModel
import app.models.UserModel
import app.models.UserType
import app.storage.AccessTokenStorage
import app.storage.UserStoreManager
import app.usecase.LocalUserReader
import app.usecase.SharedPreferencesStore
import app.usecase.UserStore
import com.dalmefen.libraries.storage.entity.AccessDataEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalSessionStoreTest {

    // The plain "encrypted_prefs" file that EncryptedPrefsDefinition opens.
    private val prefs = SharedPreferencesStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("encrypted_prefs", Context.MODE_PRIVATE)
    )
    private val moshi = MoshiHolder(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    @Test
    fun savedUserAndTokenAreReadBack() {
        val user = UserModel(
            1, "url", "avatar", 2, null, "ok", "a@b.c", FavoritesModel(listOf(3), emptyList()), false, null, true,
            "ann", 500, ProfileModel(null, "FR", "2020", null, 0, "1/2", null, null),
            LevelModel(10, false, "one", 1, 0, 4), null, null, UserType.REGULAR
        )
        UserStore(UserStoreManager(prefs, moshi)).saveUser(user)
        AccessTokenStorage(prefs, moshi).save(AccessDataEntity("token", "key"))

        assertEquals(user, LocalUserReader(UserStoreManager(prefs, moshi)).loadUser())
        assertEquals(AccessDataEntity("token", "key"), AccessTokenStorage(prefs, moshi).load())
    }
}
