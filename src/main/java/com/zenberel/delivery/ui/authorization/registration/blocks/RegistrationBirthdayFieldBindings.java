/*
 * Sets a fragment's dateTimeFormatter field to the given DateTimeFormatter; nothing else is done
 * with it.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import ru.mibetec.base.formatter.datetime.DateTimeFormatter;

public abstract class RegistrationBirthdayFieldBindings {
    public static void bind(RegistrationBirthdayFieldFragment fragment, DateTimeFormatter dateTimeFormatter) {
        fragment.dateTimeFormatter = dateTimeFormatter;
    }
}
