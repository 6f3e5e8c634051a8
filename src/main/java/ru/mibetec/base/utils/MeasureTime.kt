package ru.mibetec.base.utils

/** [measureTime] with the message as the receiver. */
fun <T> String.measureTime(block: () -> T?): T? = measureTime(this, block)
