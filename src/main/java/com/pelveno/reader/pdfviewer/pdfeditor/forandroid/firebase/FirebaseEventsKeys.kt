/*
 * Event names for the analytics helpers, each a lowercase snake_case string grouped by screen or
 * feature into regions. AD_IMPRESSION is the one shown in use, passed by logAdImpressionEvent; the
 * rest reach Firebase Analytics and IntegrationSDK.logToAmplitude only when a caller hands them to
 * logFirebaseEvent as the tag. Only the string value is sent, never the Kotlin name, and in
 * several entries the two differ, so analytics queries must follow the value. With the String
 * overload the same value is also used as the parameter key, so it names both the event and its
 * single parameter.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase

/**
 * Every member is a const val, so each reference compiles to the string literal itself and the
 * object holds no state; changing a value means rebuilding the callers that use it.
 */
object FirebaseEventsKeys {

    // region Start Activity
    const val B_SPLASH_SCREEN_DISPLAYED: String = "b_splash_screen_displayed"
    /**
     * Declared without an explicit type, unlike most neighbours; the string literal makes it a
     * String anyway, which const requires.
     */
    const val B_SPLASH_LANGUAGE_OPENED = "b_splash_language_opened"
    const val B_SPLASH_LANGUAGE_DONE = "b_splash_language_done"
    const val B_SPLASH_TO_HOME_DISPLAYED: String = "b_splash_to_home_displayed"



    /**
     * The value drops the gather word that the Kotlin name carries, so the event arrives as
     * b_splash_consent_init; the same holds for the complete and fail keys below.
     */
    const val B_SPLASH_CONSENT_GATHER_INIT: String = "b_splash_consent_init"
    const val B_SPLASH_CONSENT_GATHER_COMPLETE: String = "b_splash_consent_complete"
    const val B_SPLASH_CONSENT_GATHER_FAIL: String = "b_splash_consent_fail"
    /**
     * Splash and home each get four consent keys that differ only in the splash or home segment,
     * so the same consent outcome is told apart by screen.
     */
    const val B_SPLASH_CONSENT_NOT_AVAILABLE: String = "b_splash_consent_not_available"
// endregion

    // region Intent to Home
    const val B_INTENT_TO_HOME_DISPLAYED: String = "b_intent_to_home_displayed"

    /**
     * One key per intent target; nothing here maps an incoming file to one of these five keys, so
     * that choice lies outside this object.
     */
    const val B_INTENT_PDF_READER: String = "b_intent_pdf_reader"
    const val B_INTENT_PDF_EDIT: String = "b_intent_pdf_edit"
    const val B_INTENT_PDF_SPLIT: String = "b_intent_pdf_split"
    const val B_INTENT_OTHERS_CONVERT_TO_PDF: String = "b_intent_others_convert_to_pdf"
    const val B_INTENT_OTHERS_READER: String = "b_intent_others_reader"

// endregion

