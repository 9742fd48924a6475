package app.builtins

import be.d0

/**
 * Declares no members beyond those inherited from d0.
 */
interface BuiltInsSource : d0
