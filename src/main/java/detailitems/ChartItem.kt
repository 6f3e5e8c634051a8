package detailitems

import chart.ChartSegment
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The price chart of a contract with its legend rows.
 */
data class ChartItem(
    val segments: List<ChartSegment>,
    val legend: List<LegendItem>
) : AdapterItem()
