/*
 * A transparent hop into the balance top-up. It reads the source that started it from the intent
 * and defaulting to WALLET. It hands that source and its injected config, top-up and string
 * providers to TopUpIntentBuilder, starts the intent the builder returns, and finishes at once.
 */
package com.zenberel.delivery.ui.top_up

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider
import javax.inject.Inject
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.appconfig.AppConfigProvider

/**
 * Entry to the balance top-up from any screen: hands on to the page that [TopUpIntentBuilder]
 * picks for the given source and closes.
 */
class TopUpBalanceActivity : BaseActivity() {

    companion object {
        /**
         * getIntent() stores the source under this key, and onCreate() reads it back from here.
         */
        private const val EXTRA_SOURCE = "extra.source"

        @JvmStatic
        fun getIntent(context: Context, source: TopUpEvents.Source): Intent =
            Intent(context, TopUpBalanceActivity::class.java).putExtra(EXTRA_SOURCE, source)

        @JvmStatic
        fun start(context: Context, source: TopUpEvents.Source) {
            context.startActivity(getIntent(context, source))
        }
    }

    @Inject
    lateinit var appConfigProvider: AppConfigProvider

    @Inject
    lateinit var topUpBalanceProvider: TopUpBalanceProvider

    @Inject
    lateinit var strings: StringResources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a recreated instance does not open the page a second time.
        if (savedInstanceState == null) {
            // Both a missing extra and one of another type fall back to WALLET.
            val source = intent.getSerializableExtra(EXTRA_SOURCE) as? TopUpEvents.Source ?: TopUpEvents.Source.WALLET
            startActivity(TopUpIntentBuilder(source, appConfigProvider, topUpBalanceProvider, strings).toIntent(this))
        }
        // Runs on every path, so this activity never stays on the back stack.
        finish()
    }
}
