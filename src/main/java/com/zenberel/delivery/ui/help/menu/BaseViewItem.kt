package com.zenberel.delivery.ui.help.menu

/** A row of the help menu. */
abstract class BaseViewItem
