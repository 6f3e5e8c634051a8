package phone

import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import javax.inject.Inject

/**
 * Serves the phone formatting of the current country.
 */
class PhoneFormatProvider @Inject constructor(
    val formatUtils: PhoneFormatUtils
)
