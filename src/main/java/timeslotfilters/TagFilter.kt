package timeslotfilters

/**
 * A tag that timeslots can be filtered by: its title, its colour as "#RRGGBB" and whether it is
 * on; tag is the tag itself, handed back when the filter is toggled.
 */
data class TagFilter(
    val tag: Any,
    val title: String,
    val color: String,
    val isChecked: Boolean
)
