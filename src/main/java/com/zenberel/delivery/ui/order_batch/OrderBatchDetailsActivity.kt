/*
 * Opens an order batch's details. createIntent packs the batch id and the optional refresh id as
 * extras, and onCreate hands them to an OrderBatchDetailsFragment placed in the single-fragment
 * layout.
 */
package com.zenberel.delivery.ui.order_batch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.R
import ru.mibetec.model.order_list.local.RefreshId

/**
 * Hosts the details of one order batch. The refresh id, when given, names the order list that
 * the batch was opened from.
 */
class OrderBatchDetailsActivity : BaseActivity() {

    companion object {
        private const val EXTRA_ORDER_BATCH_ID = "extra.order_batch_id"
        private const val EXTRA_REFRESH_ID = "extra.refresh_id"

        @JvmStatic
        fun createIntent(context: Context, orderBatchId: Long, refreshId: RefreshId?): Intent =
            Intent(context, OrderBatchDetailsActivity::class.java)
                .putExtra(EXTRA_ORDER_BATCH_ID, orderBatchId)
                .putExtra(EXTRA_REFRESH_ID, refreshId)

        @JvmStatic
        fun start(context: Context, orderBatchId: Long, refreshId: RefreshId?) {
            context.startActivity(createIntent(context, orderBatchId, refreshId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)
        // On recreation the fragment manager restores the fragment itself, so a new one is put in
        // only on first creation.
        if (savedInstanceState == null) {
            // A missing batch id reads as 0. A missing refresh id, or an extra that is not a
            // RefreshId, becomes null through the safe cast.
            val fragment = OrderBatchDetailsFragment.newInstance(
                intent.getLongExtra(EXTRA_ORDER_BATCH_ID, 0L),
                intent.getSerializableExtra(EXTRA_REFRESH_ID) as? RefreshId,
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
