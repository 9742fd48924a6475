package app.di2

/** The name most callers give SessionManager. */
typealias Session = SessionManager
