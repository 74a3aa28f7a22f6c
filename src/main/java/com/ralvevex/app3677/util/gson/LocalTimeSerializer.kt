/*
 * Converts Joda LocalTime values to and from a JSON number of milliseconds since midnight. Writing
 * uses millisOfDay, and reading treats that number as a UTC instant and keeps only its time of
 * day.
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
import org.joda.time.LocalTime

class LocalTimeSerializer : JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): LocalTime? {
        // Example: 13:30 is written as 48600000, and reading 48600000 in UTC gives 13:30 again.
        return LocalTime(json.asLong, DateTimeZone.UTC)
    }

    override fun serialize(src: LocalTime, type: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.millisOfDay)
    }
}
