/*
 * A/B test variants for how Brazil registration takes bank details.
 */
package ru.mibetec.model.abtesting.local

enum class RegistrationBrazilBankDetails {
    MANUAL,
    PHOTO
}
