/*
 * A RatingBar that uses AppCompat's ratingBarStyle by default and also implements Yandex's Rating
 * interface, so it can be used where the Yandex SDK expects a Rating.
 */
package com.dorrodex.ad_sdks

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatRatingBar
import com.yandex.mobile.ads.nativeads.Rating

class YandexRatingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ratingBarStyle
): AppCompatRatingBar(context, attrs, defStyleAttr), Rating