    // region Home - Splash common
    const val B_HOME_SCREEN_DISPLAYED: String = "b_home_screen_displayed"
    /**
     * Relies on type inference like B_SPLASH_LANGUAGE_OPENED; at 37 characters it stays under the
     * 40-character limit Firebase Analytics places on event names.
     */
    const val B_HOME_PDF_READER_VIEW_AND_EDIT_CLICK = "b_home_pdf_reader_view_and_edit_click"
    const val B_HOME_IMAGE_TO_PDF_CLICK: String = "b_home_image_to_pdf_click"
    const val B_HOME_IMAGE_TO_PDF_DONE: String = "b_home_image_to_pdf_done"
    const val B_HOME_TEXT_TO_PDF_CLICK: String = "b_home_text_to_pdf_click"
    const val B_HOME_TEXT_TO_PDF_DONE: String = "b_home_text_to_pdf_done"
    /**
     * Here DONE is declared before CLICK, the reverse of the image and text pairs above; order
     * inside the object has no effect on the values sent.
     */
    const val B_HOME_EDIT_PDF_DONE: String = "b_home_edit_pdf_done"
    const val B_HOME_EDIT_PDF_CLICK: String = "b_home_edit_pdf_click"
    /**
     * The other-docs reader clicks carry no done counterpart, unlike the conversion and edit pairs
     * above them.
     */
    const val B_HOME_OTHER_DOCS_PPT_READER_CLICK: String = "b_home_other_docs_ppt_reader_click"
    const val B_HOME_OTHER_DOCS_EXCEL_READER_CLICK: String = "b_home_other_docs_excel_reader_click"
    const val B_HOME_OTHER_DOCS_WORD_READER_CLICK: String = "b_home_other_docs_word_reader_click"
    const val B_HOME_OTHER_DOCS_OTHER_FILES_CLICK: String = "b_home_other_docs_other_files_click"
    /**
     * The home consent quartet mirrors the splash one, again without the gather word in the
     * values, e.g. B_HOME_CONSENT_GATHER_FAIL sends b_home_consent_fail.
     */
    const val B_HOME_CONSENT_GATHER_INIT: String = "b_home_consent_init"
    const val B_HOME_CONSENT_GATHER_COMPLETE: String = "b_home_consent_complete"
    const val B_HOME_CONSENT_GATHER_FAIL: String = "b_home_consent_fail"
    const val B_HOME_CONSENT_NOT_AVAILABLE: String = "b_home_consent_not_available"

    // endregion

    // region top
    const val B_TOP_SEARCH_CLICK: String = "b_top_search_click"
    const val B_TOP_VIP_CLICK: String = "b_top_vip_click"
// endregion

    // region drawer dialog
    const val B_DRAWER_CLICK: String = "b_drawer_click"
    /**
     * Each drawer item has its own key apart from B_DRAWER_CLICK; only rate us has a separate done
     * key.
     */
    const val B_DRAWER_SHARE_CLICK: String = "b_drawer_share_click"
    const val B_DRAWER_RATE_US_CLICK: String = "b_drawer_rate_us_click"
    const val B_DRAWER_RATE_US_DONE: String = "b_drawer_rate_us_done"
    const val B_DRAWER_FEEDBACK_CLICK: String = "b_drawer_feedback_click"
    const val B_DRAWER_APP_THEME_CLICK: String = "b_drawer_app_theme_click"
    const val B_DRAWER_LANGUAGE_CLICK: String = "b_drawer_language_click"
    const val B_DRAWER_UNLOCK_PREMIUM_CLICK: String = "b_drawer_unlock_premium_click"
    /**
     * On and off are two event names rather than one event with a state parameter, so the caller
     * chooses the key from the toggle's new state.
     */
    const val B_DRAWER_THUMBNAIL_TOGGLE_ON: String = "b_drawer_thumbnail_toggle_on"
    const val B_DRAWER_THUMBNAIL_TOGGLE_OFF: String = "b_drawer_thumbnail_toggle_off"
    const val B_DRAWER_FILE_MANAGER_CLICK: String = "b_drawer_file_manager_click"
    // endregion

    // region permission required
    const val B_PERMISSION_REQUIRED_DIALOG: String = "b_permission_required_dialog"
    /**
     * Storage and notification permission dialogs use the same dialog, cancel and allow suffixes
     * under different prefixes.
     */
    const val B_PERMISSION_REQUIRED_CANCEL: String = "b_permission_required_cancel"
    const val B_PERMISSION_REQUIRED_ALLOW: String = "b_permission_required_allow"

    const val B_NOTIFICATION_PERMISSION_DIALOG: String = "b_notification_permission_dialog"
    const val B_NOTIFICATION_PERMISSION_CANCEL: String = "b_notification_permission_cancel"
    const val B_NOTIFICATION_PERMISSION_ALLOW: String = "b_notification_permission_allow"
// endregion

