package com.dalmefen.library.arch

// Files outside BaseViewModel's subclasses import these names from this package; the members of
// BaseViewModel do the work.
fun <E> BaseViewModel<*, *, E, *>.dispatchEvent(vararg events: E) = launchSideEffects(*events)

fun <S> BaseViewModel<S, *, *, *>.reduce(reducer: S.() -> S) = reduce(reducer)

fun <S> BaseViewModel<S, *, *, *>.withReducer(reducer: S.() -> S) = reduce(reducer)
