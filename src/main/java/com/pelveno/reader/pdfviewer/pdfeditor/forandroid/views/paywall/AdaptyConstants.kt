/*
 * Holds the string constants the paywall flow shares: placement IDs for the paywall screen, the
 * Intent extra keys that carry placement, source, follow-up Intent and result state, and tags for
 * where a paywall was opened from.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall

object AdaptyConstants {
    // Placement IDs
    const val PLACEMENT_DEFAULT = "default"
    const val PLACEMENT_ONBOARDING = "Onboarding"
    const val PLACEMENT_FOLLOW_UP = "Follow up"
    const val PLACEMENT_OFFER = "special_offer"

    // Intent extras keys
    const val PAYWALL_PLACEMENT_ID_KEY = "paywall_placement_id_key"
    const val PAYWALL_SOURCE_KEY = "paywall_source_key"
    const val PAYWALL_NAVIGATE_TO_NEXT_KEY = "paywall_navigate_to_next_key"
    /**
     * Read back by getPaywallCallbackState, which expects the stored string to be the name of a
     * CallbackStates constant.
     */
    const val PAYWALL_RESULT_STATE_KEY = "paywall_result_state_key"

    // Source identifiers
    object Sources {
        const val READ_OFFICE_EXIT = "read_office_exit"
        const val READ_PDF_EXIT = "read_pdf_exit"
        const val READ_PDF_EYE_PROTECT = "read_pdf_eye_protect"
        const val PRINT_PDF = "print_pdf"
        const val CHOOSE_FILE_PREMIUM = "choose_file_premium"
        const val HOME_PREMIUM = "home_premium"
        const val SHARE_APP_DRAWER = "share_app_drawer"
        const val CONVERT_TO_PDF = "convert_to_pdf"
        const val LOCK_PDF = "lock_pdf"
        const val AFTER_CALL_PERMISSIONS_SUBS = "after_call_permissions_subs"
        const val AFTER_CALL_PERMISSIONS_PAYWALL = "after_call_permissions_paywall"
        const val AFTER_EDIT_PDF_OFFER = "after_edit_pdf_offer"
        const val READER_OPTIONS_EDIT_PDF = "reader_options_edit_pdf"
    }
}
