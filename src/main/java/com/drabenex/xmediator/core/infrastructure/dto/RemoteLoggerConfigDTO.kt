/*
 * Holds remote logger settings that Gson fills from JSON and converts into
 * RemoteLoggerConfiguration. The server part is converted by its own DTO, pattern and
 * messageMaxLength pass through unchanged, and the category map is filtered against the Level
 * enum. If the JSON lacks "server" or "categories", conversion throws
 * UninitializedPropertyAccessException.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.google.gson.annotations.SerializedName

internal class RemoteLoggerConfigDTO {
    @SerializedName("server")
    private lateinit var server: ServerConfigDTO

    @SerializedName("pattern")
    private var pattern: String? = null

    @SerializedName("categories")
    private lateinit var categories: Map<String, String>

    @SerializedName("message_max_length")
    private var messageMaxLength: Int? = null

    fun toRemoteLoggerConfiguration(): RemoteLoggerConfiguration {
        return RemoteLoggerConfiguration(
            server = server.toServerConfiguration(),
            pattern = pattern,
            categories = CategoryLoggerConfiguration(
                categories.mapNotNull {
                    // Matches the level string to a Level entry name exactly and case-sensitively;
                    // a category whose value matches no entry is dropped rather than rejected.
                    Level.entries.find { level ->
                        level.name == it.value
                    }?.let { level -> Category(it.key) to level }
                }.toMap()
            ),
            messageMaxLength = messageMaxLength
        )
    }
}
