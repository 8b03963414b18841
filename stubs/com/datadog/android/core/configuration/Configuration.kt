// Stand-in for the Datadog SDK configuration (not served).
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite

class Configuration private constructor() {
    class Builder(clientToken: String, env: String, variant: String) {
        fun useSite(site: DatadogSite) = this
        fun build() = Configuration()
    }
}
