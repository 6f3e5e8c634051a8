package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import java.util.Locale

/**
 * An analytics event. names overrides the name for single systems; a SINGLE event is sent once
 * per install; systems lists where the event goes.
 */
abstract class Event(
    val name: String,
    val names: Map<AnalyticsSystemType, String>? = null,
    val behavior: Behavior = Behavior.DEFAULT,
    val systems: List<AnalyticsSystemType> = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG, AnalyticsSystemType.ADJUST)
) {

    /**
     * The form that Java subclasses call: mask bits 2, 4 and 8 mark names, behavior and systems as
     * left to their defaults.
     */
    constructor(
        name: String,
        names: Map<AnalyticsSystemType, String>?,
        behavior: Behavior?,
        systems: List<AnalyticsSystemType>?,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        name,
        if (mask and 2 != 0) null else names,
        if (mask and 4 != 0 || behavior == null) Behavior.DEFAULT else behavior,
        if (mask and 8 != 0 || systems == null) listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG, AnalyticsSystemType.ADJUST) else systems
    )

    enum class Behavior {
        DEFAULT,
        SINGLE
    }

    /**
     * The fields of the concrete class marked with AnalyticsParam, null ones left out; enums are
     * sent as their lowercased names.
     */
    val parameters: Map<String, Any> by lazy {
        javaClass.declaredFields
            .mapNotNull { field ->
                val paramName = field.getAnnotation(AnalyticsParam::class.java)?.value ?: return@mapNotNull null
                field.isAccessible = true
                val value = when (val value = field.get(this@Event)) {
                    is Enum<*> -> value.name.lowercase(Locale.US)
                    else -> value
                } ?: return@mapNotNull null
                paramName to value
            }
            .toMap()
    }

    fun nameFor(system: AnalyticsSystemType): String = names?.get(system) ?: name
}
