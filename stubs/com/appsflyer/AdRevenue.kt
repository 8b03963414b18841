// Stand-in for the ad-revenue API that the served AppsFlyer 6.13.0 lacks (AFAdRevenueData, MediationNetwork, AppsFlyerLib.logAdRevenue): records nothing, sends nothing.
package com.appsflyer

enum class MediationNetwork { CUSTOM_MEDIATION, GOOGLE_ADMOB, APPLOVIN_MAX }

class AFAdRevenueData(
    val monetizationNetwork: String,
    val mediationNetwork: MediationNetwork,
    val currencyIso4217Code: String,
    val revenue: Double,
)

fun AppsFlyerLib.logAdRevenue(adRevenueData: AFAdRevenueData, additionalParameters: Map<String, Any>?) {}
