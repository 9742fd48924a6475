package validation

import android.util.Patterns

/**
 * Checks values against rules; every rule a value fails adds that rule, with its tag, to the errors.
 */
class Validator {

    fun validate(vararg rules: Pair<Any?, ValidationRule>): ValidationResult = Companion.validate(*rules)

    fun validateAll(vararg rules: Pair<Any?, ValidationRule>): ValidationResult = Companion.validate(*rules)

    companion object {
        fun validate(vararg rules: Pair<Any?, ValidationRule>): ValidationResult {
            val errors = rules.filterNot { (value, rule) -> rule.isValid(value) }.map { it.second }
            return if (errors.isEmpty()) ValidationResult.Valid else ValidationResult.Invalid(errors)
        }
    }

    sealed class ValidationResult {
        object Valid : ValidationResult()

        data class Invalid(val errors: List<ValidationRule>) : ValidationResult()

        /**
         * Valid only when both are; otherwise the errors of both, this one's first.
         */
        fun and(other: ValidationResult): ValidationResult = when {
            this is Valid -> other
            other is Valid -> this
            else -> Invalid((this as Invalid).errors + (other as Invalid).errors)
        }

        fun combine(other: ValidationResult) = and(other)
    }
}

/**
 * The base rule: the value must be present and its text non-empty.
 */
open class ValidationRule(val tag: String) {
    val errorTag: String get() = tag

    fun tag() = tag

    open fun isValid(value: Any?): Boolean = !value?.toString().isNullOrEmpty()
}

class NotEmptyRule(tag: String) : ValidationRule(tag)

class RegexRule(tag: String, private val regex: Regex = Regex(Patterns.EMAIL_ADDRESS.pattern())) : ValidationRule(tag) {
    override fun isValid(value: Any?) = regex.matches(value?.toString() ?: "")
}

class MinLengthRule(private val minLength: Int, tag: String) : ValidationRule(tag) {
    override fun isValid(value: Any?) = (value?.toString()?.length ?: 0) >= minLength
}

/**
 * Only a missing value fails.
 */
class ErrorTag(tag: String) : ValidationRule(tag) {
    override fun isValid(value: Any?) = value != null
}