    // region + fab button
    const val B_PLUS_IMPORT_GALLERY_FAB_CLICK: String = "b_plus_import_gallery_fab_click"
    /**
     * The value lacks the plus and fab words of the key above, so a prefix search on b_plus_ finds
     * the tap but not the import result.
     */
    const val B_IMPORT_FROM_GALLERY_IMPORTED: String = "b_import_from_gallery_imported"
// endregion

    // region EditorActivity
    const val DEV_SIGNATURE_SCREEN_SHOWN: String = "dev_signature_screen_shown"
    /**
     * The dev_ prefix sets these values apart from the b_ keys, so filtering event names by prefix
     * separates the two groups.
     */
    const val DEV_IMAGE_IMPORTING_DLG_SHOWN: String = "dev_image_importing_dlg_shown"
    const val DEV_PAGE_REORDER_SCREEN_SHOWN: String = "dev_page_reorder_screen_shown"
    const val DEV_FILTER_SCREEN_SHOWN: String = "dev_filter_screen_shown"
    const val DEV_FILTER_SCREEN_ROTATE_RIGHT: String = "dev_filter_screen_rotate_right"
    const val DEV_FILTER_SCREEN_EDIT_CLICK: String = "dev_filter_screen_edit_click"
    const val DEV_FILTER_SCREEN_DELETE_CLICK: String = "dev_filter_screen_delete_click"
    const val DEV_FILTER_SCREEN_PREV_CLICK: String = "dev_filter_screen_prev_click"
    const val DEV_FILTER_SCREEN_NEXT_CLICK: String = "dev_filter_screen_next_click"
// endregion


    //region RecentActivity
    const val B_RECENT_SCREEN_DISPLAYED: String = "b_recent_screen_displayed"

    /**
     * Recent and bookmarks keys share their suffixes after the screen segment, e.g.
     * _file_menu_share, so the screen is read from the second word.
     */
    const val B_RECENT_FILE_OPEN: String = "b_recent_file_open"


    const val B_RECENT_FILE_MENU_OPEN: String = "b_recent_file_menu_open"
    const val B_RECENT_FILE_MENU_BOOKMARK: String = "b_recent_file_menu_bookmark"
    const val B_RECENT_FILE_MENU_SET_PASSWORD: String = "b_recent_file_menu_set_password"
    const val B_RECENT_FILE_MENU_PRINT: String = "b_recent_file_menu_print"
    const val B_RECENT_FILE_MENU_SHARE: String = "b_recent_file_menu_share"
    const val B_RECENT_FILE_MENU_SHORTCUT_FILE: String = "b_recent_file_menu_shortcut_file"
    const val B_RECENT_FILE_MENU_DETAILS: String = "b_recent_file_menu_details"
    /**
     * Remove-recent exists only for the recent list; the bookmarks set below has no matching key,
     * while both share open, bookmark, set password, print, share, shortcut and details.
     */
    const val B_RECENT_FILE_MENU_REMOVE_RECENT: String = "b_recent_file_menu_remove_recent"
//endregion


    //region BookmarksActivity
    const val B_BOOKMARKS_SCREEN_DISPLAYED: String = "b_bookmarks_screen_displayed"

    const val B_BOOKMARKS_FILE_OPEN: String = "b_bookmarks_file_open"


    const val B_BOOKMARKS_FILE_MENU_OPEN: String = "b_bookmarks_file_menu_open"
    const val B_BOOKMARKS_FILE_MENU_BOOKMARK: String = "b_bookmarks_file_menu_bookmark"
    const val B_BOOKMARKS_FILE_MENU_SET_PASSWORD: String = "b_bookmarks_file_menu_set_password"
    const val B_BOOKMARKS_FILE_MENU_PRINT: String = "b_bookmarks_file_menu_print"
    const val B_BOOKMARKS_FILE_MENU_SHARE: String = "b_bookmarks_file_menu_share"
    const val B_BOOKMARKS_FILE_MENU_SHORTCUT_FILE: String = "b_bookmarks_file_menu_shortcut_file"
    const val B_BOOKMARKS_FILE_MENU_DETAILS: String = "b_bookmarks_file_menu_details"
//endregion

