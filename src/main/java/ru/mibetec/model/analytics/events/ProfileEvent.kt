/*
 * Parameterless profile event; because it is a class, each use creates a new instance.
 */
package ru.mibetec.model.analytics.events

class ProfileEvent : Event("profile")
