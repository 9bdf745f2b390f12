/*
 * Describes one navigation drawer entry, whose type is meant to hold one of the companion
 * constants.
 */
package kg.nambaapps.taxiclient.models

class DrawerMenuItem {
    var type: Int
    var isLoaded: Boolean = false
    var title: Int = 0
    var icon: Int = 0
    var id: Int = 0
    var badgeCount: Double = 0.0

    constructor(type: Int, title: Int, icon: Int, badgeCount: Int, id: Int) {
        this.type = type
        this.title = title
        this.icon = icon
        this.isLoaded = false
        // The count arrives as an Int but is stored as a Double.
        this.badgeCount = badgeCount.toDouble()
        this.id = id
    }
    constructor(type: Int, title: Int, icon: Int, id: Int) {
        this.type = type
        this.title = title
        this.icon = icon
        this.isLoaded = false
        this.badgeCount = 0.0
        this.id = id
    }
    /**
     * The no-argument form gives type 1, which equals Divider, and leaves title, icon, id and
     * badge count at zero.
     */
    constructor() {
        this.type = 1
    }

    companion object {
        const val Row = 0
        const val Divider = 1
        const val Balance = 2
        const val New = 3
    }
}
