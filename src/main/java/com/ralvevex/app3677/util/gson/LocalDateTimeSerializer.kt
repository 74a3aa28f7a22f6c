/*
 * Converts Joda LocalDateTime values to and from a JSON number of epoch milliseconds. Both
 * directions read and write that instant in UTC, so a round trip gives back the same wall-clock
 * fields.
 */
package com.ralvevex.app3677.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

class LocalDateTimeSerializer : JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): LocalDateTime? {
        // Example: 0 becomes 1970-01-01T00:00 because the millis are read in UTC. Gson's asLong
        // also accepts a JSON string holding digits.
        return LocalDateTime(json.asLong, DateTimeZone.UTC)
    }

    override fun serialize(src: LocalDateTime, type: Type, context: JsonSerializationContext): JsonElement {
        val time = src.toDateTime(DateTimeZone.UTC)
        return JsonPrimitive(time.millis)
    }
}
