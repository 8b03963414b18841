/*
 * Turns each Preferences snapshot from the upstream flow into a map of network configurations,
 * keyed by the same keys as the stored JSON. Collecting this flow collects upstream through
 * MappingCollector. MappingCollector reads the repository's preference key, parses the JSON with
 * the repository's Gson and passes the converted map downstream. A snapshot that fails to convert
 * is logged and skipped, and the flow goes on collecting later snapshots.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfiguration
import com.drabenex.xmediator.core.domain.initialization.utils.InitLogTags
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MediationMappingFlow(
    private val upstream: Flow<Preferences>,
    private val repository: MediationRepository
) : Flow<Map<String, NetworkConfiguration>>{

    override suspend fun collect(collector: FlowCollector<Map<String, NetworkConfiguration>>) {
        upstream.collect(MappingCollector(collector, repository))
    }

    private class MappingCollector(
        private val collector: FlowCollector<Map<String, NetworkConfiguration>>,
        private val repository: MediationRepository
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Only a non-null result is emitted, so a failed conversion produces no downstream
            // value for this snapshot.
            value.toMappings(repository)?.let { mappings ->
                collector.emit(mappings)
            }
        }

        private fun Preferences.toMappings(repository: MediationRepository): Map<String, NetworkConfiguration>? {
            return try {
                // A missing key is read as an empty JSON object, so an unset preference emits an
                // empty map rather than nothing.
                val serialized = this[repository.preferenceKey] ?: "{}"
                // The type token carries the full generic map type, which Gson needs to build
                // values as MediationNetworkMappingSerializable instead of generic maps.
                repository.gson.fromJson<Map<String, MediationNetworkMappingSerializable>>(serialized, MappingsTypeToken().type)
                    .mapValues { (_, mediationMapping) ->
                        NetworkConfiguration(
                            placementId = mediationMapping.name,
                            networks = mediationMapping.networks
                        )
                    }
                    .apply {
                        XMediatorLogger.debug(InitLogTags.CATEGORY) {
                            "Mappings: $this"
                        }
                    }
            } catch (throwable: Throwable) {
                XMediatorLogger.warning(InitLogTags.CATEGORY) {
                    "Fail to deserialize mappings storage: ${throwable.stackTraceToString()}"
                }
                // Catching Throwable covers parse errors and failures in the mapping step, and
                // null tells emit to drop this snapshot.
                null
            }
        }
    }
}
