/*
 * Checks that Validator.validate takes value-to-rule pairs and returns Valid, or Invalid listing
 * each failing rule in argument order, and that and and combine merge results while keeping every
 * error.
 */
package com.dalmefen.foundations

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import validation.Validator
import validation.Validator.ValidationResult
import validation.MinLengthRule
import validation.NotEmptyRule
import validation.RegexRule

@RunWith(RobolectricTestRunner::class)
class ValidationTest {
    private val validator = Validator()

    @Test
    fun rulesPassOrFailWithTheirTags() {
        assertEquals(ValidationResult.Valid, validator.validate("a@b.com" to NotEmptyRule("E"), "a@b.com" to RegexRule("R")))
        val empty = NotEmptyRule("EMPTY")
        val regex = RegexRule("REGEX")
        // Invalid holds the failing rule objects themselves, compared with equals, in argument
        // order: empty first, then regex.
        assertEquals(ValidationResult.Invalid(listOf(empty, regex)), validator.validate("" to empty, "not an email" to regex))
    }

    @Test
    fun minLengthAndCombinedResultsKeepEveryError() {
        val short = MinLengthRule(3, "SHORT")
        val empty = NotEmptyRule("EMPTY")
        // "ab" has length 2, below 3, so SHORT fails; "abc" has length 3 and passes, so and() adds
        // no error.
        val result = validator.validate("ab" to short).and(validator.validate("abc" to MinLengthRule(3, "OK")))
            .combine(validator.validate(null to empty))
        assertEquals(listOf("SHORT", "EMPTY"), (result as ValidationResult.Invalid).errors.map { it.tag })
    }
}