    // region other docs events
    const val B_OTHER_DOCS_SCREEN_OPENED: String = "b_other_docs_screen_opened"
    /**
     * Seven tab and file pairs follow, for all, pdf, word, excel, ppt, text and others; each pair
     * separates switching to a tab from opening a file in it.
     */
    const val B_OTHER_DOCS_ALL_TAB_OPENED: String = "b_other_docs_all_tab_opened"
    const val B_OTHER_DOCS_ALL_FILE_OPENED: String = "b_other_docs_all_file_opened"
    const val B_OTHER_DOCS_PDF_TAB_OPENED: String = "b_other_docs_pdf_tab_opened"
    const val B_OTHER_DOCS_PDF_FILE_OPENED: String = "b_other_docs_pdf_file_opened"
    const val B_OTHER_DOCS_WORD_TAB_OPENED: String = "b_other_docs_word_tab_opened"
    const val B_OTHER_DOCS_WORD_FILE_OPENED: String = "b_other_docs_word_file_opened"
    const val B_OTHER_DOCS_EXCEL_TAB_OPENED: String = "b_other_docs_excel_tab_opened"
    const val B_OTHER_DOCS_EXCEL_FILE_OPENED: String = "b_other_docs_excel_file_opened"
    const val B_OTHER_DOCS_PPT_TAB_OPENED: String = "b_other_docs_ppt_tab_opened"
    const val B_OTHER_DOCS_PPT_FILE_OPENED: String = "b_other_docs_ppt_file_opened"
    const val B_OTHER_DOCS_TEXT_TAB_OPENED: String = "b_other_docs_text_tab_opened"
    const val B_OTHER_DOCS_TEXT_FILE_OPENED: String = "b_other_docs_text_file_opened"
    const val B_OTHER_DOCS_OTHERS_TAB_OPENED: String = "b_other_docs_others_tab_opened"
    const val B_OTHER_DOCS_OTHERS_FILE_OPENED: String = "b_other_docs_others_file_opened"

    /**
     * Opening, cancelling and applying the sort dialog are three distinct events, independent of
     * which sort was chosen.
     */
    const val B_OTHER_DOCS_SORT_BY_DIALOG_OPENED: String = "b_other_docs_sort_by_dialog_opened"
    const val B_OTHER_DOCS_SORT_BY_DIALOG_CANCEL: String = "b_other_docs_sort_by_dialog_cancel"
    const val B_OTHER_DOCS_SORT_BY_DIALOG_APPLY: String = "b_other_docs_sort_by_dialog_apply"

    /**
     * A combined choice such as file size descending has no single key; it maps to one sort-field
     * key plus one order key from these five.
     */
    const val B_OTHER_DOCS_SORT_BY_FILE_NAME: String = "b_other_docs_sort_by_file_name"
    const val B_OTHER_DOCS_SORT_BY_CREATED_DATE: String = "b_other_docs_sort_by_created_date"
    const val B_OTHER_DOCS_SORT_BY_FILE_SIZE: String = "b_other_docs_sort_by_file_size"
    const val B_OTHER_DOCS_ORDER_BY_ASCENDING: String = "b_other_docs_order_by_ascending"
    const val B_OTHER_DOCS_ORDER_BY_DESCENDING: String = "b_other_docs_order_by_descending"

    /**
     * General file menu keys; the PDF-only actions such as merge, split and print sit in their own
     * pdf_menu group below, while share and details stay here.
     */
    const val B_OTHER_DOCS_FILE_MENU_OPEN: String = "b_other_docs_file_menu_open"
    const val B_OTHER_DOCS_FILE_MENU_BOOKMARK: String = "b_other_docs_file_menu_bookmark"
    const val B_OTHER_DOCS_FILE_MENU_SHORTCUT_FILE: String = "b_other_docs_file_menu_shortcut_file"
    const val B_OTHER_DOCS_FILE_MENU_DETAILS: String = "b_other_docs_file_menu_details"
    const val B_OTHER_DOCS_FILE_MENU_RENAME: String = "b_other_docs_file_menu_rename"
    const val B_OTHER_DOCS_FILE_MENU_DUPLICATE_FILE: String = "b_other_docs_file_menu_duplicate_file"
    const val B_OTHER_DOCS_FILE_MENU_DELETE: String = "b_other_docs_file_menu_delete"
    const val B_OTHER_DOCS_FILE_MENU_SHARE: String = "b_other_docs_file_menu_share"

