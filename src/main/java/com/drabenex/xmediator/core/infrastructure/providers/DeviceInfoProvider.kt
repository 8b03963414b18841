/*
 * Builds one TrackingInfo snapshot of the device for ad requests. buildTrackingInfo collects
 * properties from seven property groups in one pass and reads each field from that map with a
 * typed fallback. It derives the device type from screen size and adds the identifier from
 * XifaProvider. It then passes the finished record to the injected ChildDirectedClearProcessor and
 * returns that processor's result. The class keeps no state between calls, so each call reads the
 * device again.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.android.xmediator.device_properties.collectProperties
import com.drabenex.android.xmediator.device_properties.getDeviceProperty
import com.drabenex.android.xmediator.device_properties.device.custom.CustomProperties
import com.drabenex.android.xmediator.device_properties.device.hardware.HardwareProperties
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryProperties
import com.drabenex.android.xmediator.device_properties.device.network.ConnectionProperties
import com.drabenex.android.xmediator.device_properties.device.network.NetworkProperties
import com.drabenex.android.xmediator.device_properties.device.software.ExtraSoftwareProperties
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareProperties
import com.drabenex.android.xmediator.device_properties.domain.AdsPropertyKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyUnset
import com.drabenex.android.xmediator.device_properties.domain.toPreferenceKey
import com.drabenex.xmediator.core.domain.consent.ChildDirectedClearProcessor
import com.drabenex.xmediator.core.domain.tracking.TrackingInfo
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceInfoSource
import kotlin.math.pow
import kotlin.math.sqrt

internal class DeviceInfoProvider(
    private val xifaProvider: XifaProvider,
    private val childDirectedClearProcessor: ChildDirectedClearProcessor,
) : DeviceInfoSource {

    override suspend fun buildTrackingInfo(): TrackingInfo {
        // All property groups are gathered in a single call, so every field below comes from the
        // same map, and DevicePropertyUnset.UNSET is handed to the collector.
        val deviceProperties = collectProperties(
            listOf(
                SoftwareProperties::class,
                NetworkProperties::class,
                HardwareProperties::class,
                ConnectionProperties::class,
                MemoryProperties::class,
                CustomProperties::class,
                ExtraSoftwareProperties::class,
            ),
            DevicePropertyUnset.UNSET,
        )

        // Pixel sizes and density fall back to 0. These three values feed the diagonal calculation
        // below and are also sent unchanged as height, width and dpi.
        val height = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_PIXELS_HEIGHT,
            defaultValue = 0,
        )
        val width = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_PIXELS_WIDTH,
            defaultValue = 0,
        )
        val densityDpi = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_DENSITY_DPI,
            defaultValue = 0,
        )

        val country = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.SOFTWARE_COUNTRY,
            defaultValue = "",
        )
        val ua = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.SOFTWARE_USER_AGENT,
            defaultValue = "",
        )
        // Screen diagonal in inches decides between tablet and phone.
        val physicalDpi = densityDpi.toDouble()
        // Pixels divided by dots per inch give inches. For example, 1080 x 2400 at 420 dpi gives
        // about 2.57 by 5.71 inches.
        val widthInches = width / physicalDpi
        val heightInches = height / physicalDpi
        // The diagonal is the hypotenuse of the two sides. sqrt(2.57² + 5.71²) is about 6.27, so
        // that device is a phone. 1600 x 2560 at 320 dpi gives 5 by 8 inches and a 9.43 inch
        // diagonal, so it is a tablet. A diagonal of exactly 7.0 also counts as a tablet.
        val screenInches = sqrt(widthInches.pow(2) + heightInches.pow(2))
        val deviceType = if (screenInches >= 7.0) "tablet" else "phone"
        val orientation = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_ORIENTATION,
            defaultValue = "portrait",
        )
        val brand = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_BRAND,
            defaultValue = "",
        )
        val model = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_MODEL,
            defaultValue = "",
        )

        // The OS name is fixed rather than read, while both the numeric version and the release
        // string fall back to "0".
        val os = "android"
        val osVersion = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.SOFTWARE_OS_VERSION,
            defaultValue = "0",
        )
        val osVersionRelease = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.SOFTWARE_OS_VERSION_RELEASE,
            defaultValue = "0",
        )
        val hwv = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.HARDWARE_HWD,
            defaultValue = "",
        )
        // The advertising id is read straight from the map by its preference key instead of
        // through getDeviceProperty. When the key is missing, ifa becomes an empty string; when it
        // is present, its value must be a String or the cast throws ClassCastException.
        val adsIfa = AdsPropertyKey.ADS_IFA.toPreferenceKey()
        val mifa = if (deviceProperties.containsKey(adsIfa)) {
            deviceProperties[adsIfa] as String
        } else ""
        // The second identifier comes from XifaProvider, outside the collected properties.
        val xifa = xifaProvider.fetchXifa()
        val connectionType = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.CONNECTION_TYPE,
            defaultValue = "",
        )
        // Memory figures use -1 as their fallback, which keeps a missing reading apart from a real
        // zero.
        val totalMemory = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.MEMORY_TOTAL,
            defaultValue = -1,
        )
        val freeMemory = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.MEMORY_FREE,
            defaultValue = -1,
        )
        val memoryThreshold = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.MEMORY_THRESHOLD,
            defaultValue = -1,
        )
        val language = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.SOFTWARE_LANGUAGE,
            defaultValue = "",
        )

        val carrier = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.CARRIER,
            defaultValue = "",
        )

        // The WebView package and version are nullable and default to null rather than an empty
        // string, so TrackingInfo carries their absence as null.
        val webViewPackage = deviceProperties.getDeviceProperty<String?>(
            key = DevicePropertyKey.WEB_VIEW_PACKAGE_NAME,
            defaultValue = null,
        )

        val webViewVersion = deviceProperties.getDeviceProperty<String?>(
            key = DevicePropertyKey.WEB_VIEW_PACKAGE_VERSION,
            defaultValue = null,
        )

        val trackingInfo = TrackingInfo(
            country = country,
            carrier = carrier,
            ua = ua,
            deviceType = deviceType,
            orientation = orientation,
            make = brand,
            model = model,
            os = os,
            osv = osVersion,
            osvr = osVersionRelease,
            hwv = hwv,
            height = height,
            width = width,
            dpi = densityDpi,
            ifa = mifa,
            xifa = xifa,
            connectionType = connectionType,
            totalMemory = totalMemory,
            freeMemory = freeMemory,
            memoryThreshold = memoryThreshold,
            language = language,
            webViewPackage = webViewPackage,
            webViewVersion = webViewVersion
        )

        // Sanitizing comes last so the processor sees the complete record. The value returned is
        // the processor's result, which may be a changed copy rather than trackingInfo itself.
        return childDirectedClearProcessor.sanitize(trackingInfo)
    }
}
