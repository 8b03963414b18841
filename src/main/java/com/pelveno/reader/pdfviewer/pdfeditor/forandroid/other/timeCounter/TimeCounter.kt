/*
 * Records a start timestamp for each app startup stage and logs the time between stages. setTime
 * stores the first value returned by getReadableDateAndTime() in the field for the given TimeType
 * and logs the second value. getSplashToHomeTime reads all six fields and logs each gap between
 * adjacent stages, plus the total, so call it only after every stage has been set. The state lives
 * in a process-wide singleton, so calling setTime again for a stage overwrites its earlier time.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.timeCounter

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDateAndTime
import com.dorrodex.utils.log

object TimeCounter {
    /**
     * Each field stays 0 until setTime is called for its type.
     */
    private var splashStartTime = 0L
    private var consentStartTime = 0L
    private var adShowStartTime = 0L
    private var premiumStartTime = 0L
    private var languageStartTime = 0L
    private var homeStartTime = 0L


    fun setTime(type: TimeType) {
        val timeDetails = getReadableDateAndTime()
        when (type) {
            TimeType.SPLASH -> {
                splashStartTime = timeDetails.first
                log("TimeCounter", "SPLASH start time is ${timeDetails.second}")
            }

            TimeType.CONSENT -> {
                consentStartTime = timeDetails.first
                log("TimeCounter", "CONSENT start time is ${timeDetails.second}")
            }

            TimeType.AD_SHOW -> {
                adShowStartTime = timeDetails.first
                log("TimeCounter", "AD_SHOW start time is ${timeDetails.second}")
            }

            TimeType.PREMIUM -> {
                premiumStartTime = timeDetails.first
                log("TimeCounter", "PREMIUM start time is ${timeDetails.second}")
            }

            TimeType.LANGUAGE -> {
                languageStartTime = timeDetails.first
                log("TimeCounter", "LANGUAGE start time is ${timeDetails.second}")
            }

            TimeType.HOME -> {
                homeStartTime = timeDetails.first
                log("TimeCounter", "HOME start time is ${timeDetails.second}")
            }
        }
    }

    fun getSplashToHomeTime() {
        // Each gap is the later stored time minus the earlier one, divided by 1000.0, so 1500 and
        // 4000 log 2.5. If a stage was never set, its gaps show the other stage's whole stored
        // value, or a negative number.
        log("TimeCounter", " Time from SPLASH to CONSENT is ${(consentStartTime - splashStartTime)/1000.0}")
        log("TimeCounter", " Time from CONSENT to AD_SHOW is ${(adShowStartTime - consentStartTime) / 1000.0}")
        log("TimeCounter", " Time from AD_SHOW to PREMIUM is ${(premiumStartTime - adShowStartTime)/ 1000.0}")
        log("TimeCounter", " Time from PREMIUM to LANGUAGE is ${(languageStartTime - premiumStartTime)/ 1000.0}")
        log("TimeCounter", " Time from LANGUAGE to HOME is ${(homeStartTime - languageStartTime)/ 1000.0}")
        log("TimeCounter", " Time from SPLASH to HOME is ${(homeStartTime - splashStartTime)/ 1000.0}")
    }

}
