/*
 * Names the attribution service; AttributionProvider stores this name.
 */
package ru.mibetec.model.attribution.local

enum class AttributionSource {
    ADJUST
}
