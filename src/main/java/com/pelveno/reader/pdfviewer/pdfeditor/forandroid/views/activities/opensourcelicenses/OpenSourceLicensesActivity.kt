/*
 * Shows the open-source license notice for Apache PDFBox as HTML with tappable links, with a back
 * arrow to leave the screen. It plugs into BaseActivity through the binding hooks: bindViews
 * renders the markup, bindListeners wires the back arrow, and bindObservers stays empty because
 * nothing on this screen changes. Leaving the screen, whether by the arrow or by onBackPress, ends
 * in finish followed by animateActivity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.opensourcelicenses

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityOpenSourceLicensesBinding

class OpenSourceLicensesActivity : BaseActivity<ActivityOpenSourceLicensesBinding>(
    ActivityOpenSourceLicensesBinding::inflate
) {

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.colorBackground)
    }

    override fun ActivityOpenSourceLicensesBinding.bindViews() {
        // Setup license text
        val licenseText = getLicenseText()
        // FROM_HTML_MODE_LEGACY turns the markup into spanned text, separating block elements with
        // blank lines, and turns each anchor into a URL span.
        tvLicenseText.text = Html.fromHtml(licenseText, Html.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the URL spans still render, but tapping them does nothing.
        tvLicenseText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun ActivityOpenSourceLicensesBinding.bindListeners() {
        // Goes through onBackPress, so the arrow ends the screen the same way as the override
        // below.
        ivBack.setSmartClickListener {
            onBackPress()
        }
    }

    override fun ActivityOpenSourceLicensesBinding.bindObservers() {
        // No observers needed for this screen
    }

    override fun onBackPress() {
        finish()
        animateActivity()
    }

    /**
     * The notice is a fixed string, so changing it means editing it here. Only tags that
     * Html.fromHtml supports get styled, and any other tag loses its formatting.
     */
    private fun getLicenseText(): String {
        return """
<h2>Apache PDFBox</h2>

<p>
    Copyright © The Apache Software Foundation
</p>

<p>
    This application uses the <b>Apache PDFBox</b> library, licensed under the
    <b>Apache License, Version 2.0</b>.
</p>

<p>
    You may obtain a copy of the License at:
</p>

<p>
    <a href="http://www.apache.org/licenses/LICENSE-2.0">
        http://www.apache.org/licenses/LICENSE-2.0
    </a>
</p>

<p>
    Unless required by applicable law or agreed to in writing, software
    distributed under the License is distributed on an
    <b>"AS IS" BASIS</b>, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND,
    either express or implied.
</p>

<p>
    Apache PDFBox includes the following notice:
</p>

<p>
    "This product includes software developed at The Apache Software Foundation
     <a href="http://www.apache.org/">
        (http://www.apache.org/).
    </a>
    "
    <p>
        """.trimIndent()
    }
}
