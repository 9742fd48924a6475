package app.core

/** The build type the app runs as, read from the shipped settings. */
enum class BuildType { DEV, STAGE, BETA, PROD }
