package phoneformat

import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils

/** Hands out the phone number formatter of the courier's country. */
class PhoneFormatUtilsProvider(private val phoneFormatUtils: PhoneFormatUtils) {

    val formatUtils: PhoneFormatUtils
        get() = phoneFormatUtils

    fun provide(): PhoneFormatUtils = phoneFormatUtils

    fun getPhoneFormatUtils(): PhoneFormatUtils = phoneFormatUtils

    fun phoneFormatUtils(): PhoneFormatUtils = phoneFormatUtils
}
