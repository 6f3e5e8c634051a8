/*
 * Ways an address can be chosen; picking it on the map is the only one.
 */
package ru.mibetec.model.shared

enum class AddressSelectionMode {
    MAP
}
