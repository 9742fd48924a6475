/*
 * Pairs an API key with a file path as one data-class value.
 */
package app.usecase

data class UploadImageRequestModel(
    val apiKey: String,
    val filePath: String
)
