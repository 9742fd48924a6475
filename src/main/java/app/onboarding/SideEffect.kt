/*
 * Declares no subtypes, so no side effect can ever be emitted.
 */
package app.onboarding

sealed class SideEffect
