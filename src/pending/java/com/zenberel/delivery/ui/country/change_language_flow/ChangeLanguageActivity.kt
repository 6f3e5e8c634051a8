package com.zenberel.delivery.ui.country.change_language_flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import base.BaseActivity
import com.zenberel.delivery.ui.util.ProcessPhoenix
import javax.inject.Inject
import ru.mibetec.base.model.country.CountryProvider

/**
 * The languages of the courier's country, each under its own name; the one picked becomes the
 * app's language and the app starts again in it.
 */
class ChangeLanguageActivity : BaseActivity() {

    @Inject
    lateinit var countryProvider: CountryProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languages = countryProvider.currentCountry().availableLanguages
        val current = countryProvider.getCurrentLanguage()
        setContentView(
            ListView(this).apply {
                choiceMode = ListView.CHOICE_MODE_SINGLE
                adapter = ArrayAdapter(
                    this@ChangeLanguageActivity,
                    android.R.layout.simple_list_item_single_choice,
                    languages.map { it.nativeName },
                )
                setItemChecked(languages.indexOf(current), true)
                setOnItemClickListener { _, _, position, _ ->
                    val language = languages[position]
                    if (language == current) {
                        finish()
                    } else {
                        countryProvider.saveLanguage(language)
                        ProcessPhoenix.triggerRebirth(this@ChangeLanguageActivity)
                    }
                }
            },
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeLanguageActivity::class.java))
        }
    }
}
