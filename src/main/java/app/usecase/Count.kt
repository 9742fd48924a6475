package app.usecase

/**
 * value is read-only and fixed when the object is constructed.
 */
class Count(val value: Int)
