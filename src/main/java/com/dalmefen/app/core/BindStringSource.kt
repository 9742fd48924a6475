package com.dalmefen.app.core

import android.content.res.Resources
import android.widget.TextView
import app.core.StringSource

/**
 * Shows the resolved text of a StringSource.
 */
fun TextView.bindStringSource(source: StringSource, resources: Resources) {
    text = source.resolve(resources)
}
