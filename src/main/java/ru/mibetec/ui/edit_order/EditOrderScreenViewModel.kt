/*
 * An empty subtype of EditOrderViewModel that adds no screens of its own.
 */
package ru.mibetec.ui.edit_order

interface EditOrderScreenViewModel : EditOrderViewModel
