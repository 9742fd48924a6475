/*
 * Carries a replaceable callback taking a nullable string; it starts null until GenderDialogShower
 * fills it in.
 */
package editprofile

data class GenderDialogArgs(var confirmButtonClick: ((String?) -> Unit)? = null)
