/*
 * Lists six size tiers in declaration order, BIGGEST first, which fixes each ordinal.
 */
package app.models

enum class ChipsAmountType { BIGGEST, BIG, NORMAL, SMALL, TINY, SMALLEST }
