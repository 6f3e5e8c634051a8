package link

import repository.CourierRepository

/**
 * The link screen factory that the navigation view models take: the same factory that
 * ScreenFactoryModule.createLinkScreenFactory builds.
 */
typealias ScreenFactory = CourierRepository
