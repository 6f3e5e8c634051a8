package ru.mibetec.map.base

/**
 * Cache of generated marker images, associated with cache keys
 */
class MarkerImageCache(private val drawMarker: (cacheKey: Any) -> MarkerImage) {
    /**
     * Not synchronized and never evicted. Keys need stable equals and hashCode.
     */
    private val images = HashMap<Any, MarkerImage>()

    private fun cacheImage(cacheKey: Any, image: MarkerImage) = image.also { images[cacheKey] = it }

    /**
     * Gets cached bitmap drawn for given [cacheKey]
     * If it is absent the [drawMarker] will be called
     */
    fun getImage(cacheKey: Any) = images[cacheKey]
        ?: cacheImage(cacheKey, drawMarker(cacheKey))
}
