/*
 * Gson adapter for Joda DateTime: it writes JSON null for null and the DateTime's text otherwise,
 * and reads both forms back.
 */
package api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime

/** Reads and writes the API's date-times as ISO 8601 text, keeping their offset. */
class DateTimeAdapter : TypeAdapter<DateTime>() {

    override fun write(out: JsonWriter, value: DateTime?) {
        if (value == null) out.nullValue() else out.value(value.toString())
    }

    override fun read(reader: JsonReader): DateTime? {
        // The null token must be consumed before returning, or the next read would still see it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Text that is not ISO 8601 makes parse throw IllegalArgumentException.
        return DateTime.parse(reader.nextString())
    }
}