    const val B_OTHER_DOCS_PDF_MENU_EDIT_PDF: String = "b_other_docs_pdf_menu_edit_pdf"
    const val B_OTHER_DOCS_PDF_MENU_MERGE_PDF: String = "b_other_docs_pdf_menu_merge_pdf"
    const val B_OTHER_DOCS_PDF_MENU_SPLIT_PDF: String = "b_other_docs_pdf_menu_split_pdf"
    const val B_OTHER_DOCS_PDF_MENU_SET_PASSWORD: String = "b_other_docs_pdf_menu_set_password"
    const val B_OTHER_DOCS_PDF_MENU_PRINT: String = "b_other_docs_pdf_menu_print"
    // endregion


    // region DocReader Events
    const val B_DOC_READER_OPENED: String = "b_doc_reader_opened"
    const val B_DOC_READER_MENU_OPENED: String = "b_doc_reader_menu_opened"

    /**
     * Dark mode, screen-on, page-by and page-nav each use an on/off pair, while eye protect,
     * horizontal view and go to page are single keys.
     */
    const val B_DOC_READER_MENU_DARK_MODE_TOGGLE_ON: String = "b_doc_reader_menu_dark_mode_toggle_on"
    const val B_DOC_READER_MENU_DARK_MODE_TOGGLE_OFF: String = "b_doc_reader_menu_dark_mode_toggle_off"

    const val B_DOC_READER_MENU_SPLIT_PDF: String = "b_doc_reader_menu_split_pdf"
    const val B_DOC_READER_MENU_MERGE_PDF: String = "b_doc_reader_menu_merge_pdf"
    const val B_DOC_READER_MENU_EDIT_PDF: String = "b_doc_reader_menu_edit_pdf"
    const val B_DOC_READER_MENU_CONVERT_TO_PDF: String = "b_doc_reader_menu_convert_to_pdf"

    const val B_DOC_READER_MENU_EYE_PROTECT: String = "b_doc_reader_menu_eye_protect"
    const val B_DOC_READER_MENU_SCREEN_ON_TOGGLE_ON: String = "b_doc_reader_menu_screen_on_toggle_on"
    const val B_DOC_READER_MENU_SCREEN_ON_TOGGLE_OFF: String = "b_doc_reader_menu_screen_on_toggle_off"

    const val B_DOC_READER_MENU_VIEW_HORIZONTAL: String = "b_doc_reader_menu_view_horizontal"
    const val B_DOC_READER_MENU_PAGE_BY_TOGGLE_ON: String = "b_doc_reader_menu_page_by_toggle_on"
    const val B_DOC_READER_MENU_PAGE_BY_TOGGLE_OFF: String = "b_doc_reader_menu_page_by_toggle_off"

    const val B_DOC_READER_MENU_PAGE_NAV_TOGGLE_ON: String = "b_doc_reader_menu_page_nav_toggle_on"
    const val B_DOC_READER_MENU_PAGE_NAV_TOGGLE_OFF: String = "b_doc_reader_menu_page_nav_toggle_off"

    const val B_DOC_READER_MENU_GO_TO_PAGE: String = "b_doc_reader_menu_go_to_page"

