package tabs

/**
 * Marks a navigator that opens the route as a web page, in a browser tab.
 */
interface TabsNavigation
