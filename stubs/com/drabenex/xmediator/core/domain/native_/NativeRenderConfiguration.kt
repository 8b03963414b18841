// Stand-in for XMediator's native-ad render configuration types (layout, components, options).
package com.drabenex.xmediator.core.domain.native_

enum class NativeComponent {
    TITLE_LABEL, BODY_LABEL, ADVERTISER_LABEL, ICON_IMAGE_VIEW, OPTIONS_VIEW, CALL_TO_ACTION_BUTTON,
    STAR_RATING_VIEW, PRICE_LABEL, AD_BADGE, MEDIA_VIEW, STORE_LABEL
}

enum class NativeComponentAction { GONE }

sealed class NativeLayout {
    class LayoutResource(val layoutId: Int, val componentBindings: Map<NativeComponent, Int>) : NativeLayout()
}

sealed class NativeOption {
    class Unavailable(val component: NativeComponent, val action: NativeComponentAction) : NativeOption()
}

class NativeRenderConfiguration(val layout: NativeLayout, val options: List<NativeOption>)
