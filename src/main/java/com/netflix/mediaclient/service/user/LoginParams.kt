/*
 * Holds the inputs of one login attempt as a value with hand-written equality, hashing and string
 * form. toString masks only the password; the recaptcha token and other fields are printed as they
 * are.
 */
package com.netflix.mediaclient.service.user

class LoginParams(
    val id: String,
    val password: String,
    val countryCode: String?,
    private val countryIsoCode: String?,
    smartLockLogin: Boolean,
    val recaptchaResponseTime: Int,
    val recaptchaResponseToken: String?,
    val recaptchaError: String?,
    val avatarDimensions: AvatarSize?,
    val supportedLanguages: List<String>,
) {
    // The passed-in smart lock flag is ignored; this is always false.
    private val isSmartLockLogin = false

    /**
     * isSmartLockLogin always prints false here, whatever was passed to the constructor.
     */
    override fun toString(): String {
        return "LoginParams(id=$id, password=****, countryCode=$countryCode, countryIsoCode=$countryIsoCode, isSmartLockLogin=$isSmartLockLogin, recaptchaResponseTime=$recaptchaResponseTime, recaptchaResponseToken=$recaptchaResponseToken, recaptchaError=$recaptchaError, avatarDimensions=$avatarDimensions, supportedLanguages=$supportedLanguages)"
    }

    /**
     * Every field but isSmartLockLogin is compared; avatarDimensions must be the same instance, or
     * both null, for two params to be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginParams) return false

        if (!(id.equals(other.id))) return false
        if (!(password.equals(other.password))) return false
        if (!(countryCode == other.countryCode)) return false
        if (!(countryIsoCode == other.countryIsoCode)) return false
        if (!(recaptchaResponseTime == other.recaptchaResponseTime)) return false
        if (!(recaptchaResponseToken == other.recaptchaResponseToken)) return false
        if (!(recaptchaError == other.recaptchaError)) return false
        if (avatarDimensions !== other.avatarDimensions) {
            return false
        }
        if (!(supportedLanguages == other.supportedLanguages)) return false

        return true
    }

    /**
     * Standard 31-multiplier chain where a null optional field adds 0. Example: id "a" (97) and
     * password "b" (98) give 31*97+98 = 3105, and a null countryCode then makes it 31*3105 =
     * 96255.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (countryIsoCode?.hashCode() ?: 0)
        result = 31 * result
        result = 31 * result + recaptchaResponseTime.hashCode()
        result = 31 * result + (recaptchaResponseToken?.hashCode() ?: 0)
        result = 31 * result + (recaptchaError?.hashCode() ?: 0)
        result = 31 * result + (avatarDimensions?.hashCode() ?: 0)
        result = 31 * result + supportedLanguages.hashCode()
        return result
    }
}
