package app.usecase

/**
 * value starts at the given number of attempts; each retry takes one.
 */
class Count(var value: Int)
