/*
 * Builds a SharedPreferences whose keys and values are both encrypted under a Keystore master key.
 * The key spec limits the key to encryption and decryption with 256-bit AES in GCM mode.
 * EncryptedSharedPreferences then wraps the "encrypted_prefs" file with that key.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

internal class EncryptedPrefsFactory(
    private val context: Context,
) {
    fun createPrefs(): SharedPreferences {
        // GCM carries its own authentication, so no padding is set; the default alias keeps the
        // spec tied to the default master key.
        val keyGenParameterSpecB = KeyGenParameterSpec.Builder(
            /** keyAlias = */ MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            /** purposes = */ KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        // AES256_SIV is deterministic, so the same preference name always encrypts to the same
        // stored key and lookups still work; values use randomized AES256_GCM.
        return EncryptedSharedPreferences.create(
            /** context = */ context,
            /** fileName = */ SharedPrefsName,
            /** masterKey = */ MasterKey.Builder(context)
                .setKeyGenParameterSpec(keyGenParameterSpecB)
                .build(),
            /** prefKeyEncryptionScheme = */ EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            /** prefValueEncryptionScheme = */ EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    companion object {
        private const val SharedPrefsName = "encrypted_prefs"
    }
}
