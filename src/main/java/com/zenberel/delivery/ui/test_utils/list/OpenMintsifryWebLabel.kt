/*
 * Supplies a fixed Russian-language menu label; every call returns the same string.
 */
package com.zenberel.delivery.ui.test_utils.list

private object OpenMintsifryWebLabel : () -> String {
    override fun invoke(): String {
        return "Открыть веб-страницу, подписанную сертификатом минцифры"
    }
}
