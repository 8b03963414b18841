/*
 * Gson serializer that writes an EventDto as a single JSON object. The common part becomes the
 * root object, and the event's own fields are then either copied onto that root or attached as one
 * nested object. The result is the root after the event has been merged in.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EventDtoSerializer : JsonSerializer<EventDto> {

    override fun serialize(src: EventDto, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // getAsJsonObject throws IllegalStateException if common does not serialize to a JSON
        // object, for example when it serializes to JsonNull.
        val root = context.serialize(src.common).asJsonObject

        // App events are nested under "app_event"; every other event is flattened into the root object.
        when (val event = src.event) {
            is TrackingEventDto.AdOpportunityEvent2 -> addFields(context, event, root)
            is TrackingEventDto.AppEvent2 -> root.add("app_event", context.serialize(event))
            is TrackingEventDto.WaterfallEvent -> addFields(context, event, root)
            is TrackingEventDto.PluginEvent -> addFields(context, event, root)
        }

        return root
    }

    companion object {
        /**
         * Serializes the event and copies each of its top-level entries onto target.
         * JsonObject.add replaces an existing key, so an event field named like a common field,
         * such as "type", overwrites the common value.
         */
        internal fun addFields(
            context: JsonSerializationContext,
            event: TrackingEventDto,
            target: JsonObject
        ) {
            val fields = context.serialize(event).asJsonObject

            for (field in fields.entrySet()) {
                target.add(field.key, field.value)
            }
        }
    }
}
