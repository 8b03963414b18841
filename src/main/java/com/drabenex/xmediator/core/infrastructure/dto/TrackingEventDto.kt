/*
 * Defines the closed set of tracking event payloads that EventDtoSerializer merges into an
 * outgoing event object. Each subtype's constructor parameters carry SerializedName keys, and
 * those keys, not the Kotlin names, become the JSON field names. Every subtype overrides equals
 * and hashCode over all of its fields in the same order, and toString prints them all. PluginEvent
 * can carry a full WaterfallEvent, which Gson writes as a nested object instead of merging it.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so every subtype is declared here, and EventDtoSerializer's when has one branch per
 * subtype.
 */
internal sealed class TrackingEventDto {

    /**
     * The serializer writes this whole object under the "app_event" key instead of merging its
     * fields into the root.
     */
    internal class AppEvent2(
        @SerializedName("name")
        private val customName: String,

        @SerializedName("properties")
        private val properties: Map<String, Any>?,

        @SerializedName("custom")
        private val custom: Boolean?
    ) : TrackingEventDto() {

        /**
         * A null properties map and an empty one are unequal, and so are a null custom and false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppEvent2) return false
            if (customName != other.customName) return false
            if (properties != other.properties) return false
            if (custom != other.custom) return false
            return true
        }

        /**
         * Null fields contribute 0, which keeps the hash consistent with equals.
         */
        override fun hashCode(): Int {
            var result = customName.hashCode()
            result = 31 * result + (properties?.hashCode() ?: 0)
            result = 31 * result + (custom?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints the label AppEvent, so log output does not show the class name AppEvent2.
         */
        override fun toString(): String {
            return "AppEvent(customName=$customName, properties=$properties, custom=$custom)"
        }
    }

    /**
     * Its fields are merged into the root event object, so its "type" key shares that object with
     * the common fields.
     */
    internal class AdOpportunityEvent2(
        @SerializedName("type")
        private val type: String,

        @SerializedName("ad_space")
        private val adSpace: String?,

        @SerializedName("is_ready")
        private val isReady: Boolean,

        @SerializedName("is_capped")
        private val isCapped: Boolean,

        @SerializedName("ready_placements")
        private val placementsReady: Set<String>,

        @SerializedName("capping_rules")
        private val activeRuleIds: Set<String>,
    ) : TrackingEventDto() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdOpportunityEvent2) return false

            if (type != other.type) return false
            if (adSpace != other.adSpace) return false
            if (isReady != other.isReady) return false
            if (isCapped != other.isCapped) return false
            // Set equality ignores order, so two events can be equal while their serialized arrays
            // list the placements in different orders.
            if (placementsReady != other.placementsReady) return false
            if (activeRuleIds != other.activeRuleIds) return false

            return true
        }

        /**
         * Set hash codes ignore element order, matching the set comparison in equals.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (adSpace?.hashCode() ?: 0)
            result = 31 * result + isReady.hashCode()
            result = 31 * result + isCapped.hashCode()
            result = 31 * result + placementsReady.hashCode()
            result = 31 * result + activeRuleIds.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdOpportunity(" +
                    "type=$type, " +
                    "adSpace=$adSpace, " +
                    "isReady=$isReady, " +
                    "isCapped=$isCapped, " +
                    "placementsReady=$placementsReady, " +
                    "activeRuleIds=$activeRuleIds" +
                    ")"
        }
    }

    /**
     * Its fields are merged into the root event object. Nullable fields are omitted from the JSON
     * when null under Gson's default settings, while the non-null lists and maps are always
     * written, even when empty. Several keys differ from the property names, such as lcs, iaf and
     * waterfall_result, so a Kotlin property can be renamed freely, but changing an annotation
     * changes the wire format.
     */
    internal class WaterfallEvent(
        @SerializedName("placement_id")
        private val placementId: String,
        @SerializedName("lifecycle_id")
        private val lifecycleId: String,
        @SerializedName("waterfall_id")
        private val waterfallId: String,
        @SerializedName("waterfall_result")
        private val waterfall: List<WaterfallInstanceDTO>?,
        @SerializedName("waterfall_position")
        private val waterfallPosition: Int?,
        @SerializedName("winning_instance")
        private val winningInstance: WaterfallInstanceDTO?,
        @SerializedName("instance_result_type")
        private val waterfallResultType: String,
        @SerializedName("extra_instances")
        private val extraInstances: List<WaterfallInstanceDTO>,
        @SerializedName("extra_instances_type")
        private val extraInstanceType: String,
        @SerializedName("discarded_bid_instances")
        private val discardedCachedInstances: List<DiscardedCachedInstanceDto>?,
        @SerializedName("waterfall_info")
        private val waterfallInfo: WaterfallInfoDTO?,
        @SerializedName("custom_event_properties")
        private val customEventProperties: Map<String, Any>,
        @SerializedName("type")
        private val type: String,
        @SerializedName("stats")
        private val stats: Map<String, Any>,
        @SerializedName("notify_params")
        private val notifyParams: Map<String, Any>,
        @SerializedName("show_details")
        private val showDetails: ShowDetailsDTO?,
        @SerializedName("lcs")
        private val lifecycleScope: LifecycleScopeDTO,
        @SerializedName("opportunity_id")
        private val opportunityId: String?,
        @SerializedName("iaf")
        private val iafInfo: IafInfoDTO?
    ) : TrackingEventDto() {

        // Compares all 19 constructor fields. Nested DTOs compare through their own equals, and
        // maps compare by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WaterfallEvent) return false
            if (placementId != other.placementId) return false
            if (lifecycleId != other.lifecycleId) return false
            if (waterfallId != other.waterfallId) return false
            // List equality depends on order, so the same instances in a different waterfall order
            // are unequal.
            if (waterfall != other.waterfall) return false
            if (waterfallPosition != other.waterfallPosition) return false
            if (winningInstance != other.winningInstance) return false
            if (waterfallResultType != other.waterfallResultType) return false
            if (extraInstances != other.extraInstances) return false
            if (extraInstanceType != other.extraInstanceType) return false
            if (discardedCachedInstances != other.discardedCachedInstances) return false
            if (waterfallInfo != other.waterfallInfo) return false
            if (customEventProperties != other.customEventProperties) return false
            if (type != other.type) return false
            if (stats != other.stats) return false
            if (notifyParams != other.notifyParams) return false
            if (showDetails != other.showDetails) return false
            if (lifecycleScope != other.lifecycleScope) return false
            if (opportunityId != other.opportunityId) return false
            if (iafInfo != other.iafInfo) return false
            return true
        }

