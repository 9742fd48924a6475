/*
 * Sends an account upgrade and maps the repository result to an UpgradeResult. On success it
 * stores true under the guest-linked key. An ErrorResult may yield per-field validation messages,
 * and every other failure becomes a plain Error.
 */
package app.usecase

import app.auth.AccountRepository
import app.auth.Result
import app.models.UserUpgradeRequestModel
import com.dalmefen.libraries.network.dto.UserUpgradeResponseDto

class UpgradeUserAccountUseCase(
    private val accountRepository: AccountRepository,
    private val saveGuestLinkedUseCase: GuestLinkedStoreHolder,
) {

    suspend fun execute(model: UserUpgradeRequestModel): UpgradeResult {

        return when (val result = accountRepository.upgradeUserAccount(model)) {
            is Result.SuccessResult -> {
                // Mark the guest account as linked
                val guestLinkedStoreManager = saveGuestLinkedUseCase.guestLinkedStoreManager
                val editor = guestLinkedStoreManager.preferencesProvider.getPreferences().edit()
                editor.putBoolean(guestLinkedStoreManager.key, true)
                editor.apply()
                UpgradeResult.Done
            }
            is Result.ErrorResult -> {
                // Field errors are used only when the error is a UserUpgradeResponseDto whose
                // errors value is a map; anything else falls back to a generic Error.
                val errors = (result.error as? UserUpgradeResponseDto)?.errors as? Map<*, *>
                if (errors == null) {
                    UpgradeResult.Error(result)
                } else {
                    val map: Map<String, List<String>> = errors
                        .map { (key, value) ->
                            if (key !is String || value !is List<*>) return@map null
                            // Entries whose key is not a String or whose value is not a list are
                            // dropped, and non-string list items are filtered out. For example,
                            // email mapped to [taken, 3] keeps email mapped to [taken].
                            key to value.filterIsInstance<String>()
                        }
                        .filterNotNull()
                        .toMap()
                    // If every entry was dropped, the map is empty and the result stays a generic
                    // Error.
                    if (map.isNotEmpty()) {
                        UpgradeResult.InvalidDataProvided(map)
                    } else {
                        UpgradeResult.Error(result)
                    }
                }
            }
            is Result.HttpErrorResult -> UpgradeResult.Error(result)
            is Result.InternetErrorResult -> UpgradeResult.Error(result)
            is Result.UnknownErrorResult -> UpgradeResult.Error(result)
        }
    }

    sealed class UpgradeResult {
        data class InvalidDataProvided(val errors:  Map<String, List<String>>) : UpgradeResult()
        data class Error(val outputError: Result<Unit>) : UpgradeResult()
        object Done : UpgradeResult()
    }

}
