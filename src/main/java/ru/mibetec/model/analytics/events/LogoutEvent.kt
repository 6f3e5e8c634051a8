/*
 * One shared logout event object that declares no parameters of its own.
 */
package ru.mibetec.model.analytics.events

object LogoutEvent : Event("logout")
