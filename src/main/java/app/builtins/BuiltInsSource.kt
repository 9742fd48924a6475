package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as d0

/**
 * Declares no members beyond those inherited from d0.
 */
interface BuiltInsSource : d0
