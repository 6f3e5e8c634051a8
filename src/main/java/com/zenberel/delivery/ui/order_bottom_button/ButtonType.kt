package com.zenberel.delivery.ui.order_bottom_button

/** The look of the order's bottom button; each type has its own background. */
enum class ButtonType { NORMAL, IMPORTANT, DARK }
