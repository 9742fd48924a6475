package app.usecase

/** The name the use cases give UploadImageRequestModel. */
typealias UploadImageRequest = UploadImageRequestModel
