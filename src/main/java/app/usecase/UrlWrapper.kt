package app.usecase

/**
 * Handed to UploadImageUseCase with the Filestack client; it holds nothing.
 */
class UrlWrapper
