package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.text.InputType
import app.model.timezone.TimeZoneProvider
import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import org.json.JSONArray
import requisites.CommonRequisites
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.recommendationtypes.local.RecommenderTypeProvider
import time.Clock

/**
 * One recommender slot: the phone of the courier's recommender at the block's index, formatted
 * for the country, which the courier may change. Each slot sends its phone under the recommenders
 * key; the section joins them into one list.
 */
class ProfileSettingsRecommenderFragment : ProfileSettingsBlockFragment<ProfileSettingsRecommender>() {

    lateinit var appConfigProvider: AppConfigProvider
    lateinit var profileSettingsProvider: ProfileSettingsProvider
    lateinit var dateTimeFormatter: DateTimeFormatter
    lateinit var phoneFormatUtils: PhoneFormatUtils
    lateinit var timeZoneProvider: TimeZoneProvider
    lateinit var clock: Clock
    lateinit var recommenderTypeProvider: RecommenderTypeProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(requireContext()).apply {
            setTextAppearanceCompat(R.style.TextRegular)
            inputType = InputType.TYPE_CLASS_PHONE
        }

    override fun onCourierLoaded(courier: Courier) {
        // The requisite holds the recommenders as a list; a slot past its end stays empty.
        val recommenders = courier.getRequisiteValue(CommonRequisites.recommenders) as? JSONArray
        val phone = recommenders?.optString(block.index)?.takeIf { it.isNotEmpty() }
        val field = view as? EditText ?: return
        // The courier's own edit stays until it is saved.
        if (field.text.isEmpty()) {
            field.setText(phone?.let { phoneFormatUtils.format(it) ?: it })
        }
    }

    override fun collectRequisites(): BlockResult =
        BlockResult.RequisiteValues(CommonRequisites.recommenders to (view as EditText).text.toString())
}
