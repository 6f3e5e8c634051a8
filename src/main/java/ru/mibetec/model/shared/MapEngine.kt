/*
 * The map libraries the app can draw with: Google's or Huawei's.
 */
package ru.mibetec.model.shared

enum class MapEngine {
    GOOGLE,
    HUAWEI
}
