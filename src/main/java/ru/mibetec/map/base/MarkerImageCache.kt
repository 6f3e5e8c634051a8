package ru.mibetec.map.base

/**
 * Cache of generated marker images, associated with cache keys
 */
class MarkerImageCache<K : Any>(private val drawMarker: (cacheKey: K) -> MarkerImage) {
    /**
     * Not synchronized and never evicted. Keys need stable equals and hashCode.
     */
    private val images = HashMap<K, MarkerImage>()

    private fun cacheImage(cacheKey: K, image: MarkerImage) = image.also { images[cacheKey] = it }

    /**
     * Gets cached bitmap drawn for given [cacheKey]
     * If it is absent the [drawMarker] will be called
     */
    fun getImage(cacheKey: K) = images[cacheKey]
        ?: cacheImage(cacheKey, drawMarker(cacheKey))
}
