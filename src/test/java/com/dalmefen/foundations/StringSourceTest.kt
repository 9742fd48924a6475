/*
 * Resolves every StringSource case against the application's Resources: an app string resource,
 * raw and text values, a formatted framework string with one argument, and EMPTY. The same value
 * type is read through resolve, getString and asString.
 */
package com.dalmefen.foundations

import android.content.res.Resources
import org.robolectric.RuntimeEnvironment
import app.core.StringSource
import com.dalmefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringSourceTest {
    @Test
    fun everyCaseResolves() {
        val resources = RuntimeEnvironment.getApplication().resources
        // The framework string is looked up by name at runtime from system resources; its id then
        // serves as a one-argument format.
        val format = Resources.getSystem().getIdentifier("accessibility_shortcut_enabling_service", "string", "android")
        assertEquals("DalmeFen", StringSource.Resource(R.string.app_name).resolve(resources))
        assertEquals("raw", StringSource.Raw("raw").resolve(resources))
        assertEquals("text", StringSource.Text("text").getString(resources))
        // A framework string with one %1$s: its wording differs between versions, the argument is filled in.
        val formatted = StringSource.Formatted(format, listOf("X")).asString(resources)
        assertTrue("X" in formatted && "%" !in formatted)
        // ResourceWithArgs gets the same format id as Formatted, and must fill the argument in the
        // same way.
        val withArgs = StringSource.ResourceWithArgs(format, listOf("Y")).resolve(resources)
        assertTrue("Y" in withArgs && "%" !in withArgs)
        assertEquals("", StringSource.EMPTY.resolve(resources))
    }
}
