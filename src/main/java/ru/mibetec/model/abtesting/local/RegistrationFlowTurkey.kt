/*
 * A/B test variants of Turkey's registration flow: control plus two new-UI ones.
 */
package ru.mibetec.model.abtesting.local

enum class RegistrationFlowTurkey {
    CONTROL,
    NEW_UI_NEW_REQUISITES,
    NEW_UI_OLD_REQUISITES
}
