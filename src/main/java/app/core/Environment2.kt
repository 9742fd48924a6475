package app.core

/** The build type the app runs as, read from the shipped settings. */
enum class Environment2 { DEV, STAGE, BETA, PROD }
typealias BuildType = Environment2
