package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.feedback

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import com.dorrodex.utils.isInternetConnected
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getCurrentLanguage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getDeviceDetails
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getIntentFloat
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getUserCountry
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.sendFeedback
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.ApiRequester
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>(ActivityFeedbackBinding::inflate) {
    private val buildUrl by lazyAndroid { ApiRequester.BuildUrl() }
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(this, R.color.colorBackground)
    }

    override fun ActivityFeedbackBinding.bindViews() {
        // Prefill the feedback form with device and app details
        buildUrl.setUrl("YOUR_FEEDBACK_FORM_ID")
        // These device and app fields are added once when the views are bound, ahead of anything
        // added on send.
        buildUrl.addUrl("1176019727", Build.MANUFACTURER)
        buildUrl.addUrl("407586301", Build.VERSION.SDK_INT.toString())
        buildUrl.addUrl("756896295", "50040206")
        buildUrl.addUrl("181142954", getCurrentLanguage(this@FeedbackActivity))
        buildUrl.addUrl("28573009", getUserCountry(this@FeedbackActivity))
        buildUrl.addUrl("2090319333", getIntentFloat(this@FeedbackActivity, IntentKeys.RATING, 5f).toString())
        buildUrl.addUrl("1013780586", getDeviceDetails(this@FeedbackActivity))
    }

    override fun ActivityFeedbackBinding.bindListeners() {
        ivBack.setSmartClickListener { onBackPress() }
        tvSend.setSmartClickListener {
            if (this@FeedbackActivity.isInternetConnected()) {
                // With the "other" chip checked, a description is required; text that is only
                // whitespace counts as empty.
                if (chipOtherSuggestions.isChecked && etDescription.textString().trim().isBlank()) {
                    toast(this@FeedbackActivity, getString(R.string.please_enter_your_suggestion))
                } else {
                    // The send button is hidden before any work starts, so it cannot be tapped
                    // again while the request runs.
                    it.disappear()
                    it.hideKeyboard()
                    window.hideKeyboard()
                    progressCircular.show()
                    var suggestions = ""
                    // The description is added only when it has text, so an empty value is never
                    // posted.
                    if (etDescription.textString().isNotBlank()) {
                        buildUrl.addUrl("121270282", etDescription.textString())
                    }
                    // Every checked chip adds a value under the same key, so one request can carry
                    // several values for it. The matching labels build up as "A, B, " and the
                    // trailing separator is removed before sending, e.g. slow response plus UI
                    // gives "Slow app response, Improve UI".
                    for (chip in cgFeedback.checkedChipIds) {
                        when (chip) {
                            R.id.chip_slow_app_response -> {
                                suggestions += "Slow app response, "
                                buildUrl.addUrl("1707841906", "Slow app response")
                            }
                            R.id.chip_improve_ui -> {
                                suggestions += "Improve UI, "
                                buildUrl.addUrl("1707841906", "Improve UI")
                            }
                            R.id.chip_file_cant_opened -> {
                                suggestions += "File can't be opened, "
                                buildUrl.addUrl("1707841906", "File can't be opened")
                            }
                            R.id.chip_large_file_size -> {
                                suggestions += "Large files creating issue, "
                                buildUrl.addUrl(
                                    "1707841906",
                                    "Large files creating issue"
                                )
                            }
                            R.id.chip_tips_tutorials -> {
                                suggestions += "Tips & Tutorials, "
                                buildUrl.addUrl("1707841906", "Tips & Tutorials")
                            }
                            R.id.chip_add_features -> {
                                suggestions += "Request feature, "
                                buildUrl.addUrl("1707841906", "Request feature")
                            }
                            R.id.chip_bugs_crashes -> {
                                suggestions += "Crashes & Bugs, "
                                buildUrl.addUrl("1707841906", "Crashes & Bugs")
                            }
                            R.id.chip_other_suggestions -> {
                                suggestions += "Others issues, "
                                buildUrl.addUrl("1707841906", "Others issues")
                            }
                        }
                    }
                    launchIO {
                        // The rating defaults to 5 when absent and is cut to a whole number here,
                        // e.g. 4.5 becomes 4, while the form field above gets the full "4.5".
                        val rating = getIntentFloat(this@FeedbackActivity, IntentKeys.RATING, 5f).toInt()
                        sendFeedback(
                            this@FeedbackActivity,
                            rating,
                            suggestions.removeSuffix(", "),
                            etDescription.textString()
                        )
                        // The empty callback means the response is not inspected; the screen
                        // closes either way.
                        ApiRequester().postRequest(buildUrl) {}
                        // This runs off the main thread, so closing the screen is moved back to
                        // Main.
                        withContext(Dispatchers.Main) {
                            onBackPress()
                        }
                    }
                }
            } else {
                toast(this@FeedbackActivity, getString(R.string.no_internet))
            }
        }

        etDescription.setOnTouchListener { v, event ->
            if (etDescription.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false lets the field handle the touch itself, so focus, cursor and
            // selection still work.
            false
        }
    }

    override fun ActivityFeedbackBinding.bindObservers() {
        etDescription.addTextChangedListener(object : TextWatcher {
            // Send stays enabled while either the text or a checked chip is present; it is
            // disabled only when both are empty.
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotBlank() == true) {
                    tvSend.isEnabled = true
                } else {
                    if (cgFeedback.checkedChipIds.isEmpty()) {
                        tvSend.isEnabled = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Mirrors the text watcher so both inputs follow the same enable rule.
        cgFeedback.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.isEmpty()) {
                if (etDescription.textString().isBlank()) {
                    tvSend.isEnabled = false
                }
            } else {
                tvSend.isEnabled = true
            }
        }
    }

    override fun onBackPress() {
        binding.root.hideKeyboard()
        finish()
        // The transition animation is applied right after finish so it plays as this screen
        // closes.
        animateActivity(this)
    }
}
