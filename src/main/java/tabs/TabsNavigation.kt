package tabs

/**
 * Marks a navigator route that opens in the app's tabs.
 */
interface TabsNavigation
