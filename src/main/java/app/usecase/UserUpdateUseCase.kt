/*
 * Optionally uploads a new profile image, then sends the user update to the account repository and
 * reports the image outcome alongside the update result. The upload runs first because a
 * successful upload's response becomes the mugshotFile sent in the update.
 */
package app.usecase

import app.auth.AccountRepository
import app.auth.Result
import app.models.UserUpdateRequestModel

class UserUpdateUseCase(
    private val accountRepository: AccountRepository,
    private val uploadImageUseCase: UploadImageUseCase
) {

    suspend fun execute(user: UserUpdateRequestModel, uploadImageRequest: UploadImageRequest?): UserUpdateResult {
        var updatedUser = user.copy()
        // null means no upload was requested, false means the upload returned Unchanged, and true
        // means it succeeded.
        var imageUploadSuccess: Boolean? = null

        if (uploadImageRequest != null) {
            when (val imageResult = uploadImageUseCase.execute(uploadImageRequest)) {
                is UploadImageUseCase.UploadImageResult.Unchanged -> {
                    imageUploadSuccess = false
                }

                is UploadImageUseCase.UploadImageResult.Success -> {
                    updatedUser = user.copy(mugshotFile = imageResult.response)
                    imageUploadSuccess = true
                }
            }
        }

        // The update is sent even when the image came back Unchanged. Every non-success Result
        // variant is wrapped as it is in Error.
        return when (val updateResult = accountRepository.updateUser(updatedUser)) {
            is Result.SuccessResult -> UserUpdateResult.Success(
                imageSuccess = imageUploadSuccess,
                imageUrl = updatedUser.mugshotFile
            )
            is Result.ErrorResult, is Result.HttpErrorResult, is Result.InternetErrorResult, is Result.UnknownErrorResult -> UserUpdateResult.Error(outputError = updateResult)
        }
    }

    sealed class UserUpdateResult {
        /**
         * imageUrl is the mugshotFile actually sent: the upload response after a successful
         * upload, otherwise whatever the request already held.
         */
        data class Success(val imageSuccess: Boolean?, val imageUrl: String?): UserUpdateResult()
        data class Error(val outputError: Result<Unit>): UserUpdateResult()
    }

}
