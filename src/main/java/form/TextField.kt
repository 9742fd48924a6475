package form

/**
 * A form field's text and its last validation verdict (null: not checked yet).
 */
data class TextField(val text: String = "", val isValid: Boolean? = null) {
    val value: String get() = text
    val isError: Boolean? get() = isValid?.not()
}

typealias InputField = TextField
