package bn

/**
 * The courier record adapters as the application module provides them.
 */
interface CourierRecord : api.CourierRecord
