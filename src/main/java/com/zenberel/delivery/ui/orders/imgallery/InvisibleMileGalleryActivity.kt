/*
 * Builds its screen in code: the address from the launch intent sits on top, then one image per
 * hint URL, all inside a vertical scroll. The start method is the entry point; it packs the
 * address and the hints into intent extras, which onCreate reads back.
 */
package com.zenberel.delivery.ui.orders.imgallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import base.BaseActivity
import com.squareup.picasso.Picasso
import ru.mibetec.base.utils.dpToPxInt

/**
 * The photos that show the courier the way to a point that is hard to find, under the point's
 * address.
 */
class InvisibleMileGalleryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp converted to pixels for the screen's density; each image uses half of it as its
        // top gap.
        val padding = dpToPxInt(16)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(this).apply { text = intent.getStringExtra(EXTRA_ADDRESS) })
        // A missing hints extra becomes an empty list, so the screen then shows only the address.
        intent.getStringArrayListExtra(EXTRA_HINTS).orEmpty().forEach { url ->
            val image = ImageView(this).apply {
                // The image keeps its aspect ratio as the view resizes to fit the loaded picture.
                adjustViewBounds = true
                setPadding(0, padding / 2, 0, 0)
            }
            content.addView(image)
            // Picasso loads in the background; the empty image view is already in place and gets
            // its picture when the download finishes.
            Picasso.get().load(url).into(image)
        }
        setContentView(ScrollView(this).apply { addView(content) })
    }

    companion object {
        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_HINTS = "hints"

        @JvmStatic
        fun start(context: Context, address: String?, hints: List<String>) {
            context.startActivity(
                Intent(context, InvisibleMileGalleryActivity::class.java)
                    .putExtra(EXTRA_ADDRESS, address)
                    .putStringArrayListExtra(EXTRA_HINTS, ArrayList(hints))
            )
        }
    }
}
