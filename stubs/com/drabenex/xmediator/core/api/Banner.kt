// Stand-in for XMediator's Banner type: only the banner size the app asks for.
package com.drabenex.xmediator.core.api

class Banner private constructor() {
    enum class Size { Phone }
}
