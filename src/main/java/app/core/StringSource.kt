/*
 * Defers text until Resources are available. Each variant holds a resource id, with or without
 * format arguments, or a literal, and the overloads taking a Context or using other names all lead
 * into resolve(Resources).
 */
package app.core

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

/** Text for the screen: a string resource (with or without format arguments) or a plain value. */
sealed class StringSource {

    data class Resource(@StringRes val resId: Int) : StringSource()

    /**
     * Raw and Text resolve the same way: value is returned unchanged.
     */
    data class Raw(val value: String) : StringSource()

    data class Text(val value: String) : StringSource()

    /**
     * Formatted and ResourceWithArgs resolve the same way: args are spread as format arguments, so
     * args [3] with "%1$d chips" gives "3 chips".
     */
    data class Formatted(@StringRes val resId: Int, val args: List<Any>) : StringSource()

    data class ResourceWithArgs(@StringRes val resId: Int, val args: List<Any>) : StringSource()

    /**
     * This when covers every variant of the sealed class, so a new subclass will not compile until
     * it gets a branch here.
     */
    fun resolve(resources: Resources): String = when (this) {
        is Resource -> resources.getString(resId)
        is Raw -> value
        is Text -> value
        is Formatted -> resources.getString(resId, *args.toTypedArray())
        is ResourceWithArgs -> resources.getString(resId, *args.toTypedArray())
    }

    fun resolve(context: Context): String = resolve(context.resources)

    fun getString(resources: Resources): String = resolve(resources)

    fun asString(resources: Resources): String = resolve(resources)

    companion object {
        // Because it is a Raw, it resolves without any resource lookup.
        val EMPTY: StringSource = Raw("")
    }
}