    /**
     * B_DOC_READER_LISTEN has no suffix and sits beside the play, pause, next and previous
     * controls as a separate event.
     */
    const val B_DOC_READER_LISTEN: String = "b_doc_reader_listen"
    const val B_DOC_READER_LISTEN_PLAY: String = "b_doc_reader_listen_play"
    const val B_DOC_READER_LISTEN_PAUSE: String = "b_doc_reader_listen_pause"
    const val B_DOC_READER_LISTEN_NEXT: String = "b_doc_reader_listen_next"
    const val B_DOC_READER_LISTEN_PREVIOUS: String = "b_doc_reader_listen_previous"
    /**
     * Speeds are discrete keys for 1.0x, 1.5x and 2.0x with the dot written as an underscore,
     * since event names allow only letters, digits and underscores; any other speed has no key
     * here.
     */
    const val B_DOC_READER_LISTEN_1_0X: String = "b_doc_reader_listen_1_0x"
    const val B_DOC_READER_LISTEN_1_5X: String = "b_doc_reader_listen_1_5x"
    const val B_DOC_READER_LISTEN_2_0X: String = "b_doc_reader_listen_2_0x"
    const val B_DOC_READER_LISTEN_LANGUAGE: String = "b_doc_reader_listen_language"

    /**
     * B_DOC_READER_FILE_BOOKMARK and B_DOC_READER_BOOKMARKS are separate values differing only by
     * the file_ segment, so mixing them up changes the event sent.
     */
    const val B_DOC_READER_FILE_BOOKMARK: String = "b_doc_reader_file_bookmark"
    const val B_DOC_READER_FILE_SHARE: String = "b_doc_reader_file_share"
    const val B_DOC_READER_BOOKMARKS: String = "b_doc_reader_bookmarks"

    const val B_DOC_READER_BOOKMARKS_ADD: String = "b_doc_reader_bookmarks_add"
    const val B_DOC_READER_BOOKMARKS_DELETE: String = "b_doc_reader_bookmarks_delete"
    const val B_DOC_READER_BOOKMARKS_DELETE_ALL: String = "b_doc_reader_bookmarks_delete_all"
    // endregion



    // region bottom nav
    const val B_BOTTOM_NAV_HOME_CLICK: String = "b_bottom_nav_home_click"
    const val B_BOTTOM_NAV_RECENT_CLICK: String = "b_bottom_nav_recent_click"
    const val B_BOTTOM_NAV_BOOKMARKS_CLICK: String = "b_bottom_nav_bookmarks_click"
// endregion

    // region ads events
    const val AD_IMPRESSION: String = "ad_impression"
// endregion


    // region pdf view activity
    const val DEV_TTS_NOTIFICATION_PLAY: String = "dev_tts_notification_play"
    /**
     * A second region carries the same pdf view activity label further down; regions only fold
     * code and do not scope names, so all these constants share one namespace.
     */
    const val DEV_TTS_NOTIFICATION_PAUSE: String = "dev_tts_notification_pause"

    const val DEV_TTS_NOTIFICATION_NEXT: String = "dev_tts_notification_next"
    const val DEV_TTS_NOTIFICATION_PREVIOUS: String = "dev_tts_notification_previous"
    /**
     * The notification set covers play, pause, next, previous and the tap on the notification
     * itself, with no stop key; stop appears only as DEV_TTS_STOP_BUTTON.
     */
    const val DEV_TTS_NOTIFICATION_CLICK_INTENT: String = "dev_tts_notification_click_intent"
    // endregion

    // region convert to PDF activity dialog
    const val DEV_CONVERT_TO_PDF_DIALOG: String = "dev_convert_to_pdf_dialog"
    // endregion

    // region pdf view activity
    const val DEV_PDF_VIEW_AD_PROGRESS_START: String = "dev_pdf_view_ad_progress_start"
    /**
     * The two progress-start keys separate the ad wait from the file load, and neither has a
     * matching end key.
     */
    const val DEV_PDF_FILE_PROGRESS_START: String = "dev_pdf_file_progress_start"