        // Folds the fields in the same order as equals, multiplying by 31 each step, with 0 for
        // each null.
        override fun hashCode(): Int {
            var result = placementId.hashCode()
            result = 31 * result + lifecycleId.hashCode()
            result = 31 * result + waterfallId.hashCode()
            result = 31 * result + (waterfall?.hashCode() ?: 0)
            result = 31 * result + (waterfallPosition?.hashCode() ?: 0)
            result = 31 * result + (winningInstance?.hashCode() ?: 0)
            result = 31 * result + waterfallResultType.hashCode()
            result = 31 * result + extraInstances.hashCode()
            result = 31 * result + extraInstanceType.hashCode()
            result = 31 * result + (discardedCachedInstances?.hashCode() ?: 0)
            result = 31 * result + (waterfallInfo?.hashCode() ?: 0)
            result = 31 * result + customEventProperties.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + stats.hashCode()
            result = 31 * result + notifyParams.hashCode()
            result = 31 * result + (showDetails?.hashCode() ?: 0)
            result = 31 * result + lifecycleScope.hashCode()
            result = 31 * result + (opportunityId?.hashCode() ?: 0)
            result = 31 * result + (iafInfo?.hashCode() ?: 0)
            return result
        }

        // Prints the label waterfallInfoDto for the waterfallInfo field.
        override fun toString(): String {
            return "Waterfall(" +
                    "placementId=$placementId, " +
                    "lifecycleId=$lifecycleId, " +
                    "waterfallId=$waterfallId, " +
                    "waterfall=$waterfall, " +
                    "waterfallPosition=$waterfallPosition, " +
                    "winningInstance=$winningInstance, " +
                    "waterfallResultType=$waterfallResultType, " +
                    "extraInstances=$extraInstances, " +
                    "extraInstanceType=$extraInstanceType, " +
                    "discardedCachedInstances=$discardedCachedInstances, " +
                    "waterfallInfoDto=$waterfallInfo, " +
                    "customEventProperties=$customEventProperties, " +
                    "type=$type, " +
                    "stats=$stats, " +
                    "notifyParams=$notifyParams, " +
                    "showDetails=$showDetails, " +
                    "lifecycleScope=$lifecycleScope, " +
                    "opportunityId=$opportunityId, " +
                    "iafInfo=$iafInfo" +
                    ")"
        }
    }

    /**
     * Its own fields are merged into the root, but properties is copied in as a ready-made JSON
     * object, and lifecyclePayload is written as a nested object under "lifecycle_payload" because
     * the merge covers only top-level entries.
     */
    internal class PluginEvent(
        @SerializedName("name")
        private val name: String,
        @SerializedName("source")
        private val source: String,
        @SerializedName("sub_event")
        private val subEvent: String,
        @SerializedName("properties")
        private val properties: JsonObject?,
        @SerializedName("lifecycle_payload")
        private val lifecyclePayload: WaterfallEvent?,
    ) : TrackingEventDto() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PluginEvent) return false
            if (name != other.name) return false
            if (source != other.source) return false
            if (subEvent != other.subEvent) return false
            // Gson JsonObject equality compares members structurally.
            if (properties != other.properties) return false
            if (lifecyclePayload != other.lifecyclePayload) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + subEvent.hashCode()
            result = 31 * result + (properties?.hashCode() ?: 0)
            // Hashing the payload runs WaterfallEvent.hashCode, which walks every field of the
            // nested event on each call.
            result = 31 * result + (lifecyclePayload?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PluginEvent(" +
                    "name=$name, " +
                    "source=$source, " +
                    "subEvent=$subEvent, " +
                    "properties=$properties, " +
                    "lifecyclePayload=$lifecyclePayload" +
                    ")"
        }
    }
}
