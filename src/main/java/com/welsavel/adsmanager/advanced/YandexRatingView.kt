/*
 * An AppCompat rating bar that also implements the Yandex ads Rating interface, adding no
 * behaviour of its own.
 */
package com.welsavel.adsmanager.advanced

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRatingBar

import com.yandex.mobile.ads.nativeads.Rating

class YandexRatingView (
    context: Context,
    attrs: AttributeSet?
) : AppCompatRatingBar(context, attrs), Rating
