/*
 * Declares four ordered levels, LOW through ELITE, plus a final UNKNOWN value.
 */
package app.models

enum class Level {

    LOW,
    MEDIUM,
    HIGH,
    ELITE,
    UNKNOWN;
}
