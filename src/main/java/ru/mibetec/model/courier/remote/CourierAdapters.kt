package ru.mibetec.model.courier.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import java.lang.reflect.Type

/** The Gson adapters that read the courier from the API's JSON. */
object CourierAdapters {

    /** Reads a bare courier entity. */
    fun interface Entity : JsonDeserializer<CourierEntity> {

        fun parse(json: JsonElement): CourierEntity

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CourierEntity =
            parse(json)
    }

    /** Reads the courier with its contract statistics and device status. */
    fun interface FullModel : JsonDeserializer<Courier> {

        fun parse(json: JsonElement): Courier

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Courier =
            parse(json)
    }
}
