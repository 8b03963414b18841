/*
 * Gives Gson the full generic type of a string-keyed map of serializable mediation mappings.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.google.gson.reflect.TypeToken

class MappingsTypeToken : TypeToken<Map<String, MediationNetworkMappingSerializable>>()
