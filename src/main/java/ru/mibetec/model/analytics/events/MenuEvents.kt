/*
 * Sealed menu events; LOGOUT is the only one, sent as menu_logout.
 */
package ru.mibetec.model.analytics.events

sealed class MenuEvents(name: String) : Event(name) {
    object LOGOUT : MenuEvents("menu_logout")
}
