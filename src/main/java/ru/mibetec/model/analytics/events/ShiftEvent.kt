/*
 * Parameterless shift event; because it is a class, each use makes a new instance.
 */
package ru.mibetec.model.analytics.events

class ShiftEvent : Event("shift")