    const val DEV_TTS_LOADING_RESOURCE_PROGRESS_START: String = "dev_tts_loading_resource_progress_start"
    const val DEV_TTS_EXTRACT_TEXT_PROGRESS_START: String = "dev_tts_extract_text_progress_start"
    /**
     * The value reads pause_button although the Kotlin name says PLAY, so this event arrives as
     * dev_tts_pause_button_progress_end; the START key below follows the same pattern.
     */
    const val DEV_TTS_PLAY_BUTTON_PROGRESS_END: String = "dev_tts_pause_button_progress_end"
    const val DEV_TTS_PLAY_BUTTON_PROGRESS_START: String = "dev_tts_pause_button_progress_start"
    const val DEV_TTS_PLAY_BUTTON_SPEAK: String = "dev_tts_play_button_speak"
    /**
     * Sends dev_tts_pause_button_stop_speak, a value with the extra stop word that the name lacks.
     */
    const val DEV_TTS_PAUSE_BUTTON_SPEAK: String = "dev_tts_pause_button_stop_speak"
    /**
     * Four accent keys cover the button press, the change request, its success and the unsupported
     * case; there is no accent failure key besides not supported.
     */
    const val DEV_TTS_ACCENT_CHANGED_SUCCESS: String = "dev_tts_accent_changed_success"
    const val DEV_TTS_ACCENT_CHANGE: String = "dev_tts_accent_change"
    const val DEV_TTS_ACCENT_BUTTON_PRESSED: String = "dev_tts_accent_button_pressed"
    const val DEV_TTS_ACCENT_NOT_SUPPORTED: String = "dev_tts_accent_not_supported"
    /**
     * No internet and not loaded are distinct play-button outcomes, each its own event name.
     */
    const val DEV_TTS_PLAY_BUTTON_NO_INTERNET: String = "dev_tts_play_button_no_internet"
    const val DEV_TTS_PLAY_BUTTON_NOT_LOADED: String = "dev_tts_play_button_not_loaded"
    const val DEV_TTS_SET_SPEED_BUTTON: String = "dev_tts_set_speed_button"
    const val DEV_TTS_SLIDER_CHANGE: String = "dev_tts_slider_change"
    const val DEV_TTS_REPLAY_BUTTON: String = "dev_tts_replay_button"
    const val DEV_TTS_STOP_BUTTON: String = "dev_tts_stop_button"
    // endregion



// Paywall events START--------------------------------------------------------------------------------------

    // Home activity premium link
    const val B_HOME_PREMIUM_CLICK: String = "b_home_premium_click"
    /**
     * Monthly and yearly done are separate from PURCHASED and CANCEL, so the plan chosen is told
     * by the key itself rather than by a parameter.
     */
    const val B_HOME_PREMIUM_MONTHLY_DONE: String = "b_home_premium_monthly_done"
    const val B_HOME_PREMIUM_PURCHASED: String = "b_home_premium_purchased"
    const val B_HOME_PREMIUM_YEARLY_DONE: String = "b_home_premium_yearly_done"
    const val B_HOME_PREMIUM_CANCEL: String = "b_home_premium_cancel"



// Paywall events END--------------------------------------------------------------------------------------


    // region home events
    const val B_HOME_UNLOCK_PDF_CLICK: String = "b_home_unlock_pdf_click"
    const val B_HOME_UNLOCK_PDF_DONE: String = "b_home_unlock_pdf_done"
    const val B_HOME_PRINT_PDF_CLICK: String = "b_home_print_pdf_click"
    const val B_HOME_PRINT_PDF_DONE: String = "b_home_print_pdf_done"
    const val B_HOME_LOCK_PDF_CLICK: String = "b_home_lock_pdf_click"
    const val B_HOME_LOCK_PDF_DONE: String = "b_home_lock_pdf_done"
    const val B_HOME_MERGE_PDF_CLICK: String = "b_home_merge_pdf_click"
    const val B_HOME_MERGE_PDF_DONE: String = "b_home_merge_pdf_done"
    /**
     * As with the edit pair above, split lists DONE before CLICK; the lock, unlock, print and
     * merge pairs put CLICK first.
     */
    const val B_HOME_SPLIT_PDF_DONE: String = "b_home_split_pdf_done"
    const val B_HOME_SPLIT_PDF_CLICK: String = "b_home_split_pdf_click"


// endregion
}
