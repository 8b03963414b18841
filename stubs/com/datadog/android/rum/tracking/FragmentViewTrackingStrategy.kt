// Stand-in for Datadog's fragment view tracking strategy (not served).
package com.datadog.android.rum.tracking

class FragmentViewTrackingStrategy(val trackArguments: Boolean)
