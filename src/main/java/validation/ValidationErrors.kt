package validation

/**
 * The profile form's errors, one string resource id per field; null means the field is valid.
 * Each setter of RegistrationViewModel clears its own field.
 */
data class ValidationErrors(
    var gender: Int? = null,
    var firstName: Int? = null,
    var lastName: Int? = null,
    var email: Int? = null,
    var zipCode: Int? = null,
    var birthDate: Int? = null,
    var terms: Int? = null,
)
