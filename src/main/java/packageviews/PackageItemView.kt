package packageviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One package of an address: its barcode (ware code), its description and its count and amounts.
 * A row without a barcode hides that line.
 */
class PackageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val barcodeView = TextView(context)
    private val titleView = TextView(context)
    private val infoView = TextView(context)

    init {
        orientation = VERTICAL
        addView(barcodeView)
        addView(titleView)
        addView(infoView)
    }

    fun bind(barcode: String?, title: String?, info: String) {
        barcodeView.text = barcode
        barcodeView.visibility = if (barcode.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        infoView.text = info
    }
}
