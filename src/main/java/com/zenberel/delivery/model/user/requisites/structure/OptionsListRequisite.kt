package com.zenberel.delivery.model.user.requisites.structure

/**
 * One choice out of a list that the server gives (for example a bank or a vehicle type), stored
 * as the option's id.
 */
class OptionsListRequisite(key: String, title: Int) : Requisite(key, title, Type.OPTIONS_LIST) {

    /** The text shown beside the choice: its title. */
    val hint: Int get() = title
}
