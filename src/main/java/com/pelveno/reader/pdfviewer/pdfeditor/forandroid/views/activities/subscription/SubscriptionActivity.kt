/*
 * Screen whose layout comes from the generated binding's inflate function passed to the base
 * activity; binding its views shows the paywall, and it registers no listeners of its own.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.subscription

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySubscriptionBinding

class SubscriptionActivity :
    BaseActivity<ActivitySubscriptionBinding>(ActivitySubscriptionBinding::inflate) {
    override fun ActivitySubscriptionBinding.bindViews() {
        showPaywall()
    }

    override fun ActivitySubscriptionBinding.bindListeners() {
    }

}
