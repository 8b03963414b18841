package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int fade_in = 2130772000;

        public static int fade_out = 2130772001;

        public static int rotation = 2130772028;

        public static int scale_down = 2130772029;

        public static int scale_up = 2130772030;

        public static int slide_in_down = 2130772031;

        public static int slide_in_left = 2130772032;

        public static int slide_in_right = 2130772033;

        public static int slide_in_up = 2130772034;

        public static int slide_out_down = 2130772035;

        public static int slide_out_left = 2130772036;

        public static int slide_out_right = 2130772037;

        private anim() {
        }
    }

    public static final class array {

        public static int appLanguageCodes = 2130903041;

        public static int appLanguages = 2130903042;

        public static int app_themes = 2130903043;

        public static int app_themes_codes = 2130903044;

        public static int ttsLanguageCodes = 2130903053;

        public static int ttsLanguages = 2130903054;

        private array() {
        }
    }

    public static final class attr {

        public static int borderAlpha = 2130968713;

        public static int borderColor = 2130968714;

        public static int bringToFrontCurrentSticker = 2130968737;

        public static int colorIconPrimaryAlpha = 2130968877;

        public static int colorStatusBar = 2130968915;

        public static int initial_rating = 2130969280;

        public static int max_rating = 2130969515;

        public static int rating_space = 2130969712;

        public static int scrollOrientation = 2130969744;

        public static int scrollableChildView = 2130969745;

        public static int scrollableView = 2130969746;

        public static int showBorder = 2130969802;

        public static int showIcons = 2130969806;

        public static int springBackMode = 2130969849;

        public static int srb_clearRatingEnabled = 2130969855;

        public static int srb_clickable = 2130969856;

        public static int srb_drawableEmpty = 2130969857;

        public static int srb_drawableFilled = 2130969858;

        public static int srb_isIndicator = 2130969859;

        public static int srb_minimumStars = 2130969860;

        public static int srb_numStars = 2130969861;

        public static int srb_rating = 2130969862;

        public static int srb_scrollable = 2130969863;

        public static int srb_starHeight = 2130969864;

        public static int srb_starPadding = 2130969865;

        public static int srb_starWidth = 2130969866;

        public static int srb_stepSize = 2130969867;

        public static int swipeable = 2130969918;

        private attr() {
        }
    }

    public static final class color {

        public static int add_text_color = 2131099684;

        public static int add_text_sheet_bg = 2131099685;

        public static int add_text_sheet_bg_solid = 2131099686;

        public static int app_blue_color = 2131099691;

        public static int app_blue_color_10 = 2131099692;

        public static int app_blue_color_25 = 2131099693;

        public static int app_red_color = 2131099694;

        public static int app_text_color_black = 2131099700;

        public static int app_text_color_black_10 = 2131099701;

        public static int app_text_color_black_40 = 2131099702;

        public static int app_text_color_black_70 = 2131099703;

        public static int app_text_color_black_light = 2131099704;

        public static int app_text_red = 2131099705;

        public static int bg_chips = 2131099733;

        public static int bg_clear_icon = 2131099734;

        public static int bg_color = 2131101173;

        public static int bg_convert_detail = 2131099735;

        public static int bg_edit_pdf_icon = 2131099736;

        public static int bg_filter = 2131099738;

        public static int bg_home_native_ad = 2131099739;

        public static int bg_image_pdf_icon = 2131099740;

        public static int bg_language_native_ad = 2131099741;

        public static int bg_lock_icon = 2131099743;

        public static int bg_lock_pdf_icon = 2131099744;

        public static int bg_manager_icon = 2131099745;

        public static int bg_manager_layout = 2131099746;

        public static int bg_merge_pdf_icon = 2131099747;

        public static int bg_permission_icon = 2131099748;

        public static int bg_permission_manager = 2131099749;

        public static int bg_permission_manager_red = 2131099750;

        public static int bg_print_pdf_icon = 2131099751;

        public static int bg_search_unselected_file_color = 2131099753;

        public static int bg_split_pdf_icon = 2131099755;

        public static int bg_text_pdf_icon = 2131099759;

        public static int bg_unlock_pdf_icon = 2131099760;

        public static int black = 2131099761;

        public static int blackTrans = 2131099762;

        public static int black_10 = 2131099763;

        public static int black_20 = 2131099764;

        public static int black_60 = 2131099765;

        public static int blackishTrans = 2131099767;

        public static int bookmark_list_bg = 2131099778;

        public static int bookmark_page_icon_bg = 2131099779;

        public static int bottom_sheet_bg = 2131099780;

        public static int bottom_sheet_inactive_text = 2131099781;

        public static int btn_allow_color = 2131099792;

        public static int btn_allow_color_ripple = 2131099793;

        public static int cancel_btn_bg = 2131099801;

        public static int card_pdf_icon = 2131099802;

        public static int card_pdf_image_1 = 2131099803;

        public static int card_pdf_image_2 = 2131099804;

        public static int card_pdf_sub_text = 2131099805;

        public static int card_pdf_text_red = 2131099806;

        public static int check_unselected_bg = 2131099811;

        public static int chip_text = 2131099812;

        public static int chip_unselected_bg = 2131099813;

        public static int chip_unselected_text = 2131099814;

        public static int colorAccent = 2131099815;

        public static int colorAdChoices = 2131099818;

        public static int colorAdDesc = 2131099819;

        public static int colorAdDescDark = 2131099820;

        public static int colorAdDescLanguage = 2131099821;

        public static int colorAdLayoutTransparent = 2131099822;

        public static int colorAdTitle = 2131099823;

        public static int colorAll = 2131099824;

        public static int colorAllHandle = 2131099825;

        public static int colorBSImport = 2131099826;

        public static int colorBSSeparator = 2131099827;

        public static int colorBSSeparatorDark = 2131099828;

        public static int colorBSSeparatorLight = 2131099829;

        public static int colorBackground = 2131099830;

        public static int colorBackgroundAdLoading = 2131099831;

        public static int colorBackgroundCentre = 2131099832;

        public static int colorBackgroundDark = 2131099833;

        public static int colorBackgroundEnd = 2131099834;

        public static int colorBackgroundLight = 2131099835;

        public static int colorBackgroundStart = 2131099836;

        public static int colorBgAds = 2131099837;

        public static int colorBgAdsExit = 2131099838;

        public static int colorBgCardView = 2131099841;

        public static int colorBgExcel = 2131099842;

        public static int colorBgGridList = 2131099843;

        public static int colorBgPause = 2131099844;

        public static int colorBgPdf = 2131099845;

        public static int colorBgPlayerIcon = 2131099846;

        public static int colorBgPlayerIconPause = 2131099847;

        public static int colorBgPpt = 2131099848;

        public static int colorBgWord = 2131099850;

        public static int colorBlackTrans = 2131099852;

        public static int colorBlackTransparent = 2131099853;

        public static int colorBlue = 2131099855;

        public static int colorBookmark = 2131099856;

        public static int colorBottomNavSelected = 2131099857;

        public static int colorBottomSheetTransparent = 2131099858;

        public static int colorCheckbox = 2131099859;

        public static int colorConvertFileBack = 2131099860;

        public static int colorCorruptPdfIconBg = 2131099861;

        public static int colorCorruptPdfIconBgDark = 2131099862;

        public static int colorCorruptPdfIconBgLight = 2131099863;

        public static int colorCorruptPdfIconInner = 2131099864;

        public static int colorDark = 2131099866;

        public static int colorDarkBackground = 2131099867;

        public static int colorDefaultBgBlackTransparent = 2131099868;

        public static int colorDelete = 2131099869;

        public static int colorDividerPlayer = 2131099870;

        public static int colorEditModeButtons = 2131099872;

        public static int colorExcel = 2131099873;

        public static int colorExcel20 = 2131099874;

        public static int colorExcelHandle = 2131099875;

        public static int colorExcelStatic = 2131099876;

        public static int colorExitAdBg = 2131099877;

        public static int colorExitBG = 2131099878;

        public static int colorFeedbackChecked = 2131099879;

        public static int colorFileChooserBack = 2131099880;

        public static int colorFileChooserSeparator = 2131099881;

        public static int colorFileManagerBack = 2131099882;

        public static int colorGrey400 = 2131099884;

        public static int colorGreyFilterNonSelected = 2131099886;

        public static int colorGreyLight = 2131099887;

        public static int colorGreyLight1 = 2131099888;

        public static int colorGreyLight2 = 2131099889;

        public static int colorGreyMid = 2131099890;

        public static int colorGridBackground = 2131099892;

        public static int colorGridBackgroundInner = 2131099893;

        public static int colorIconsTint = 2131099894;

        public static int colorImageThumbnailBack = 2131099895;

        public static int colorImgToPdf = 2131099896;

        public static int colorImportText = 2131099897;

        public static int colorLight = 2131099898;

        public static int colorLoadingBlackTransparent = 2131099901;

        public static int colorLockPdf = 2131099902;

        public static int colorMergePdf = 2131099903;

        public static int colorMoreToolsStroke = 2131099904;

        public static int colorOther = 2131099905;

        public static int colorOther20 = 2131099906;

        public static int colorOtherHandle = 2131099907;

        public static int colorOtherStatic = 2131099908;

        public static int colorPdf = 2131099909;

        public static int colorPdfHandle = 2131099910;

        public static int colorPink = 2131099912;

        public static int colorPinkDark = 2131099913;

        public static int colorPinkLight = 2131099914;

        public static int colorPlaceholder = 2131099915;

        public static int colorPowerPoint = 2131099916;

        public static int colorPowerPoint20 = 2131099917;

        public static int colorPowerPointHandle = 2131099918;

        public static int colorPowerPointStatic = 2131099919;

        public static int colorPremiumMore = 2131099920;

        public static int colorPrice = 2131099921;

        public static int colorPrimaryDark = 2131099925;

        public static int colorPrimaryDarkTrans = 2131099926;

        public static int colorPrimaryLight = 2131099928;

        public static int colorPrintPdf = 2131099929;

        public static int colorRatingSelected = 2131099930;

        public static int colorRed = 2131099931;

        public static int colorSearchBackground = 2131099932;

        public static int colorSearchTextHint = 2131099933;

        public static int colorSeparator = 2131099934;

        public static int colorSeparatorDark = 2131099935;

        public static int colorShareWithItemBack = 2131099936;

        public static int colorSpeedBg = 2131099937;

        public static int colorSplitPdf = 2131099938;

        public static int colorStroke = 2131099939;

        public static int colorSubscription = 2131099940;

        public static int colorSubscriptionEnd = 2131099941;

        public static int colorSubscriptionForwardEnd = 2131099942;

        public static int colorSubscriptionForwardStart = 2131099943;

        public static int colorSubscriptionStart = 2131099944;

        public static int colorSubscriptionStroke = 2131099945;

        public static int colorSwitchTrack = 2131099946;

        public static int colorSwitchTrackDark = 2131099947;

        public static int colorSwitchTrackLight = 2131099948;

        public static int colorTabIndicator = 2131099950;

        public static int colorTabTextSelected = 2131099951;

        public static int colorTabTextUnSelected = 2131099952;

        public static int colorText = 2131099953;

        public static int colorText20 = 2131099954;

        public static int colorTextBlack = 2131099955;

        public static int colorTextGrey = 2131099956;

        public static int colorTextGreyDark = 2131099957;

        public static int colorTextGreyLight = 2131099958;

        public static int colorTextGreyish = 2131099959;

        public static int colorTextHandle = 2131099960;

        public static int colorTextHint = 2131099961;

        public static int colorTextStatic = 2131099962;

        public static int colorToolbarSeparator = 2131099963;

        public static int colorTransparentDark = 2131099965;

        public static int colorTxtToPdf = 2131099966;

        public static int colorUnlockPdf = 2131099967;

        public static int colorViewPagerBackground = 2131099968;

        public static int colorWhiteTransparent = 2131099972;

        public static int colorWord = 2131099973;

        public static int colorWord20 = 2131099974;

        public static int colorWordHandle = 2131099975;

        public static int colorWordStatic = 2131099976;

        public static int color_bg_no_files = 2131099978;

        public static int color_bluish = 2131099981;

        public static int color_bottom_bar = 2131099982;

        public static int color_bottom_sheet_desc = 2131099983;

        public static int color_bottom_sheet_top_stroke = 2131099984;

        public static int color_bottom_text = 2131099985;

        public static int color_convert_pdf_border = 2131099987;

        public static int color_dark = 2131099988;

        public static int color_description = 2131099989;

        public static int color_drag_handle = 2131099990;

        public static int color_excel_selection_background = 2131099991;

        public static int color_excel_selection_border = 2131099992;

        public static int color_file_bg_no_files = 2131099993;

        public static int color_filter_bg = 2131099994;

        public static int color_filter_bg_dark = 2131099995;

        public static int color_filter_bg_light = 2131099996;

        public static int color_filter_icon = 2131099997;

        public static int color_filter_icon_dark = 2131099998;

        public static int color_filter_icon_light = 2131099999;

        public static int color_filter_sort_by_bg = 2131100000;

        public static int color_filter_sort_by_bg_dark = 2131100001;

        public static int color_filter_sort_by_bg_light = 2131100002;

        public static int color_grayish = 2131100003;

        public static int color_other_selection_background = 2131100005;

        public static int color_other_selection_border = 2131100006;

        public static int color_pdf_selection_background = 2131100007;

        public static int color_pdf_selection_border = 2131100008;

        public static int color_ppt_selection_background = 2131100009;

        public static int color_ppt_selection_border = 2131100010;

        public static int color_search_grayish = 2131100013;

        public static int color_shader = 2131100014;

        public static int color_tab_text_pdf = 2131100019;

        public static int color_tab_unselected = 2131100020;

        public static int color_text_selection_background = 2131100021;

        public static int color_text_selection_border = 2131100022;

        public static int color_tint_bottom = 2131100023;

        public static int color_white_50 = 2131100025;

        public static int color_word_selection_background = 2131100026;

        public static int color_word_selection_border = 2131100027;

        public static int convert_success_bg = 2131100080;

        public static int dark_more_gray = 2131100081;

        public static int dark_white = 2131100082;

        public static int default_trans = 2131100091;

        public static int description_text_color = 2131100092;

        public static int drawer_icon_base = 2131100146;

        public static int edit_footer_bg = 2131100148;

        public static int edit_text_bg = 2131100149;

        public static int et_search_bg_color = 2131100152;

        public static int exit_ad_desc_color = 2131100153;

        public static int exit_ad_title_color = 2131100154;

        public static int exit_button_color = 2131100155;

        public static int file_listing_date_text_color = 2131100166;

        public static int file_manager_bg = 2131100167;

        public static int file_manager_permission_bg = 2131100168;

        public static int filter_image_bg = 2131100169;

        public static int folder_bg_color = 2131100170;

        public static int gallery_manage_access_banner_bg = 2131100173;

        public static int gallery_manage_btn_ripple_color = 2131100174;

        public static int go_btn_color_1 = 2131100175;

        public static int go_btn_color_1_ripple = 2131100176;

        public static int go_btn_color_2 = 2131100177;

        public static int go_btn_color_2_ripple = 2131100178;

        public static int home_ad_color = 2131100185;

        public static int home_ad_install_color = 2131100186;

        public static int home_ad_title_color = 2131100187;

        public static int ic_clear_bg_color = 2131100213;

        public static int iconTint = 2131100214;

        public static int image_unselected_border = 2131100217;

        public static int import_btn_color = 2131100218;

        public static int inactiveColor = 2131100219;

        public static int light_grey = 2131100229;

        public static int list_option_icon_bg = 2131100230;

        public static int main_divider_color = 2131100666;

        public static int ms_bg_excel_reader_color = 2131100925;

        public static int ms_bg_excel_reader_ripple_color = 2131100926;

        public static int ms_bg_other_files__ripple_color = 2131100927;

        public static int ms_bg_other_files_color = 2131100928;

        public static int ms_bg_ppt_reader_color = 2131100929;

        public static int ms_bg_ppt_reader_ripple_color = 2131100930;

        public static int ms_bg_word_reader_color = 2131100931;

        public static int ms_bg_word_reader_ripple_color = 2131100932;

        public static int ms_other_docs_count_text_color = 2131100933;

        public static int ms_other_documents_color = 2131100934;

        public static int ms_pdf_banner_bg_color = 2131100935;

        public static int ms_pdf_banner_ripple_color = 2131100936;

        public static int off_white = 2131100995;

        public static int open_text_color = 2131100996;

        public static int or_text_color = 2131100999;

        public static int pager_arrow_bg = 2131101000;

        public static int permission_dark_text_color = 2131101001;

        public static int permission_divider_color = 2131101002;

        public static int philippine_gray = 2131101003;

        public static int premium_banner_text = 2131101028;

        public static int premium_end_yellow = 2131101029;

        public static int premium_start_golden = 2131101030;

        public static int rate_best_color = 2131101040;

        public static int ripple_color = 2131101042;

        public static int ripple_dark = 2131101043;

        public static int ripple_white = 2131101046;

        public static int roman_silver = 2131101047;

        public static int select_color_blue = 2131101057;

        public static int select_color_green = 2131101058;

        public static int select_color_orange = 2131101059;

        public static int select_color_purple = 2131101060;

        public static int select_color_red = 2131101061;

        public static int select_color_sea_green = 2131101062;

        public static int select_color_sky = 2131101063;

        public static int select_color_yellow = 2131101064;

        public static int selected_listing_color = 2131101065;

        public static int selected_tab_text_color = 2131101066;

        public static int selector_bottom_nav_text = 2131101067;

        public static int selector_main_bottom_nav_text = 2131101068;

        public static int shareTextColor = 2131101069;

        public static int share_text_color = 2131101070;

        public static int snackbar_bg_color = 2131101071;

        public static int splash_color_1 = 2131101072;

        public static int splash_color_2 = 2131101073;

        public static int splash_color_3 = 2131101074;

        public static int splash_color_4 = 2131101075;

        public static int splash_color_5 = 2131101076;

        public static int splash_progress_color = 2131101077;

        public static int splash_progress_track_color = 2131101078;

        public static int split_pdf_select_image_border = 2131101079;

        public static int split_preparing_page_text_color = 2131101080;

        public static int tab_item_text_tint1 = 2131101099;

        public static int tab_item_text_tint2 = 2131101100;

        public static int tab_item_text_tint3 = 2131101101;

        public static int tab_item_text_tint4 = 2131101102;

        public static int tab_item_text_tint5 = 2131101103;

        public static int tab_item_text_tint6 = 2131101104;

        public static int tab_item_text_tint7 = 2131101105;

        public static int tab_text_selector = 2131101107;

        public static int testColorBgAds = 2131101109;

        public static int text_bottom_sheet = 2131101110;

        public static int text_color_albums = 2131101111;

        public static int text_color_contains_ad = 2131101113;

        public static int text_color_file_type = 2131101114;

        public static int text_color_import = 2131101115;

        public static int text_color_red = 2131101116;

        public static int text_color_with_blue_bg = 2131101117;

        public static int toolbar_border = 2131101118;

        public static int transparent = 2131101121;

        public static int unselected_tab_text_color = 2131101164;

        public static int validation_color = 2131101167;

        public static int view_always_bg = 2131101170;

        public static int white = 2131101171;

        public static int white_70 = 2131101172;

        private color() {
        }
    }

    public static final class dimen {

        public static int bottom_sheet_peek_height = 2131166047;

        public static int bottom_sheet_peek_height_selected = 2131166048;

        public static int bottom_sheet_peek_height_selected_with_padding = 2131166049;

        public static int bottom_sheet_peek_height_with_padding = 2131166050;

        public static int height_navigation_header = 2131166258;

        public static int home_bottom_banner_height = 2131166268;

        public static int home_bottom_banner_width = 2131166269;

        public static int icon_padding = 2131166311;

        public static int loading_dialog_width = 2131166315;

        public static int margin_app = 2131166704;

        public static int margin_buttons = 2131166705;

        public static int margin_fab = 2131166706;

        public static int margin_text = 2131166707;

        public static int margin_toolbar_title = 2131166708;

        public static int padding_buttons = 2131167099;

        public static int padding_text = 2131167100;

        public static int size_buttons_text = 2131167247;

        public static int size_text_large = 2131167248;

        public static int size_text_medium = 2131167249;

        public static int size_text_small = 2131167250;

        public static int size_text_xlarge = 2131167251;

        public static int size_text_xsmall = 2131167252;

        public static int size_text_xxlarge = 2131167253;

        public static int size_text_xxxlarge = 2131167254;

        public static int size_text_xxxxlarge = 2131167255;

        public static int size_toolbar_text = 2131167256;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int background_checkbox_list = 2131230967;

        public static int background_checkbox_list_18 = 2131230968;

        public static int background_checkbox_list_split_image = 2131230969;

        public static int background_rounded_corners_bottom_sheet = 2131230970;

        public static int background_rounded_corners_bottom_sheet_dark = 2131230971;

        public static int background_rounded_corners_bottom_sheet_light = 2131230972;

        public static int background_view_always = 2131230973;

        public static int bg_ad_btn_exit = 2131230974;

        public static int bg_ad_install_round_view_white_stroke = 2131230975;

        public static int bg_add_text_bottom_sheet = 2131230977;

        public static int bg_allow_btn = 2131230978;

        public static int bg_app_icon = 2131230979;

        public static int bg_app_shortcut_tile = 2131230980;

        public static int bg_bottom_rounded_black_transparent_8sdp = 2131230981;

        public static int bg_bottom_rounded_greycolor_3sdp = 2131230982;

        public static int bg_bottom_rounded_primarycolor_3sdp = 2131230983;

        public static int bg_btn_lang_native_install = 2131230984;

        public static int bg_button_ad_rounded = 2131230985;

        public static int bg_custom_excel_ripple5 = 2131230986;

        public static int bg_custom_other_ripple5 = 2131230987;

        public static int bg_custom_ppt_ripple5 = 2131230988;

        public static int bg_custom_primary_ripple5 = 2131230989;

        public static int bg_custom_primary_ripple5_file_option = 2131230990;

        public static int bg_custom_rounded_ripple5 = 2131230991;

        public static int bg_custom_text_ripple5 = 2131230992;

        public static int bg_custom_word_ripple5 = 2131230993;

        public static int bg_dialog_locales = 2131230994;

        public static int bg_drag_handle = 2131230995;

        public static int bg_drawer_premium_layout = 2131230996;

        public static int bg_drawer_premium_layout_rtl = 2131230997;

        public static int bg_edit_text = 2131230998;

        public static int bg_edit_text_error = 2131230999;

        public static int bg_editext_underline = 2131231000;

        public static int bg_et_search = 2131231001;

        public static int bg_eye_protect = 2131231002;

        public static int bg_eye_protect_day = 2131231003;

        public static int bg_eye_protect_night = 2131231004;

        public static int bg_eye_protect_selected_day = 2131231005;

        public static int bg_eye_protect_selected_night = 2131231006;

        public static int bg_feedback = 2131231007;

        public static int bg_feedback_description = 2131231008;

        public static int bg_file_listing_normal = 2131231009;

        public static int bg_file_listing_selected = 2131231010;

        public static int bg_gallery_selection = 2131231011;

        public static int bg_go_btn_gradient = 2131231012;

        public static int bg_home_native_ad = 2131231013;

        public static int bg_install_btn_home = 2131231015;

        public static int bg_item_language_normal = 2131231016;

        public static int bg_item_language_selected = 2131231017;

        public static int bg_language_native_ad = 2131231018;

        public static int bg_main_screen_excel_reader = 2131231019;

        public static int bg_main_screen_other_files = 2131231020;

        public static int bg_main_screen_ppt_reader = 2131231021;

        public static int bg_main_screen_word_reader = 2131231022;

        public static int bg_manage_limited_access = 2131231023;

        public static int bg_ms_fab_add = 2131231024;

        public static int bg_multiple = 2131231025;

        public static int bg_orientation_mode = 2131231026;

        public static int bg_orientation_mode_day = 2131231027;

        public static int bg_orientation_mode_night = 2131231028;

        public static int bg_orientation_mode_vertical_day = 2131231029;

        public static int bg_orientation_vertical_night = 2131231030;

        public static int bg_permission_manager = 2131231031;

        public static int bg_permission_manager_red = 2131231032;

        public static int bg_phone_state_permission_card = 2131231033;

        public static int bg_premium_banner = 2131231034;

        public static int bg_primary_c25 = 2131231037;

        public static int bg_ripple_white_0dp = 2131231038;

        public static int bg_rocket = 2131231039;

        public static int bg_rocket_curve = 2131231040;

        public static int bg_round_share_create = 2131231042;

        public static int bg_round_transparent_grey_s3 = 2131231043;

        public static int bg_round_transparent_s0_grey = 2131231044;

        public static int bg_round_transparent_s20 = 2131231045;

        public static int bg_round_transparent_s3 = 2131231046;

        public static int bg_round_transparent_s8 = 2131231047;

        public static int bg_round_transparent_s8_grey = 2131231048;

        public static int bg_round_transparent_st_grey_r10 = 2131231049;

        public static int bg_round_transparent_st_grey_s8 = 2131231050;

        public static int bg_round_view_ad = 2131231051;

        public static int bg_round_view_black_transparent = 2131231052;

        public static int bg_round_view_blue = 2131231053;

        public static int bg_round_view_gray = 2131231054;

        public static int bg_round_view_primary_dull_r25 = 2131231055;

        public static int bg_round_view_primary_r25 = 2131231056;

        public static int bg_round_view_primary_trans10_r5 = 2131231057;

        public static int bg_round_view_white_r5 = 2131231059;

        public static int bg_round_white_r5 = 2131231061;

        public static int bg_round_white_transparent_s20 = 2131231062;

        public static int bg_rounded_add_bookmark = 2131231063;

        public static int bg_rounded_black = 2131231064;

        public static int bg_rounded_black_60dp = 2131231065;

        public static int bg_rounded_black_selected = 2131231066;

        public static int bg_rounded_black_transparent = 2131231067;

        public static int bg_rounded_black_unselected = 2131231068;

        public static int bg_rounded_blue = 2131231069;

        public static int bg_rounded_blue_60dp = 2131231070;

        public static int bg_rounded_blue_selected = 2131231071;

        public static int bg_rounded_blue_unselected = 2131231072;

        public static int bg_rounded_cancel = 2131231073;

        public static int bg_rounded_checkable = 2131231074;

        public static int bg_rounded_clear = 2131231075;

        public static int bg_rounded_convert_detail = 2131231076;

        public static int bg_rounded_delete_bookmark = 2131231077;

        public static int bg_rounded_fab_add_white = 2131231078;

        public static int bg_rounded_green = 2131231079;

        public static int bg_rounded_green_selected = 2131231080;

        public static int bg_rounded_green_unselected = 2131231081;

        public static int bg_rounded_grey_20sdp = 2131231082;

        public static int bg_rounded_orange = 2131231083;

        public static int bg_rounded_orange_selected = 2131231084;

        public static int bg_rounded_orange_unselected = 2131231085;

        public static int bg_rounded_primary_color_60dp = 2131231086;

        public static int bg_rounded_primary_color_83dp = 2131231087;

        public static int bg_rounded_purple = 2131231089;

        public static int bg_rounded_purple_selected = 2131231090;

        public static int bg_rounded_purple_unselected = 2131231091;

        public static int bg_rounded_red = 2131231092;

        public static int bg_rounded_red_selected = 2131231093;

        public static int bg_rounded_red_unselected = 2131231094;

        public static int bg_rounded_sea_green = 2131231095;

        public static int bg_rounded_sea_green_selected = 2131231096;

        public static int bg_rounded_sea_green_unselected = 2131231097;

        public static int bg_rounded_sky = 2131231098;

        public static int bg_rounded_sky_selected = 2131231099;

        public static int bg_rounded_sky_unselected = 2131231100;

        public static int bg_rounded_success = 2131231101;

        public static int bg_rounded_white = 2131231102;

        public static int bg_rounded_white_selected = 2131231103;

        public static int bg_rounded_white_unselected = 2131231104;

        public static int bg_rounded_yellow = 2131231105;

        public static int bg_rounded_yellow_selected = 2131231106;

        public static int bg_rounded_yellow_unselected = 2131231107;

        public static int bg_search_file_types = 2131231110;

        public static int bg_search_file_types1 = 2131231111;

        public static int bg_search_file_types2 = 2131231112;

        public static int bg_search_file_types3 = 2131231113;

        public static int bg_search_file_types4 = 2131231114;

        public static int bg_search_file_types5 = 2131231115;

        public static int bg_search_file_types6 = 2131231116;

        public static int bg_search_file_types7 = 2131231117;

        public static int bg_search_item1 = 2131231118;

        public static int bg_search_item2 = 2131231119;

        public static int bg_search_item3 = 2131231120;

        public static int bg_search_item4 = 2131231121;

        public static int bg_search_item5 = 2131231122;

        public static int bg_search_item6 = 2131231123;

        public static int bg_search_item7 = 2131231124;

        public static int bg_search_unselecte_file_type = 2131231125;

        public static int bg_selection = 2131231126;

        public static int bg_selector_list_item_audio_accent = 2131231127;

        public static int bg_speak_progress = 2131231130;

        public static int bg_top_rounded_bottom_sheet_off_white = 2131231134;

        public static int bg_trasnsparent = 2131231135;

        public static int bg_tutorial_merge = 2131231136;

        public static int bg_version_bs = 2131231137;

        public static int bg_whats_new_bs = 2131231138;

        public static int bottom_dialog_background = 2131231145;

        public static int bottom_navigation_selector = 2131231146;

        public static int bottom_orientation_mode = 2131231147;

        public static int btn_bg = 2131231148;

        public static int btn_bg_manage_limited_access = 2131231149;

        public static int button_bg_sub = 2131231162;

        public static int check_box_drawable = 2131231170;

        public static int check_box_theme = 2131231171;

        public static int check_box_viewpager = 2131231172;

        public static int circle_ripple = 2131231173;

        public static int clear212608 = 2131231174;

        public static int cursor_color = 2131231255;

        public static int custom_rating = 2131231257;

        public static int dot = 2131231280;

        public static int drawable_et_cursor = 2131231283;

        public static int exit_ad_bg = 2131231288;

        public static int fast_scroll_thumb = 2131231384;

        public static int filters_bg_color = 2131231444;

        public static int ic_add_bookmark = 2131231475;

        public static int ic_add_button = 2131231476;

        public static int ic_add_date = 2131231477;

        public static int ic_add_more = 2131231478;

        public static int ic_add_text_edit = 2131231479;

        public static int ic_after_call_permissions_icon = 2131231480;

        public static int ic_after_purchase_top_image = 2131231481;

        public static int ic_arrow_down = 2131231483;

        public static int ic_arrow_drop_down = 2131231485;

        public static int ic_arrow_grey_view_pager = 2131231486;

        public static int ic_arrow_move_top = 2131231487;

        public static int ic_arrow_primary_view_pager = 2131231488;

        public static int ic_arrow_right = 2131231489;

        public static int ic_arrow_viewpager_left_blue = 2131231490;

        public static int ic_arrow_viewpager_left_gray = 2131231491;

        public static int ic_arrow_viewpager_right_blue = 2131231492;

        public static int ic_arrow_viewpager_right_gray = 2131231493;

        public static int ic_ascending_sorting = 2131231494;

        public static int ic_back_arrow = 2131231495;

        public static int ic_back_bottom_sheet = 2131231496;

        public static int ic_baseline_clear_24 = 2131231497;

        public static int ic_bg_premium_grid = 2131231498;

        public static int ic_blue_tick = 2131231499;

        public static int ic_bookamrk_selected = 2131232282;

        public static int ic_bookamrk_unselected = 2131232283;

        public static int ic_bookmark_fill = 2131231500;

        public static int ic_bookmarks = 2131231501;

        public static int ic_bookmarks_filled_bn = 2131231502;

        public static int ic_bookmarks_outlined = 2131231503;

        public static int ic_brightness = 2131231504;

        public static int ic_bullet_manage_access = 2131231505;

        public static int ic_cancel = 2131231512;

        public static int ic_checked = 2131231513;

        public static int ic_checked_18 = 2131231514;

        public static int ic_checked_language = 2131231515;

        public static int ic_clear_permission = 2131231518;

        public static int ic_clear_search = 2131231519;

        public static int ic_convert_to_pdf = 2131231521;

        public static int ic_convert_to_pdf_night = 2131231522;

        public static int ic_corrupt_pdf = 2131231523;

        public static int ic_crop = 2131231524;

        public static int ic_cross_player = 2131231525;

        public static int ic_crown_left = 2131231526;

        public static int ic_crown_right = 2131231527;

        public static int ic_cursor = 2131231528;

        public static int ic_dark_mode = 2131231529;

        public static int ic_dark_mode_bs = 2131231530;

        public static int ic_dark_mode_bs_day = 2131231531;

        public static int ic_dark_mode_bs_night = 2131231532;

        public static int ic_dark_mode_checkable = 2131231533;

        public static int ic_dark_mode_filled1 = 2131231534;

        public static int ic_dark_theme = 2131231535;

        public static int ic_date_created_sorting = 2131231536;

        public static int ic_default_app = 2131231537;

        public static int ic_delete = 2131231538;

        public static int ic_delete_bookmark = 2131231539;

        public static int ic_delete_pop_up = 2131231540;

        public static int ic_delete_selected_file = 2131231541;

        public static int ic_descending_sorting = 2131231542;

        public static int ic_docs = 2131231543;

        public static int ic_docs_permission = 2131231544;

        public static int ic_documents = 2131231545;

        public static int ic_documents_filled = 2131231546;

        public static int ic_documents_outlined = 2131231547;

        public static int ic_drawer = 2131231549;

        public static int ic_drawer_app_theme = 2131231550;

        public static int ic_drawer_crown = 2131231551;

        public static int ic_drawer_feedback = 2131231552;

        public static int ic_drawer_language = 2131231553;

        public static int ic_drawer_notification = 2131231554;

        public static int ic_drawer_open_licence = 2131231555;

        public static int ic_drawer_open_licence_new = 2131231556;

        public static int ic_drawer_privacy_policy = 2131231557;

        public static int ic_drawer_rate_us = 2131231558;

        public static int ic_drawer_share = 2131231559;

        public static int ic_drawer_show_thumbnail = 2131231560;

        public static int ic_dummy_filter = 2131231561;

        public static int ic_duplicate_selected_file = 2131231562;

        public static int ic_edit = 2131231563;

        public static int ic_excel_placeholder = 2131231564;

        public static int ic_expand = 2131231567;

        public static int ic_export_button = 2131231568;

        public static int ic_eye_protect = 2131231569;

        public static int ic_eye_protect_not_selected = 2131231570;

        public static int ic_eye_protect_selected = 2131231571;

        public static int ic_fav_filled = 2131231572;

        public static int ic_fav_outline = 2131231573;

        public static int ic_file_location = 2131231574;

        public static int ic_file_manager_drawer = 2131231575;

        public static int ic_file_ready_home = 2131231576;

        public static int ic_file_ready_pdf = 2131231577;

        public static int ic_file_size_sorting = 2131231578;

        public static int ic_filter = 2131231579;

        public static int ic_flag_arabic = 2131231580;

        public static int ic_flag_chinesee = 2131231581;

        public static int ic_flag_czech = 2131231582;

        public static int ic_flag_danish = 2131231583;

        public static int ic_flag_dutch = 2131231584;

        public static int ic_flag_english = 2131231585;

        public static int ic_flag_french = 2131231586;

        public static int ic_flag_german = 2131231587;

        public static int ic_flag_greek = 2131231588;

        public static int ic_flag_hebrew = 2131231589;

        public static int ic_flag_hindi = 2131231590;

        public static int ic_flag_indonesian = 2131231591;

        public static int ic_flag_italy = 2131231592;

        public static int ic_flag_japanese = 2131231593;

        public static int ic_flag_korean = 2131231594;

        public static int ic_flag_malay = 2131231595;

        public static int ic_flag_persian = 2131231596;

        public static int ic_flag_polish = 2131231597;

        public static int ic_flag_portueguse = 2131231598;

        public static int ic_flag_romaniann = 2131231599;

        public static int ic_flag_russia = 2131231600;

        public static int ic_flag_spanish = 2131231601;

        public static int ic_flag_thai = 2131231602;

        public static int ic_flag_turkish = 2131231603;

        public static int ic_flag_urdu = 2131231604;

        public static int ic_flag_uzbbek = 2131231605;

        public static int ic_flag_vietnamese = 2131231606;

        public static int ic_flip = 2131231607;

        public static int ic_folder = 2131231608;

        public static int ic_folder_permission = 2131231609;

        public static int ic_gallery_icon_permission = 2131231610;

        public static int ic_gmail = 2131231611;

        public static int ic_google_play = 2131231612;

        public static int ic_goto_page_bs = 2131231613;

        public static int ic_goto_page_bs_day = 2131231614;

        public static int ic_goto_page_bs_night = 2131231615;

        public static int ic_hand = 2131231616;

        public static int ic_horizontal = 2131231617;

        public static int ic_html = 2131231618;

        public static int ic_img_to_pdf_shortcut = 2131231619;

        public static int ic_intent_edit_pdf = 2131231620;

        public static int ic_intent_html2pdf = 2131231621;

        public static int ic_intent_json2pdf = 2131231622;

        public static int ic_intent_split = 2131231623;

        public static int ic_intent_txt2pdf = 2131231624;

        public static int ic_intent_xml2pdf = 2131231625;

        public static int ic_json = 2131231626;

        public static int ic_keep_screen_on = 2131231627;

        public static int ic_keep_screen_on_day = 2131231628;

        public static int ic_keep_screen_on_night = 2131231629;

        public static int ic_language_accent = 2131231631;

        public static int ic_launcher_app = 2131231632;

        public static int ic_light_theme = 2131231633;

        public static int ic_listing_file_option = 2131231634;

        public static int ic_locked_pdf = 2131231635;

        public static int ic_main_fav_filled = 2131231639;

        public static int ic_main_fav_outline = 2131231640;

        public static int ic_main_home_filled = 2131231641;

        public static int ic_main_home_outline = 2131231642;

        public static int ic_main_recent_filled = 2131231643;

        public static int ic_main_recent_outline = 2131231644;

        public static int ic_manager_permission = 2131231645;

        public static int ic_mark = 2131231646;

        public static int ic_merge_pdf_shortcut = 2131231647;

        public static int ic_merge_tutorial_notch_up = 2131231648;

        public static int ic_messenger = 2131231649;

        public static int ic_mirror = 2131231650;

        public static int ic_ms_excel_reader = 2131231652;

        public static int ic_ms_fab_add = 2131231653;

        public static int ic_ms_fab_add_blue = 2131231654;

        public static int ic_ms_other_files = 2131231655;

        public static int ic_ms_ppt_reader = 2131231656;

        public static int ic_ms_word_reader = 2131231657;

        public static int ic_new_feature = 2131231662;

        public static int ic_next_main_banner = 2131231663;

        public static int ic_no_search_result = 2131231664;

        public static int ic_option_delete = 2131231665;

        public static int ic_option_details = 2131231666;

        public static int ic_option_details_day = 2131231667;

        public static int ic_option_details_night = 2131231668;

        public static int ic_option_duplicate_file = 2131231669;

        public static int ic_option_edit_pdf = 2131231670;

        public static int ic_option_edit_pdf_day = 2131231671;

        public static int ic_option_edit_pdf_night = 2131231672;

        public static int ic_option_merge_pdf = 2131231673;

        public static int ic_option_merge_pdf_day = 2131231674;

        public static int ic_option_merge_pdf_night = 2131231675;

        public static int ic_option_print = 2131231676;

        public static int ic_option_remove_password = 2131231677;

        public static int ic_option_remove_recent = 2131231678;

        public static int ic_option_rename_pdf = 2131231679;

        public static int ic_option_set_password = 2131231680;

        public static int ic_option_share = 2131231681;

        public static int ic_option_share_day = 2131231682;

        public static int ic_option_share_night = 2131231683;

        public static int ic_option_shortcut_file = 2131231684;

        public static int ic_option_split_pdf = 2131231685;

        public static int ic_option_split_pdf_day = 2131231686;

        public static int ic_option_split_pdf_night = 2131231687;

        public static int ic_other_placeholder = 2131231689;

        public static int ic_outline_circle = 2131231690;

        public static int ic_overlay = 2131231691;

        public static int ic_page_by_page = 2131231692;

        public static int ic_page_by_page_bs = 2131231693;

        public static int ic_page_by_page_bs_day = 2131231694;

        public static int ic_page_by_page_bs_night = 2131231695;

        public static int ic_password_visibility = 2131231696;

        public static int ic_password_visibility_off = 2131231697;

        public static int ic_pause = 2131231698;

        public static int ic_pdf_always = 2131231699;

        public static int ic_pdf_placeholder = 2131231701;

        public static int ic_permission_dialog = 2131231703;

        public static int ic_permission_new = 2131231704;

        public static int ic_phone = 2131231705;

        public static int ic_play_bg = 2131231706;

        public static int ic_play_next = 2131231707;

        public static int ic_play_next_disbale = 2131231708;

        public static int ic_play_prev = 2131231709;

        public static int ic_play_prev_disable = 2131231710;

        public static int ic_powerpoint = 2131231711;

        public static int ic_ppt_placeholder = 2131231712;

        public static int ic_premium_bullet = 2131231714;

        public static int ic_premium_filled = 2131231715;

        public static int ic_premium_main_toolbar = 2131231716;

        public static int ic_rate_us_1__2star = 2131231720;

        public static int ic_rate_us_3_star = 2131231721;

        public static int ic_rate_us_4_star = 2131231722;

        public static int ic_rate_us_arrow = 2131231723;

        public static int ic_rate_us_default = 2131231724;

        public static int ic_rate_us_filled = 2131231725;

        public static int ic_rate_us_unfilled = 2131231726;

        public static int ic_recents = 2131231727;

        public static int ic_recents_filled = 2131231728;

        public static int ic_recents_outlined = 2131231729;

        public static int ic_remove_item = 2131231730;

        public static int ic_remove_selected = 2131231731;

        public static int ic_rename_file = 2131231732;

        public static int ic_rename_pdf_new = 2131231733;

        public static int ic_replay = 2131231734;

        public static int ic_rotate_left = 2131231735;

        public static int ic_rotate_right = 2131231736;

        public static int ic_screen_rorate_one = 2131231742;

        public static int ic_search = 2131231743;

        public static int ic_select_all = 2131231745;

        public static int ic_share = 2131231746;

        public static int ic_share_selected_file = 2131231747;

        public static int ic_signature = 2131231748;

        public static int ic_skype = 2131231749;

        public static int ic_sort_main = 2131231750;

        public static int ic_speaker = 2131231752;

        public static int ic_splash_bg = 2131231753;

        public static int ic_splash_icon = 2131231754;

        public static int ic_split = 2131231755;

        public static int ic_split_pdf_shortcut = 2131231756;

        public static int ic_star_filled = 2131231758;

        public static int ic_star_filled_bigger = 2131231759;

        public static int ic_star_unfilled = 2131231760;

        public static int ic_star_unfilled_yellow = 2131231761;

        public static int ic_subscription_forward = 2131231770;

        public static int ic_system_default = 2131231771;

        public static int ic_text = 2131231772;

        public static int ic_text_error = 2131231773;

        public static int ic_text_placeholder = 2131231774;

        public static int ic_tick = 2131231775;

        public static int ic_tick_check = 2131231776;

        public static int ic_tick_green = 2131231778;

        public static int ic_tick_grey = 2131231779;

        public static int ic_tick_icon = 2131231780;

        public static int ic_tools_main_edit_pdf = 2131231781;

        public static int ic_tools_main_image_to_pdf = 2131231782;

        public static int ic_tools_main_lock_pdf = 2131231783;

        public static int ic_tools_main_merge_pdf = 2131231784;

        public static int ic_tools_main_premium = 2131231785;

        public static int ic_tools_main_print_pdf = 2131231786;

        public static int ic_tools_main_split_pdf = 2131231787;

        public static int ic_tools_main_text_to_pdf = 2131231788;

        public static int ic_tools_main_unlock_pdf = 2131231789;

        public static int ic_txt_to_pdf_shortcut = 2131231790;

        public static int ic_unchecked = 2131231791;

        public static int ic_unchecked_language = 2131231792;

        public static int ic_unchecked_list_18 = 2131231793;

        public static int ic_unchecked_white = 2131231794;

        public static int ic_unselect_all = 2131231795;

        public static int ic_update_cross = 2131231796;

        public static int ic_vertical = 2131231797;

        public static int ic_view_horizontal_bs = 2131231798;

        public static int ic_view_vertical_bs = 2131231799;

        public static int ic_volume_navigation = 2131231800;

        public static int ic_volume_navigation_day = 2131231801;

        public static int ic_volume_navigation_night = 2131231802;

        public static int ic_whatsapp = 2131231803;

        public static int ic_word_placeholder = 2131231804;

        public static int ic_xlsx = 2131231805;

        public static int ic_xml = 2131231806;

        public static int ic_zoom = 2131231807;

        public static int icon_bookmark = 2131231808;

        public static int icon_cancel = 2131231809;

        public static int icon_delete = 2131231810;

        public static int icon_edit = 2131231811;

        public static int icon_eye_protect = 2131231812;

        public static int icon_eye_protect_active = 2131231813;

        public static int icon_listen = 2131231814;

        public static int icon_lock = 2131231815;

        public static int icon_page = 2131231816;

        public static int icon_pause = 2131231817;

        public static int icon_play = 2131231818;

        public static int icon_replay = 2131231819;

        public static int iv_welcome_bg = 2131231839;

        public static int main_doc_image = 2131231853;

        public static int main_fav_selector = 2131231854;

        public static int main_home_selector = 2131231855;

        public static int main_recent_selector = 2131231856;

        public static int main_shape_one = 2131231857;

        public static int main_shape_two = 2131231858;

        public static int multiple_empty = 2131232152;

        public static int next = 2131232156;

        public static int onboarding_gradient_overlay = 2131232172;

        public static int pause6266440 = 2131232174;

        public static int play_6266440__1_ = 2131232175;

        public static int player_selector = 2131232176;

        public static int previous = 2131232211;

        public static int rating_rounded_bg = 2131232212;

        public static int recangle_black_with_corner = 2131232214;

        public static int replay_6266442 = 2131232215;

        public static int ripple_rounded_transparent = 2131232216;

        public static int ripple_rounded_transparent_dark = 2131232217;

        public static int rounded_added = 2131232218;

        public static int rounded_bookmark = 2131232219;

        public static int rounded_corner_shape_beta = 2131232220;

        public static int rounded_corner_shape_permission = 2131232222;

        public static int rounded_corner_shape_permission_manager = 2131232223;

        public static int rounded_corner_shape_red = 2131232224;

        public static int rounded_corner_shape_speed = 2131232225;

        public static int rounded_tab_indicator = 2131232231;

        public static int splash_launch_icon = 2131232235;

        public static int statusbar_bg = 2131232238;

        public static int sticker_transparent_background = 2131232239;

        public static int switch_thumb = 2131232240;

        public static int switch_track = 2131232241;

        public static int switch_track_dark = 2131232242;

        public static int switch_track_light = 2131232243;

        public static int tools_text_ripple = 2131232278;

        public static int top_rounded_dark_bg = 2131232281;

        private drawable() {
        }
    }

    public static final class font {

        public static int jakarta_sans_bold = 2131296257;

        public static int jakarta_sans_extra_bold = 2131296258;

        public static int jakarta_sans_medium = 2131296259;

        public static int jakarta_sans_regular = 2131296260;

        public static int jakarta_sans_semi_bold = 2131296261;

        private font() {
        }
    }

    public static final class id {

        public static int adAppIconHolder = 2131361874;

        public static int ad_advertiser = 2131361882;

        public static int ad_media = 2131361889;

        public static int add_bookmarks = 2131361897;

        public static int adtextHolder = 2131361900;

        public static int animCrown = 2131361916;

        public static int animNoAds = 2131361917;

        public static int backgroundCurveImg = 2131361954;

        public static int backgroundImg = 2131361955;

        public static int backgroundPlaceholder = 2131361956;

        public static int bannerAd = 2131361957;

        public static int barrier = 2131361962;

        public static int bgDim = 2131361969;

        public static int bgInstall = 2131361970;

        public static int bookmark_value = 2131361982;

        public static int bottomBarCounter = 2131361984;

        public static int bottomNavMenuBookmarks = 2131361986;

        public static int bottomNavMenuDocs = 2131361987;

        public static int bottomNavMenuRecent = 2131361988;

        public static int bottom_flow = 2131361989;

        public static int bottom_navigation = 2131361990;

        public static int btn = 2131362001;

        public static int btnAllow = 2131362002;

        public static int btnCancel = 2131362003;

        public static int btnOk = 2131362005;

        public static int btnOrientation = 2131362006;

        public static int btnRedirection = 2131362007;

        public static int btnRedirection1 = 2131362008;

        public static int btnSubscribe = 2131362010;

        public static int btn_add = 2131362011;

        public static int btn_added = 2131362012;

        public static int btn_okay = 2131362013;

        public static int btn_tap_again = 2131362015;

        public static int buttonContinue = 2131362020;

        public static int cancel = 2131362038;

        public static int cancel_page_dialog_id = 2131362041;

        public static int card = 2131362042;

        public static int cardFileImage = 2131362043;

        public static int cbApplyToAll = 2131362046;

        public static int cbSelected = 2131362047;

        public static int cbSelection = 2131362048;

        public static int cbShowPassword = 2131362049;

        public static int cb_selection = 2131362051;

        public static int cg_feedback = 2131362057;

        public static int chip_add_features = 2131362067;

        public static int chip_bugs_crashes = 2131362068;

        public static int chip_file_cant_opened = 2131362069;

        public static int chip_improve_ui = 2131362070;

        public static int chip_large_file_size = 2131362071;

        public static int chip_other_suggestions = 2131362072;

        public static int chip_slow_app_response = 2131362073;

        public static int chip_tips_tutorials = 2131362074;

        public static int circularProgressBar = 2131362077;

        public static int clAds = 2131362078;

        public static int clAppTheme = 2131362080;

        public static int clBottom = 2131362081;

        public static int clChooseColor = 2131362082;

        public static int clDarkMode = 2131362083;

        public static int clEditPdf = 2131362084;

        public static int clFileDetails = 2131362085;

        public static int clFileManager = 2131362086;

        public static int clHome = 2131362087;

        public static int clLanguage = 2131362088;

        public static int clMain = 2131362089;

        public static int clMergePdf = 2131362090;

        public static int clMonthlyPlan = 2131362092;

        public static int clMore = 2131362094;

        public static int clNativeAds = 2131362095;

        public static int clOffice = 2131363772;

        public static int clOrientation = 2131362096;

        public static int clPageByPage = 2131362097;

        public static int clPageNavigation = 2131362098;

        public static int clPremiumView = 2131362099;

        public static int clPricing = 2131362101;

        public static int clScreenOn = 2131362102;

        public static int clSplitPdf = 2131362103;

        public static int clTop = 2131362105;

        public static int clViewPagerNumbering = 2131362106;

        public static int clYearlyPlan = 2131362107;

        public static int cl_main_pdf_banner = 2131362109;

        public static int cl_ms_excel_reader = 2131362110;

        public static int cl_ms_other_files = 2131362111;

        public static int cl_ms_ppt_reader = 2131362112;

        public static int cl_ms_word_reader = 2131362113;

        public static int color_overlay = 2131362130;

        public static int container_shortcut = 2131362150;

        public static int crossImg = 2131362161;

        public static int cvFileManager = 2131362166;

        public static int cvMain = 2131362168;

        public static int cvPremiumView = 2131362169;

        public static int delete = 2131362181;

        public static int desc = 2131362184;

        public static int divider = 2131362220;

        public static int dividerLeft = 2131362221;

        public static int dividerRight = 2131362222;

        public static int dots_indicator = 2131362226;

        public static int drawerLayout = 2131362235;

        public static int dummy_view = 2131362237;

        public static int etFilename = 2131362270;

        public static int etInput = 2131362271;

        public static int etPassword = 2131362272;

        public static int etText = 2131362273;

        public static int etTypePassword = 2131362274;

        public static int et_description = 2131362275;

        public static int et_search = 2131362276;

        public static int feature1 = 2131362341;

        public static int feature2 = 2131362342;

        public static int feature3 = 2131362343;

        public static int feature4 = 2131362344;

        public static int featureBlock = 2131362345;

        public static int fl = 2131362361;

        public static int flAd = 2131362362;

        public static int flListingTopBanner = 2131362363;

        public static int flMainScreenBannerBottom = 2131362364;

        public static int flSelection = 2131362365;

        public static int footer = 2131362368;

        public static int fragment_all = 2131362372;

        public static int fragment_excel = 2131362374;

        public static int fragment_other = 2131362375;

        public static int fragment_pdf = 2131362376;

        public static int fragment_ppt = 2131362377;

        public static int fragment_text = 2131362378;

        public static int fragment_word = 2131362379;

        public static int full_image = 2131362381;

        public static int glButtonDivider = 2131362390;

        public static int glEnd = 2131362392;

        public static int glStart = 2131362395;

        public static int gl_end = 2131362396;

        public static int gl_start = 2131362397;

        public static int go_page_dialog_id = 2131362399;

        public static int groupAddMore = 2131362403;

        public static int groupArrows = 2131362404;

        public static int groupBestRating = 2131362405;

        public static int groupBookmark = 2131362406;

        public static int groupCollapsed = 2131362407;

        public static int groupInfo = 2131362408;

        public static int groupManageLimitedAccess = 2131362410;

        public static int groupNoBookmark = 2131362411;

        public static int groupProgress = 2131362412;

        public static int groupSignatureText = 2131362413;

        public static int group_file_move_options = 2131362416;

        public static int group_file_read_options = 2131362417;

        public static int group_password = 2131362418;

        public static int group_reader_sheet = 2131362419;

        public static int group_recent_searches = 2131362420;

        public static int group_recently_added = 2131362421;

        public static int group_regular_title = 2131362422;

        public static int group_selection_options = 2131362423;

        public static int group_top = 2131362424;

        public static int guideline1 = 2131362427;

        public static int header = 2131362429;

        public static int hsTools = 2131362441;

        public static int hs_file_type = 2131362442;

        public static int ilCustomDrawer = 2131362497;

        public static int ilMainScreen = 2131362498;

        public static int image = 2131362499;

        public static int imageAd = 2131362500;

        public static int imageViewMain = 2131362502;

        public static int img_multiple = 2131362510;

        public static int includedAdLayout = 2131362513;

        public static int includedAdmobLayout = 2131362514;

        public static int includedAdmobLayoutNew = 2131362515;

        public static int includedBottomSheetLayout = 2131362516;

        public static int includedFileManager = 2131362517;

        public static int includedMessageLayout = 2131362518;

        public static int includedNoFilesLayout = 2131362519;

        public static int includedPermissionLayout = 2131362520;

        public static int includedProgressLayout = 2131362521;

        public static int includedShareLayout = 2131362522;

        public static int includedShimmerLayout = 2131362523;

        public static int includedShimmerLayoutNew = 2131362524;

        public static int includedToolbarLayout = 2131362525;

        public static int iv = 2131362567;

        public static int ivAction = 2131362568;

        public static int ivAdImg = 2131362569;

        public static int ivAdd = 2131362570;

        public static int ivAlertImage = 2131362571;

        public static int ivAppLogo = 2131362572;

        public static int ivAppTheme = 2131362573;

        public static int ivBack = 2131362574;

        public static int ivBlackColor = 2131362578;

        public static int ivBlueColor = 2131362579;

        public static int ivBookmark = 2131363773;

        public static int ivBulletPickMore = 2131362580;

        public static int ivBulletSettings = 2131362581;

        public static int ivCancel = 2131362582;

        public static int ivClear = 2131362583;

        public static int ivClearSearch = 2131362584;

        public static int ivClose = 2131362585;

        public static int ivCountryImage = 2131362586;

        public static int ivCrop = 2131362587;

        public static int ivCross = 2131362588;

        public static int ivCrownLeft = 2131362589;

        public static int ivCrownRight = 2131362590;

        public static int ivDarkMode = 2131362591;

        public static int ivDelete = 2131362592;

        public static int ivDescending = 2131362593;

        public static int ivDetails = 2131362594;

        public static int ivDialog = 2131362595;

        public static int ivDrawer = 2131362596;

        public static int ivDuplicate = 2131362597;

        public static int ivEdit = 2131362598;

        public static int ivEditName = 2131362599;

        public static int ivExpand = 2131362600;

        public static int ivExpandRecentSearches = 2131362601;

        public static int ivFav = 2131362602;

        public static int ivFileIcon = 2131362603;

        public static int ivFileImage = 2131362604;

        public static int ivFileLocation = 2131362605;

        public static int ivFileManager = 2131362606;

        public static int ivFileManger = 2131362607;

        public static int ivFileMangerForward = 2131362608;

        public static int ivFilter = 2131362609;

        public static int ivGooglePlay = 2131362610;

        public static int ivGreenColor = 2131362611;

        public static int ivHand = 2131362612;

        public static int ivHome = 2131362613;

        public static int ivIcon = 2131362614;

        public static int ivImage = 2131362615;

        public static int ivLanguage = 2131362616;

        public static int ivMainSubs = 2131362618;

        public static int ivMergePdf = 2131362619;

        public static int ivNameError = 2131362620;

        public static int ivNext = 2131362621;

        public static int ivOptions = 2131362622;

        public static int ivOrangeColor = 2131362623;

        public static int ivPageByPage = 2131362624;

        public static int ivPasswordError = 2131362625;

        public static int ivPdf = 2131362626;

        public static int ivPermission = 2131362627;

        public static int ivPlay = 2131362628;

        public static int ivPremium = 2131362629;

        public static int ivPrev = 2131362630;

        public static int ivPrevious = 2131362631;

        public static int ivPurpleColor = 2131362632;

        public static int ivRadioMonthly = 2131362633;

        public static int ivRadioYearly = 2131362636;

        public static int ivRedColor = 2131362639;

        public static int ivRemove = 2131362640;

        public static int ivRename = 2131362641;

        public static int ivReplay = 2131362642;

        public static int ivScreenOn = 2131362644;

        public static int ivScrollTop = 2131362645;

        public static int ivSeaGreenColor = 2131362646;

        public static int ivSearch = 2131362647;

        public static int ivSelectPdf = 2131362648;

        public static int ivSelectedImage = 2131362649;

        public static int ivSelectionToggle = 2131362650;

        public static int ivShare = 2131362651;

        public static int ivShowPassword = 2131362652;

        public static int ivSkyColor = 2131362653;

        public static int ivSort = 2131362654;

        public static int ivSplash = 2131362655;

        public static int ivSplitPdf = 2131362656;

        public static int ivTickAscending = 2131362659;

        public static int ivTickDateCreated = 2131362660;

        public static int ivTickFileName = 2131362661;

        public static int ivTickFileSize = 2131362662;

        public static int ivVolumeNavigation = 2131362664;

        public static int ivWhiteColor = 2131362665;

        public static int ivYellowColor = 2131362666;

        public static int iv_back = 2131362667;

        public static int iv_backward = 2131362668;

        public static int iv_bg = 2131362669;

        public static int iv_clear = 2131362670;

        public static int iv_close = 2131362671;

        public static int iv_fab_add = 2131362672;

        public static int iv_feedback = 2131362674;

        public static int iv_file_fav = 2131362675;

        public static int iv_file_icon = 2131362676;

        public static int iv_forward = 2131362677;

        public static int iv_ms_excel_reader = 2131362679;

        public static int iv_ms_other_files = 2131362680;

        public static int iv_ms_ppt_reader = 2131362681;

        public static int iv_ms_word_reader = 2131362682;

        public static int iv_next_main_banner = 2131362684;

        public static int iv_no_item_found = 2131362685;

        public static int iv_options = 2131362686;

        public static int iv_premium = 2131362687;

        public static int iv_rate_us_arrow = 2131362688;

        public static int iv_rate_us_bg = 2131362689;

        public static int iv_rate_us_top = 2131362690;

        public static int iv_reader_sheet = 2131362691;

        public static int iv_search = 2131362692;

        public static int iv_share = 2131362693;

        public static int iv_shortcut_icon = 2131362694;

        public static int iv_slider_start = 2131362695;

        public static int iv_top_bg = 2131362696;

        public static int labelBookmark = 2131362701;

        public static int label_audio = 2131362702;

        public static int label_bookmark = 2131362703;

        public static int label_deleteAll = 2131362704;

        public static int label_description = 2131362705;

        public static int label_eye_contact = 2131362706;

        public static int label_horizontal = 2131362707;

        public static int label_no = 2131362708;

        public static int lang_title = 2131362710;

        public static int languageAccent = 2131362711;

        public static int languageTickAnim = 2131362712;

        public static int layout = 2131362714;

        public static int layoutDarkTheme = 2131362715;

        public static int layoutDetails = 2131362716;

        public static int layoutFeatures = 2131362717;

        public static int layoutLightTheme = 2131362718;

        public static int layoutListing = 2131362719;

        public static int layoutNoFiles = 2131362720;

        public static int layoutProgress = 2131362721;

        public static int layoutScroll = 2131362722;

        public static int layoutSystemDefault = 2131362723;

        public static int listview = 2131362739;

        public static int llBgRateUs = 2131362742;

        public static int llNewConvert = 2131362745;

        public static int llParent = 2131362747;

        public static int ll_text = 2131362753;

        public static int loader = 2131362757;

        public static int lottie = 2131362760;

        public static int lottieAnimation = 2131362761;

        public static int lottieReadAloud = 2131362762;

        public static int mainCL = 2131362765;

        public static int mainContainer = 2131362766;

        public static int mainLayout = 2131362768;

        public static int mdAppbar = 2131362981;

        public static int mdBottomNav = 2131362982;

        public static int mdDivider = 2131362983;

        public static int md_hs_divider = 2131362984;

        public static int md_item = 2131362985;

        public static int navigation_view = 2131363055;

        public static int newTagBookMark = 2131363063;

        public static int newTagListen = 2131363064;

        public static int officeView = 2131363075;

        public static int ok_txt = 2131363080;

        public static int orderByDivider = 2131363100;

        public static int overlayContent = 2131363109;

        public static int pbPdfLoading = 2131363121;

        public static int pdfView = 2131363122;

        public static int playButton = 2131363130;

        public static int playNext = 2131363131;

        public static int playPrevious = 2131363132;

        public static int playerCancel = 2131363133;

        public static int playerLayout = 2131363134;

        public static int playerParentLayout = 2131363135;

        public static int playerView = 2131363136;

        public static int progressBar = 2131363192;

        public static int progressBarLoading = 2131363193;

        public static int progressConvertToPdf = 2131363194;

        public static int progressParent = 2131363195;

        public static int progress_bar = 2131363196;

        public static int progress_circular = 2131363197;

        public static int ratingBar = 2131363204;

        public static int rbAll = 2131363208;

        public static int rbExcel = 2131363209;

        public static int rbOther = 2131363210;

        public static int rbPPT = 2131363211;

        public static int rbPdf = 2131363212;

        public static int rbText = 2131363213;

        public static int rbWord = 2131363214;

        public static int recycler_view_shortcuts = 2131363219;

        public static int rename = 2131363220;

        public static int rgFileType = 2131363229;

        public static int richWebView = 2131363230;

        public static int rightHeader = 2131363774;

        public static int rlFile = 2131363237;

        public static int rlPricingContent = 2131363238;

        public static int rl_create_account = 2131363240;

        public static int rootBookMark = 2131363241;

        public static int rootView = 2131363242;

        public static int rvBookmark = 2131363247;

        public static int rvFiles = 2131363248;

        public static int rvFilters = 2131363249;

        public static int rvImages = 2131363250;

        public static int rv_languages = 2131363251;

        public static int sb_brightness = 2131363255;

        public static int scrollView = 2131363262;

        public static int search_dialog_page_no = 2131363273;

        public static int select = 2131363282;

        public static int select_language = 2131363284;

        public static int shimmer = 2131363290;

        public static int shimmerOpenPdf = 2131363291;

        public static int signaturePad = 2131363298;

        public static int sliderIndicator = 2131363303;

        public static int srlFiles = 2131363329;

        public static int stickerView = 2131363344;

        public static int subscription_container = 2131363351;

        public static int swDarkMode = 2131363356;

        public static int swNotification = 2131363357;

        public static int swPageByPage = 2131363358;

        public static int swPageNavigation = 2131363359;

        public static int swShowThumbnail = 2131363360;

        public static int sw_reader = 2131363361;

        public static int sw_screen_on = 2131363362;

        public static int tab_text = 2131363370;

        public static int tabs_listing = 2131363371;

        public static int textDescription = 2131363397;

        public static int textTitle = 2131363403;

        public static int textView2 = 2131363406;

        public static int thumbnail = 2131363421;

        public static int tick1 = 2131363422;

        public static int tick2 = 2131363423;

        public static int tick3 = 2131363424;

        public static int tick4 = 2131363425;

        public static int title = 2131363429;

        public static int title1 = 2131363430;

        public static int title2 = 2131363431;

        public static int toolbar = 2131363444;

        public static int toolbarFeedback = 2131363445;

        public static int toolbarFileReady = 2131363446;

        public static int toolbarOpenSourceLicenses = 2131363447;

        public static int toolbar_office = 2131363449;

        public static int toolbar_pdf = 2131363450;

        public static int topDivider = 2131363455;

        public static int tvAction = 2131363472;

        public static int tvActionCancel = 2131363473;

        public static int tvActionDone = 2131363474;

        public static int tvAdDesc = 2131363475;

        public static int tvAdIsLoading = 2131363476;

        public static int tvAdPrice = 2131363477;

        public static int tvAdRating = 2131363478;

        public static int tvAdTitle = 2131363479;

        public static int tvAddDate = 2131363481;

        public static int tvAddImage = 2131363482;

        public static int tvAddText = 2131363483;

        public static int tvAlbumSize = 2131363484;

        public static int tvAlbumTitle = 2131363485;

        public static int tvAlertDesc = 2131363486;

        public static int tvAlertTitle = 2131363487;

        public static int tvAllow = 2131363488;

        public static int tvAlways = 2131363489;

        public static int tvAppName = 2131363490;

        public static int tvAppTheme = 2131363491;

        public static int tvApply = 2131363492;

        public static int tvAscending = 2131363493;

        public static int tvBookmark = 2131363494;

        public static int tvCancel = 2131363495;

        public static int tvClear = 2131363496;

        public static int tvClickSetDefault = 2131363497;

        public static int tvContainsAds = 2131363498;

        public static int tvConvertSuccess = 2131363499;

        public static int tvConvertToPdf = 2131363500;

        public static int tvCount = 2131363501;

        public static int tvCountView = 2131363502;

        public static int tvDarkMode = 2131363503;

        public static int tvDateCreated = 2131363504;

        public static int tvDelete = 2131363505;

        public static int tvDeleteFile = 2131363506;

        public static int tvDescSub = 2131363507;

        public static int tvDescending = 2131363508;

        public static int tvDescription = 2131363509;

        public static int tvDetails = 2131363510;

        public static int tvDetailsDesc = 2131363511;

        public static int tvDialogDesc = 2131363512;

        public static int tvDialogTitle = 2131363513;

        public static int tvDone = 2131363514;

        public static int tvDoneChanges = 2131363515;

        public static int tvDuplicateFile = 2131363516;

        public static int tvEdit = 2131363517;

        public static int tvEditPdf = 2131363518;

        public static int tvEnterPassword = 2131363519;

        public static int tvExit = 2131363521;

        public static int tvEyeProtect = 2131363522;

        public static int tvFeatureOne = 2131363523;

        public static int tvFeatureTwo = 2131363524;

        public static int tvFeedbackSuggestion = 2131363525;

        public static int tvFileDate = 2131363526;

        public static int tvFileDetails = 2131363527;

        public static int tvFileManager = 2131363528;

        public static int tvFileManagerDesc = 2131363529;

        public static int tvFileName = 2131363530;

        public static int tvFileNameTitle = 2131363531;

        public static int tvFilePath = 2131363532;

        public static int tvFileSize = 2131363533;

        public static int tvFilename = 2131363534;

        public static int tvGeneral = 2131363535;

        public static int tvGmail = 2131363536;

        public static int tvGoPro = 2131363537;

        public static int tvGoToSetting = 2131363538;

        public static int tvGotoPage = 2131363539;

        public static int tvHeading = 2131363540;

        public static int tvImageNumber = 2131363541;

        public static int tvImages = 2131363542;

        public static int tvImpNote = 2131363543;

        public static int tvImport = 2131363544;

        public static int tvLanguage = 2131363545;

        public static int tvLanguageCode = 2131363546;

        public static int tvLanguageName = 2131363547;

        public static int tvLastModified = 2131363548;

        public static int tvLastModifiedTitle = 2131363549;

        public static int tvLicenseText = 2131363550;

        public static int tvLimitedAccessDesc = 2131363551;

        public static int tvManageAccessSheetTitle = 2131363552;

        public static int tvManageLimitedAccess = 2131363553;

        public static int tvMergePdf = 2131363556;

        public static int tvMergePdfDesc = 2131363557;

        public static int tvMessenger = 2131363558;

        public static int tvMirror = 2131363559;

        public static int tvMonthlyPrice = 2131363561;

        public static int tvMonthlyTitle = 2131363562;

        public static int tvName = 2131363563;

        public static int tvNameError = 2131363564;

        public static int tvNewConvert = 2131363566;

        public static int tvNewUpdate = 2131363567;

        public static int tvNotification = 2131363568;

        public static int tvNotificationDesc = 2131363569;

        public static int tvNotificationTitle = 2131363570;

        public static int tvNumber = 2131363571;

        public static int tvNumberOfPages = 2131363572;

        public static int tvOK = 2131363573;

        public static int tvOpenManager = 2131363574;

        public static int tvOpenPdf = 2131363575;

        public static int tvOpenSourceLicenses = 2131363576;

        public static int tvOr = 2131363577;

        public static int tvOrderBy = 2131363578;

        public static int tvOrientationView = 2131363579;

        public static int tvOthers = 2131363580;

        public static int tvPageByPage = 2131363581;

        public static int tvPageByPageDesc = 2131363582;

        public static int tvPageNavigation = 2131363583;

        public static int tvPageNavigationDesc = 2131363584;

        public static int tvPasswordError = 2131363585;

        public static int tvPasswordTitle = 2131363586;

        public static int tvPath = 2131363587;

        public static int tvPdfAlways = 2131363588;

        public static int tvPdfName = 2131363589;

        public static int tvPickMore = 2131363590;

        public static int tvPickMoreDesc = 2131363591;

        public static int tvPrice = 2131363592;

        public static int tvPrintPdf = 2131363597;

        public static int tvPrivacyPolicy = 2131363598;

        public static int tvProgressMessage = 2131363599;

        public static int tvRateUs = 2131363600;

        public static int tvRecentSearches = 2131363601;

        public static int tvRemoveFromRecent = 2131363602;

        public static int tvRenamePdf = 2131363603;

        public static int tvRotateLeft = 2131363604;

        public static int tvRotateRight = 2131363605;

        public static int tvSaveYearly = 2131363607;

        public static int tvScreenLightAlways = 2131363608;

        public static int tvScreenOn = 2131363609;

        public static int tvSelect = 2131363611;

        public static int tvSelectedItemCount = 2131363612;

        public static int tvSelectedLanguage = 2131363613;

        public static int tvSelectedTheme = 2131363614;

        public static int tvSet = 2131363615;

        public static int tvSetPassword = 2131363616;

        public static int tvSetSpeed = 2131363617;

        public static int tvSettingDesc = 2131363618;

        public static int tvSettings = 2131363619;

        public static int tvSettingsSteps = 2131363620;

        public static int tvShare = 2131363621;

        public static int tvShareFile = 2131363622;

        public static int tvShareWith = 2131363623;

        public static int tvShortcutFile = 2131363624;

        public static int tvShowThumbnail = 2131363625;

        public static int tvSignature = 2131363626;

        public static int tvSignatureSubtitle = 2131363627;

        public static int tvSignatureTitle = 2131363628;

        public static int tvSize = 2131363629;

        public static int tvSkype = 2131363630;

        public static int tvSlogan = 2131363631;

        public static int tvSortBy = 2131363632;

        public static int tvSplitPdf = 2131363633;

        public static int tvSplitPdfDesc = 2131363634;

        public static int tvStoragePathTitle = 2131363635;

        public static int tvSubTitle = 2131363638;

        public static int tvTapToEdit = 2131363643;

        public static int tvTerms = 2131363644;

        public static int tvTitle = 2131363645;

        public static int tvTitlePdf = 2131363646;

        public static int tvTitleReader = 2131363647;

        public static int tvToPremium = 2131363648;

        public static int tvToggleToEnable = 2131363649;

        public static int tvToolsMainImageToPdf = 2131363650;

        public static int tvToolsMainLock = 2131363651;

        public static int tvToolsMainPremium = 2131363652;

        public static int tvToolsMainPrintPdf = 2131363653;

        public static int tvToolsMainTextToPdf = 2131363654;

        public static int tvToolsMainUnlock = 2131363655;

        public static int tvUnlockPremium = 2131363656;

        public static int tvUpgrade = 2131363657;

        public static int tvViewHorizontal = 2131363658;

        public static int tvWhatsapp = 2131363659;

        public static int tvYearlyPrice = 2131363660;

        public static int tvYearlyTitle = 2131363661;

        public static int tvYes = 2131363662;

        public static int tv_brightness_title = 2131363668;

        public static int tv_convert_to_pdf = 2131363670;

        public static int tv_description = 2131363671;

        public static int tv_description_title = 2131363672;

        public static int tv_done = 2131363673;

        public static int tv_edit_pdf = 2131363674;

        public static int tv_excel_count = 2131363675;

        public static int tv_feedback_description = 2131363676;

        public static int tv_file_name = 2131363677;

        public static int tv_file_path = 2131363678;

        public static int tv_files_count = 2131363679;

        public static int tv_live_edge_desc = 2131363680;

        public static int tv_merge_pdf = 2131363682;

        public static int tv_ms_excel_reader = 2131363684;

        public static int tv_ms_other_files = 2131363685;

        public static int tv_ms_ppt_reader = 2131363686;

        public static int tv_ms_word_reader = 2131363687;

        public static int tv_negative = 2131363688;

        public static int tv_no = 2131363690;

        public static int tv_no_item_found = 2131363692;

        public static int tv_other_docs = 2131363693;

        public static int tv_other_files_count = 2131363694;

        public static int tv_password = 2131363695;

        public static int tv_positive = 2131363696;

        public static int tv_ppt_count = 2131363697;

        public static int tv_rate_us_desc = 2131363698;

        public static int tv_rate_us_tagline = 2131363699;

        public static int tv_rate_us_title = 2131363700;

        public static int tv_recent_files = 2131363701;

        public static int tv_recently_added = 2131363702;

        public static int tv_send = 2131363706;

        public static int tv_split_pdf = 2131363710;

        public static int tv_title = 2131363712;

        public static int tv_title_pdf_reader = 2131363713;

        public static int tv_update_title = 2131363714;

        public static int tv_view_edit = 2131363715;

        public static int tv_word_count = 2131363716;

        public static int tv_yes = 2131363717;

        public static int unifiedAdView = 2131363722;

        public static int versionText = 2131363735;

        public static int view2 = 2131363743;

        public static int view3 = 2131363744;

        public static int view4 = 2131363745;

        public static int viewAnchor = 2131363746;

        public static int viewBgAdd = 2131363747;

        public static int viewBgLanguage = 2131363748;

        public static int viewManageLimitedAccess = 2131363749;

        public static int viewOptionSeparator = 2131363750;

        public static int viewPager = 2131363751;

        public static int viewPagerOnboarding = 2131363752;

        public static int viewSeparator = 2131363753;

        public static int viewShareStart = 2131363754;

        public static int viewSpeakProgress = 2131363755;

        public static int viewSwipe = 2131363756;

        public static int viewToolbar = 2131363757;

        public static int viewToolbarSearch = 2131363758;

        public static int viewTop = 2131363759;

        public static int viewTopDrawer = 2131363760;

        public static int view_background = 2131363761;

        public static int view_bg = 2131363762;

        public static int view_bottom = 2131363763;

        public static int view_divider = 2131363764;

        public static int view_pager = 2131363769;

        public static int view_pager2 = 2131363770;

        public static int view_separator = 2131363771;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_choose_file = 2131558428;

        public static int activity_convert_file = 2131558429;

        public static int activity_convert_to_pdf = 2131558430;

        public static int activity_default_transparent = 2131558432;

        public static int activity_feedback = 2131558433;

        public static int activity_file_ready = 2131558434;

        public static int activity_home = 2131558435;

        public static int activity_image_filters = 2131558436;

        public static int activity_image_gallery = 2131558437;

        public static int activity_image_text = 2131558438;

        public static int activity_image_texts = 2131558439;

        public static int activity_onboarding = 2131558440;

        public static int activity_open_source_licenses = 2131558441;

        public static int activity_paywall = 2131558442;

        public static int activity_pdf_selections = 2131558443;

        public static int activity_read_office_files = 2131558444;

        public static int activity_read_pdf_file = 2131558445;

        public static int activity_search = 2131558446;

        public static int activity_select_language = 2131558447;

        public static int activity_splash_latest = 2131558448;

        public static int activity_split_pdf_to_images = 2131558449;

        public static int activity_subscription = 2131558450;

        public static int custom_drawer_layout = 2131558526;

        public static int custom_snackbar = 2131558527;

        public static int exit_bottom_sheet_layout = 2131558559;

        public static int file_view_listing_ad_layout = 2131558577;

        public static int fragment_after_call_main_tab_new = 2131558579;

        public static int fragment_file_listing = 2131558580;

        public static int fragment_gallery_albums_sheet = 2131558581;

        public static int fragment_onboarding = 2131558582;

        public static int fragment_paywall_ui = 2131558583;

        public static int gallery_manage_access_bs = 2131558584;

        public static int home_ads_layout = 2131558585;

        public static int home_ads_layout_new = 2131558586;

        public static int image_thumbnail = 2131558600;

        public static int in_app_update_bottom_sheet = 2131558603;

        public static int item_app_shortcut = 2131558605;

        public static int item_app_shortcut_new = 2131558606;

        public static int item_app_theme = 2131558607;

        public static int item_bs_whats_new = 2131558608;

        public static int item_multiple_bookmark = 2131558609;

        public static int language_native_ad_layout = 2131558610;

        public static int layout_bottom_nav = 2131558611;

        public static int layout_bottom_sheet_audio_accent = 2131558612;

        public static int layout_bottom_sheet_listing = 2131558613;

        public static int layout_bottom_sheet_multiple_bookmark = 2131558614;

        public static int layout_bottom_sheet_permission = 2131558615;

        public static int layout_bottom_sheet_permission_lower_version = 2131558616;

        public static int layout_bottom_sheet_rate_us = 2131558617;

        public static int layout_bottom_sheet_reader = 2131558618;

        public static int layout_bottom_sheet_sorting = 2131558619;

        public static int layout_bottom_sheet_whats_new = 2131558620;

        public static int layout_convert_pdf_name_password = 2131558621;

        public static int layout_convert_to_pdf = 2131558622;

        public static int layout_delete_multiplebookmark = 2131558624;

        public static int layout_dialog_ad_loading = 2131558625;

        public static int layout_dialog_add_text = 2131558626;

        public static int layout_dialog_alert_message = 2131558627;

        public static int layout_dialog_change_page_pdf = 2131558628;

        public static int layout_dialog_choose_default_app = 2131558629;

        public static int layout_dialog_delete_file = 2131558630;

        public static int layout_dialog_file_info = 2131558631;

        public static int layout_dialog_full_screen_image = 2131558632;

        public static int layout_dialog_fullscreen = 2131558633;

        public static int layout_dialog_importing_images = 2131558634;

        public static int layout_dialog_input = 2131558635;

        public static int layout_dialog_language_selection = 2131558636;

        public static int layout_dialog_password = 2131558637;

        public static int layout_dialog_premium_purchased = 2131558638;

        public static int layout_dialog_rate_us = 2131558639;

        public static int layout_dialog_single_button = 2131558640;

        public static int layout_dialog_theme_selction = 2131558641;

        public static int layout_expanded_gallery = 2131558642;

        public static int layout_file_manager = 2131558643;

        public static int layout_fragment_list_progress = 2131558644;

        public static int layout_gallery_permission = 2131558645;

        public static int layout_generic_dialog = 2131558646;

        public static int layout_image = 2131558647;

        public static int layout_infinite_loading_dialog = 2131558648;

        public static int layout_item_albums = 2131558649;

        public static int layout_item_choose_file = 2131558650;

        public static int layout_item_convert_to_pdf_image = 2131558651;

        public static int layout_item_files_list = 2131558652;

        public static int layout_item_filter_image = 2131558653;

        public static int layout_item_re_order_image = 2131558654;

        public static int layout_item_selected_image = 2131558655;

        public static int layout_listing_ad = 2131558656;

        public static int layout_main_screen = 2131558657;

        public static int layout_native_ad_home = 2131558659;

        public static int layout_native_ad_language = 2131558660;

        public static int layout_native_ad_main_new = 2131558661;

        public static int layout_native_ad_new = 2131558663;

        public static int layout_no_item_found = 2131558664;

        public static int layout_permission = 2131558665;

        public static int layout_progress = 2131558666;

        public static int layout_reader_sheet_item = 2131558667;

        public static int layout_rearrange_merge = 2131558668;

        public static int layout_rename_bookmark = 2131558669;

        public static int layout_share_with = 2131558670;

        public static int layout_shimmer_home = 2131558674;

        public static int layout_shimmer_home_new = 2131558675;

        public static int layout_shimmer_language = 2131558676;

        public static int layout_shimmer_listing = 2131558677;

        public static int layout_subscription_bottom_sheet = 2131558679;

        public static int layout_text_to_speech_player = 2131558680;

        public static int layout_toolbar = 2131558681;

        public static int list_row_audio_accent = 2131558682;

        public static int list_row_dialog = 2131558683;

        public static int list_row_lang_dialog = 2131558684;

        public static int notifiction_custom_layout = 2131558836;

        public static int notifiction_custom_layout_r = 2131558837;

        public static int permission_setting_bs_layout = 2131558841;

        public static int shimmer_layout_native_ad_main_new = 2131558875;

        public static int shimmer_layout_native_ad_new = 2131558876;

        public static int tab_item = 2131558881;

        public static int toolbar_lib_page_count = 2131558883;

        public static int toolbar_orientation = 2131558884;

        private layout() {
        }
    }

    public static final class menu {

        public static int main_bottom_nav_menu = 2131689476;

        public static int menu_bottom_navigation = 2131689478;

        private menu() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 2131755008;

        private mipmap() {
        }
    }

    public static final class raw {

        public static int anim_bookmark_lite = 2131886080;

        public static int anim_crown_drawer = 2131886081;

        public static int anim_tts_dark = 2131886084;

        public static int anim_tts_light = 2131886085;

        public static int bookmark_animation_dark = 2131886087;

        public static int feedback = 2131886091;

        public static int language_tick_animation = 2131886096;

        public static int lottie_animation_splash = 2131886097;

        public static int lottie_convert_to_pdf = 2131886098;

        public static int onboarding_audio = 2131886105;

        public static int pdf_reader_option_1_720_1280 = 2131886106;

        public static int pdf_reader_option_1_720_1560 = 2131886107;

        public static int pdf_reader_option_2_720_1280 = 2131886108;

        public static int pdf_reader_option_2_720_1560 = 2131886109;

        public static int pdf_reader_option_3_720_1280 = 2131886110;

        public static int pdf_reader_option_3_720_1560 = 2131886111;

        public static int rocket_final = 2131886114;

        private raw() {
        }
    }

    public static final class string {

        public static int BUTTON_CANCEL = 2131951616;

        public static int BUTTON_OK = 2131951617;

        public static int DIALOG_CANNOT_ENCRYPTED_FILE = 2131951619;

        public static int DIALOG_ENCODING_TITLE = 2131951620;

        public static int DIALOG_ENTER_PASSWORD = 2131951621;

        public static int DIALOG_FIND_NOT_FOUND = 2131951622;

        public static int DIALOG_FIND_TO_BEGIN = 2131951623;

        public static int DIALOG_FIND_TO_END = 2131951624;

        public static int DIALOG_FORMAT_ERROR = 2131951625;

        public static int DIALOG_INSUFFICIENT_MEMORY = 2131951626;

        public static int DIALOG_LOADING = 2131951627;

        public static int DIALOG_OLD_DOCUMENT = 2131951628;

        public static int DIALOG_PARSE_ERROR = 2131951629;

        public static int DIALOG_PASSWORD_INCORRECT = 2131951630;

        public static int DIALOG_PDF_SEARCHING = 2131951631;

        public static int DIALOG_RTF_FILE = 2131951632;

        public static int DIALOG_SYSTEM_CRASH = 2131951633;

        public static int EXIT_SLIDESHOW = 2131951634;

        public static int InAppBillingId = 2131951635;

        public static int SD_CARD_ERROR = 2131951636;

        public static int SD_CARD_NOSPACELEFT = 2131951637;

        public static int SD_CARD_WRITEDENIED = 2131951638;

        public static int _1_select_pdf_reader_app = 2131951639;

        public static int _2_click_on_always_button = 2131951640;

        public static int _imagetopdf = 2131951641;

        public static int _texttopdf = 2131951642;

        public static int _wordtopdf = 2131951643;

        public static int access_and_manage_your_documents = 2131951673;

        public static int action_goto_setting = 2131951674;

        public static int action_manage = 2131951675;

        public static int action_settings = 2131951676;

        public static int adapty_api_key = 2131951683;

        public static int adapty_default_id = 2131951684;

        public static int adapty_loading_error = 2131951685;

        public static int add = 2131951686;

        public static int add_a_signature_to_your_document = 2131951687;

        public static int add_bookmark = 2131951688;

        public static int add_date = 2131951689;

        public static int add_features = 2131951690;

        public static int add_image = 2131951692;

        public static int add_text = 2131951693;

        public static int add_this_page = 2131951694;

        public static int added = 2131951695;

        public static int admob_app_id = 2131951697;

        public static int ads_free_experience = 2131951700;

        public static int all_images = 2131951702;

        public static int all_removed = 2131951703;

        public static int allow = 2131951704;

        public static int allow_access_to_gallery = 2131951705;

        public static int allow_pdf_to_access_your_files = 2131951706;

        public static int allow_pdf_to_access_your_files_from_settings = 2131951707;

        public static int always = 2131951708;

        public static int always_screen_light_on = 2131951709;

        public static int app_error_doc_readonly = 2131951712;

        public static int app_error_doc_readonly_continute = 2131951713;

        public static int app_name = 2131951714;

        public static int app_name_excel = 2131951715;

        public static int app_name_file = 2131951716;

        public static int app_name_html = 2131951717;

        public static int app_name_json = 2131951718;

        public static int app_name_ppt = 2131951719;

        public static int app_name_text = 2131951720;

        public static int app_name_word = 2131951721;

        public static int app_name_xml = 2131951722;

        public static int app_official_email_address = 2131951723;

        public static int app_privacy_policy_url = 2131951724;

        public static int app_share_link = 2131951731;

        public static int app_title = 2131951732;

        public static int apply_to_all = 2131951760;

        public static int applying_filter = 2131951761;

        public static int applying_to_all = 2131951762;

        public static int ascending = 2131951764;

        public static int beta = 2131951768;

        public static int bookmark = 2131951771;

        public static int bookmark_added = 2131951772;

        public static int bookmark_file = 2131951773;

        public static int bookmark_removed = 2131951774;

        public static int brightness = 2131951781;

        public static int bugs_crashes = 2131951782;

        public static int cancel = 2131951793;

        public static int cancel_anytime = 2131951794;

        public static int cannot_edit_pdf_with_more_than_100_pages = 2131951796;

        public static int change_accent = 2131951797;

        public static int clear = 2131951803;

        public static int click_on_always_button = 2131951805;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951809;

        public static int congratulation_pdf_reader_premium_version = 2131951996;

        public static int continue_now = 2131951997;

        public static int convert = 2131951999;

        public static int convert_to_pdf = 2131952000;

        public static int convert_to_pdf_successfully = 2131952001;

        public static int convert_your_document_to_pdf = 2131952002;

        public static int converting = 2131952003;

        public static int corrupted_pdf = 2131952006;

        public static int created_date = 2131952008;

        public static int crop = 2131952009;

        public static int decrypted_file = 2131952054;

        public static int default_app_desc = 2131952055;

        public static int default_app_subtitle = 2131952056;

        public static int default_congratulations = 2131952057;

        public static int default_web_client_id = 2131952060;

        public static int delete = 2131952062;

        public static int delete_all = 2131952063;

        public static int delete_bookmarks = 2131952064;

        public static int delete_confirm = 2131952065;

        public static int desc_manage_limited_access = 2131952066;

        public static int descending = 2131952067;

        public static int description = 2131952068;

        public static int details = 2131952069;

        public static int discard_changes = 2131952089;

        public static int discard_changes_description = 2131952090;

        public static int discard_selections = 2131952091;

        public static int discard_selections_description = 2131952092;

        public static int done = 2131952095;

        public static int drag_this_icon_to_easily_reorder_you_pdf_document = 2131952096;

        public static int due_to_system_restrictions = 2131952098;

        public static int duplicate_file_created_successfully = 2131952099;

        public static int duplicating_files_please_wait = 2131952100;

        public static int edit = 2131952118;

        public static int edit_pdf = 2131952119;

        public static int edit_text = 2131952120;

        public static int enable_protection = 2131952127;

        public static int encrypted_file = 2131952128;

        public static int enjoy_new_and_enhanced = 2131952129;

        public static int enjoy_new_version = 2131952130;

        public static int enter_text_here = 2131952131;

        public static int enter_your_feedback = 2131952132;

        public static int error_blocked_characters = 2131952134;

        public static int error_desc_corruptfile = 2131952135;

        public static int error_doc_corrupted = 2131952136;

        public static int error_empty_bookmark_name = 2131952137;

        public static int error_empty_file_exists = 2131952138;

        public static int error_empty_file_name = 2131952139;

        public static int error_enter_page = 2131952140;

        public static int error_file_open = 2131952141;

        public static int error_file_removed = 2131952142;

        public static int error_invalid_input = 2131952144;

        public static int error_invalid_purchase = 2131952145;

        public static int error_item_not_found = 2131952146;

        public static int error_no_app_available = 2131952147;

        public static int error_no_application = 2131952148;

        public static int error_no_browser = 2131952149;

        public static int error_no_files = 2131952150;

        public static int error_no_files_found = 2131952151;

        public static int error_no_files_selected = 2131952152;

        public static int error_page_not_found = 2131952153;

        public static int error_page_number = 2131952154;

        public static int error_page_range = 2131952155;

        public static int error_password_empty = 2131952156;

        public static int error_purchase_pending = 2131952157;

        public static int error_purchase_unknown = 2131952158;

        public static int excel_reader = 2131952160;

        public static int extract_text_please_wait = 2131952217;

        public static int eye_protect = 2131952218;

        public static int failed_to_fetch_file_details = 2131952221;

        public static int failed_to_fetch_files_please_try_again = 2131952222;

        public static int failed_to_lock_file = 2131952223;

        public static int failed_to_remove_password = 2131952224;

        public static int favourites = 2131952228;

        public static int feedback = 2131952231;

        public static int feedback_suggestion = 2131952232;

        public static int feel_the_boost = 2131952233;

        public static int file_access_error = 2131952234;

        public static int file_access_permission = 2131952235;

        public static int file_already_not_password_protected = 2131952236;

        public static int file_already_password_protected = 2131952237;

        public static int file_can_t_be_opened = 2131952238;

        public static int file_converted = 2131952239;

        public static int file_corrupted = 2131952240;

        public static int file_details = 2131952241;

        public static int file_is_already_password_protected = 2131952242;

        public static int file_is_not_password_protected = 2131952243;

        public static int file_is_now_password_protected = 2131952244;

        public static int file_is_unlocked = 2131952245;

        public static int file_manager = 2131952246;

        public static int file_name = 2131952248;

        public static int file_shortcut_already_exists = 2131952249;

        public static int file_size = 2131952250;

        public static int file_type = 2131952262;

        public static int filter = 2131952263;

        public static int firebase_database_url = 2131952264;

        public static int flip = 2131952265;

        public static int gallery_permission_desc = 2131952268;

        public static int gcm_defaultSenderId = 2131952269;

        public static int general = 2131952270;

        public static int gmail = 2131952271;

        public static int go = 2131952272;

        public static int go_text = 2131952274;

        public static int google_api_key = 2131952275;

        public static int google_app_id = 2131952276;

        public static int google_crash_reporting_api_key = 2131952277;

        public static int google_play_subscriptions_url = 2131952278;

        public static int google_storage_bucket = 2131952279;

        public static int got_it = 2131952280;

        public static int home = 2131952284;

        public static int horizontal = 2131952285;

        public static int image_to_pdf = 2131952298;

        public static int image_to_pdf_converter = 2131952299;

        public static int img_to_pdf = 2131952300;

        public static int import_ = 2131952301;

        public static int import_args = 2131952302;

        public static int importing_images = 2131952303;

        public static int improve_ui = 2131952304;

        public static int install = 2131952308;

        public static int is_password_protected = 2131952309;

        public static int keep = 2131952311;

        public static int language = 2131952312;

        public static int large_file_creating_issues = 2131952313;

        public static int large_file_issues = 2131952314;

        public static int last_modified = 2131952315;

        public static int leave_us_your_feedback = 2131952316;

        public static int limit_exceeded = 2131952318;

        public static int limited_permission_imp_note = 2131952319;

        public static int limited_permission_settings_desc = 2131952320;

        public static int listen = 2131952321;

        public static int loading_images = 2131952322;

        public static int loading_resources = 2131952323;

        public static int lock_or_unlock = 2131952328;

        public static int lock_pdf = 2131952329;

        public static int locking_pdf_please_wait = 2131952330;

        public static int long_click_on_any_item_to_select = 2131952331;

        public static int main_screen_files_count = 2131952412;

        public static int manage_access = 2131952413;

        public static int manage_subscriptions = 2131952414;

        public static int merge_pdf = 2131952486;

        public static int merge_pdf_files_into_one = 2131952487;

        public static int merging = 2131952488;

        public static int messenger = 2131952489;

        public static int mirror = 2131952491;

        public static int much_appreciated = 2131952594;

        public static int multipleBookmarkDesc = 2131952595;

        public static int multipleBookmarkPages = 2131952596;

        public static int navigation_drawer_close = 2131952602;

        public static int navigation_drawer_open = 2131952603;

        public static int network_error = 2131952605;

        public static int new_convert = 2131952606;

        public static int new_create = 2131952607;

        public static int new_file_description = 2131952608;

        public static int new_merge = 2131952609;

        public static int new_split = 2131952610;

        public static int new_update = 2131952611;

        public static int new_version_ready = 2131952612;

        public static int no_audio_available = 2131952614;

        public static int no_bookmark = 2131952615;

        public static int no_bookmark_description = 2131952616;

        public static int no_bookmark_page = 2131952617;

        public static int no_internet = 2131952619;

        public static int no_more_pages = 2131952621;

        public static int no_recent = 2131952622;

        public static int no_recent_searches_yet = 2131952623;

        public static int no_results_found = 2131952625;

        public static int no_search_results_desc = 2131952626;

        public static int not_supported = 2131952630;

        public static int notification = 2131952631;

        public static int offer_your_full_access_on_all_feature_without_ads = 2131952638;

        public static int oh_no = 2131952647;

        public static int oh_we_re_sorry = 2131952648;

        public static int ok = 2131952649;

        public static int onb_subtitle_1 = 2131952652;

        public static int onb_subtitle_2 = 2131952653;

        public static int onb_subtitle_3 = 2131952654;

        public static int onb_title_1 = 2131952655;

        public static int onb_title_2 = 2131952656;

        public static int onb_title_3 = 2131952657;

        public static int one_app_for_all_documents = 2131952658;

        public static int only_first_100_images_will_be_selected = 2131952659;

        public static int only_first_10_files_will_be_selected = 2131952660;

        public static int open_pdf = 2131952664;

        public static int optimizing_images = 2131952669;

        public static int or = 2131952670;

        public static int order_by = 2131952671;

        public static int other_documents = 2131952673;

        public static int other_files = 2131952674;

        public static int other_suggestions = 2131952675;

        public static int page = 2131952676;

        public static int page_number = 2131952677;

        public static int password = 2131952678;

        public static int password_should_be_min_4_char = 2131952679;

        public static int path = 2131952681;

        public static int pdf = 2131952687;

        public static int pdf_file_name = 2131952688;

        public static int pdf_not_loaded_please_wait = 2131952689;

        public static int pdf_reader = 2131952690;

        public static int pdf_reader_home = 2131952691;

        public static int pdf_reader_splash = 2131952692;

        public static int pdf_size_exception = 2131952693;

        public static int pdf_tools = 2131952694;

        public static int per_month = 2131952695;

        public static int per_year = 2131952696;

        public static int permission_required_for_full_access = 2131952700;

        public static int permission_required_for_storage_access = 2131952701;

        public static int permission_required_to_view_files = 2131952702;

        public static int pick_more = 2131952708;

        public static int pick_more_permission_desc = 2131952709;

        public static int please_choose_at_least_one_image = 2131952712;

        public static int please_choose_file_to_continue = 2131952713;

        public static int please_choose_more_files_to_continue = 2131952714;

        public static int please_enter_your_suggestion = 2131952715;

        public static int please_select_image = 2131952716;

        public static int please_wait_for_image_to_be_loaded = 2131952717;

        public static int please_write_something = 2131952718;

        public static int position = 2131952727;

        public static int ppt_reader = 2131952728;

        public static int premium = 2131952730;

        public static int preparing_files_for_merging = 2131952731;

        public static int preparing_image_for_cropping = 2131952732;

        public static int preparing_images = 2131952733;

        public static int preparing_pdf = 2131952734;

        public static int preparing_split_pages = 2131952735;

        public static int print = 2131952736;

        public static int print_pdf = 2131952737;

        public static int print_unavailable = 2131952738;

        public static int print_unavailable_desc = 2131952739;

        public static int processing_file = 2131952741;

        public static int project_id = 2131952742;

        public static int rate_pdf_reader = 2131952745;

        public static int rate_us_on_google_play = 2131952746;

        public static int rate_your_experience = 2131952747;

        public static int re_order = 2131952748;

        public static int readAloud = 2131952749;

        public static int readAloudDesc = 2131952750;

        public static int read_xlsx_docx = 2131952752;

        public static int reader = 2131952753;

        public static int reading = 2131952754;

        public static int rearrange_pdf = 2131952755;

        public static int reason_why_need_all_files_permission = 2131952756;

        public static int recent_searches = 2131952757;

        public static int recently_added = 2131952758;

        public static int remove = 2131952759;

        public static int remove_all = 2131952761;

        public static int remove_bookmark = 2131952762;

        public static int remove_password = 2131952763;

        public static int removed_from_rececnt = 2131952764;

        public static int rename = 2131952765;

        public static int request_feature = 2131952767;

        public static int required_password = 2131952768;

        public static int restore_purchases_error = 2131952769;

        public static int restore_purchases_not_found = 2131952770;

        public static int restore_purchases_success = 2131952771;

        public static int rotate = 2131952781;

        public static int rotate_left = 2131952782;

        public static int rotate_right = 2131952783;

        public static int save_changes = 2131952792;

        public static int save_changes_description = 2131952793;

        public static int saving_images = 2131952794;

        public static int screen_on = 2131952795;

        public static int search_across_files = 2131952796;

        public static int search_documents = 2131952797;

        public static int select_images = 2131952802;

        public static int select_language = 2131952803;

        public static int select_pdf_file = 2131952804;

        public static int select_pdf_reader_app = 2131952805;

        public static int select_text_file = 2131952806;

        public static int select_word_file = 2131952808;

        public static int set = 2131952810;

        public static int set_as_default = 2131952811;

        public static int set_as_default_description = 2131952812;

        public static int set_default = 2131952813;

        public static int set_password = 2131952814;

        public static int settings_permissions_photos_videos = 2131952815;

        public static int share = 2131952816;

        public static int share_app = 2131952817;

        public static int share_desc = 2131952818;

        public static int share_this_document_via = 2131952819;

        public static int share_with = 2131952820;

        public static int shortcut_not_supported = 2131952822;

        public static int shortcuts = 2131952823;

        public static int show_thumbnail = 2131952824;

        public static int sign_here = 2131952827;

        public static int signature = 2131952828;

        public static int signature_can_t_be_empty = 2131952829;

        public static int signature_pdf = 2131952830;

        public static int singular_sdk_key = 2131952831;

        public static int singular_sdk_secret = 2131952832;

        public static int skype = 2131952836;

        public static int slow_app_response = 2131952837;

        public static int something_wrong_with_this_file = 2131952838;

        public static int sort_by = 2131952839;

        public static int speech = 2131952840;

        public static int split_one_page_pdf_alert = 2131952841;

        public static int split_pdf = 2131952842;

        public static int split_pdf_to_images = 2131952843;

        public static int split_range_alert = 2131952844;

        public static int splitting = 2131952845;

        public static int splitting_pdf_to_images = 2131952846;

        public static int storage_access_needed = 2131952855;

        public static int storage_access_needed_desc = 2131952856;

        public static int storage_path = 2131952857;

        public static int storage_permission_required = 2131952858;

        public static int submit = 2131952861;

        public static int support = 2131952873;

        public static int system_default = 2131952898;

        public static int tap = 2131952900;

        public static int tap_open_to_access_the_file_manager = 2131952902;

        public static int tap_to_edit_pdf = 2131952903;

        public static int tap_to_enable_dark_theme = 2131952904;

        public static int tap_to_share_file = 2131952905;

        public static int tap_update_to_enjoy = 2131952906;

        public static int tell_us_the_problem_you_encountered = 2131952907;

        public static int text_Ad = 2131952914;

        public static int text_Loading = 2131952915;

        public static int text_ad_dummy_description = 2131952916;

        public static int text_ad_dummy_heading = 2131952917;

        public static int text_ad_loading = 2131952918;

        public static int text_add_to_bookmark = 2131952919;

        public static int text_added_bookmars = 2131952920;

        public static int text_ads_free = 2131952921;

        public static int text_ads_message = 2131952922;

        public static int text_again = 2131952923;

        public static int text_all_files = 2131952924;

        public static int text_allow = 2131952925;

        public static int text_already_added = 2131952926;

        public static int text_app_download_text = 2131952927;

        public static int text_app_theme = 2131952928;

        public static int text_apply = 2131952929;

        public static int text_bottom_nav_bookmarks = 2131952930;

        public static int text_bottom_nav_docs = 2131952931;

        public static int text_bottom_nav_recent = 2131952932;

        public static int text_cancel = 2131952933;

        public static int text_congratulations = 2131952934;

        public static int text_continous_pages = 2131952935;

        public static int text_continue = 2131952936;

        public static int text_dark = 2131952937;

        public static int text_dark_mode = 2131952938;

        public static int text_delete = 2131952939;

        public static int text_delete_all = 2131952940;

        public static int text_delete_error = 2131952941;

        public static int text_delete_file = 2131952942;

        public static int text_delete_file_confirmation = 2131952943;

        public static int text_delete_files = 2131952944;

        public static int text_delete_success = 2131952945;

        public static int text_discard = 2131952946;

        public static int text_dont_show = 2131952947;

        public static int text_duplicate = 2131952948;

        public static int text_duplicate_file = 2131952949;

        public static int text_duplicate_files = 2131952950;

        public static int text_email_heading = 2131952951;

        public static int text_english = 2131952952;

        public static int text_enter_filename = 2131952953;

        public static int text_enter_page = 2131952954;

        public static int text_enter_page_name = 2131952955;

        public static int text_enter_pass = 2131952956;

        public static int text_error = 2131952957;

        public static int text_error_password = 2131952958;

        public static int text_excel = 2131952959;

        public static int text_exit = 2131952960;

        public static int text_exit_app = 2131952961;

        public static int text_exit_confirmation = 2131952962;

        public static int text_exit_sheet_rate_desc = 2131952963;

        public static int text_exit_sheet_rate_title = 2131952964;

        public static int text_feedback_message = 2131952965;

        public static int text_file_info = 2131952966;

        public static int text_find_in_doc = 2131952967;

        public static int text_go = 2131952968;

        public static int text_go_to_page = 2131952969;

        public static int text_hint_jump = 2131952970;

        public static int text_image = 2131952971;

        public static int text_install = 2131952972;

        public static int text_intent_share_heading = 2131952973;

        public static int text_jump_to_cell = 2131952974;

        public static int text_light = 2131952975;

        public static int text_loading_files = 2131952976;

        public static int text_menu_home = 2131952977;

        public static int text_menu_open_source_licenses = 2131952978;

        public static int text_menu_premium = 2131952979;

        public static int text_menu_privacy_policy = 2131952980;

        public static int text_menu_rateus = 2131952981;

        public static int text_menu_search = 2131952982;

        public static int text_more = 2131952983;

        public static int text_multiple_bookmark = 2131952984;

        public static int text_new = 2131952985;

        public static int text_no = 2131952986;

        public static int text_no_browser = 2131952987;

        public static int text_no_matches = 2131952988;

        public static int text_no_more_result = 2131952989;

        public static int text_of = 2131952990;

        public static int text_ok = 2131952991;

        public static int text_open = 2131952992;

        public static int text_open_page_desc = 2131952993;

        public static int text_open_page_title = 2131952994;

        public static int text_open_settings = 2131952995;

        public static int text_other = 2131952996;

        public static int text_page_by_page = 2131952997;

        public static int text_parsing_error = 2131952998;

        public static int text_pdf = 2131952999;

        public static int text_pdf_not_loaded = 2131953000;

        public static int text_pdf_preview = 2131953001;

        public static int text_permission = 2131953002;

        public static int text_permission_desc = 2131953003;

        public static int text_permission_desc11 = 2131953004;

        public static int text_permission_dialog_heading_new = 2131953005;

        public static int text_permission_heading = 2131953006;

        public static int text_ppt = 2131953007;

        public static int text_premium_dialog_btn_text = 2131953008;

        public static int text_premium_dialog_desc = 2131953009;

        public static int text_premium_dialog_title = 2131953010;

        public static int text_press_exit = 2131953011;

        public static int text_print_file = 2131953012;

        public static int text_purchase = 2131953013;

        public static int text_purchase_canceled = 2131953014;

        public static int text_question_mark = 2131953015;

        public static int text_rate_us = 2131953016;

        public static int text_remove_ads = 2131953017;

        public static int text_remove_from_bookmark = 2131953018;

        public static int text_remove_from_recent = 2131953019;

        public static int text_removed_bookmars = 2131953020;

        public static int text_rename = 2131953021;

        public static int text_rename_error = 2131953022;

        public static int text_rename_file_confirmation = 2131953023;

        public static int text_rename_page = 2131953024;

        public static int text_renamed_file = 2131953025;

        public static int text_save = 2131953026;

        public static int text_search_hint = 2131953027;

        public static int text_select = 2131953028;

        public static int text_select_language = 2131953029;

        public static int text_selected = 2131953030;

        public static int text_setting_permissions = 2131953031;

        public static int text_settings_btn_text = 2131953032;

        public static int text_settings_colon = 2131953033;

        public static int text_settings_desc = 2131953034;

        public static int text_settings_heading = 2131953035;

        public static int text_share_file = 2131953036;

        public static int text_share_files = 2131953037;

        public static int text_share_link = 2131953038;

        public static int text_sheet = 2131953039;

        public static int text_shortcut_file = 2131953040;

        public static int text_shortcut_success = 2131953041;

        public static int text_sort_date = 2131953042;

        public static int text_sort_name = 2131953043;

        public static int text_sort_size = 2131953044;

        public static int text_splash_desc = 2131953045;

        public static int text_splash_desc_1 = 2131953046;

        public static int text_splash_desc_2 = 2131953047;

        public static int text_sponsored = 2131953048;

        public static int text_start = 2131953049;

        public static int text_swithc_view = 2131953050;

        public static int text_tap_here = 2131953051;

        public static int text_to_pdf = 2131953053;

        public static int text_tools = 2131953054;

        public static int text_txt = 2131953055;

        public static int text_view_horizontal = 2131953056;

        public static int text_view_vertical = 2131953057;

        public static int text_word = 2131953058;

        public static int text_yes = 2131953059;

        public static int thank_you_for_your_positive_feedback = 2131953060;

        public static int thanks_for_rating = 2131953062;

        public static int the_best_we_can_get = 2131953063;

        public static int the_file_will_no_longer_be_protected = 2131953064;

        public static int the_most_we_can_obtain = 2131953065;

        public static int this_action_may_contain_ads = 2131953066;

        public static int three_days_free_trial = 2131953067;

        public static int tips_tutorials = 2131953069;

        public static int title = 2131953070;

        public static int to_access_all_files = 2131953072;

        public static int to_read_all_files_please_files = 2131953075;

        public static int to_read_and_edit = 2131953076;

        public static int toggle_to_enable_dark_mode = 2131953077;

        public static int tt_privacy_title = 2131953168;

        public static int unlimited_access_to_all = 2131953223;

        public static int unlock_all_feature = 2131953224;

        public static int unlock_all_features = 2131953225;

        public static int unlock_pdf = 2131953226;

        public static int unlock_premium = 2131953227;

        public static int unlocking_lock_please_wait = 2131953229;

        public static int update = 2131953230;

        public static int update_now = 2131953231;

        public static int upgrade_to_premium = 2131953233;

        public static int use_volume_navigation_to_flip_pages = 2131953235;

        public static int version = 2131953239;

        public static int vertical = 2131953240;

        public static int view_and_edit_files = 2131953241;

        public static int view_document_page_by_page = 2131953242;

        public static int view_pdf_directly = 2131953243;

        public static int view_your_document_page_by_page = 2131953244;

        public static int volume_navigation = 2131953245;

        public static int we_re_here_to_listen_and_improve = 2131953249;

        public static int we_re_thrilled_you_had_a_great_experience = 2131953250;

        public static int we_value_your_input = 2131953251;

        public static int welcome_back = 2131953253;

        public static int what_problems_are_you_experiencing_with_app = 2131953254;

        public static int whats = 2131953255;

        public static int whatsapp = 2131953256;

        public static int whatsnewlite = 2131953257;

        public static int with_latest_update = 2131953259;

        public static int word_reader = 2131953261;

        public static int word_to_pdf = 2131953262;

        public static int you_can_open_files_through_file_manger = 2131953276;

        public static int your_feedback_helps_us_grow = 2131953277;

        public static int your_file_is_ready = 2131953278;

        public static int your_good_rating_is_very_valuable_to_us = 2131953279;

        public static int your_support_is_our_motivation = 2131953281;

        private string() {
        }
    }

    public static final class style {

        public static int AddTextSignatureStyle = 2132017153;

        public static int AppBottomSheetDialogTheme = 2132017166;

        public static int AppBottomSheetDialogTransparentTheme = 2132017167;

        public static int AppBottomSheetTheme = 2132017168;

        public static int AppBottomSheetThemes = 2132017169;

        public static int AppBottomSheetWithEditTextTheme = 2132017170;

        public static int AppModalStyle = 2132017171;

        public static int AppModalStyleTransparent = 2132017172;

        public static int AppModalStyles = 2132017173;

        public static int AppTheme = 2132017174;

        public static int AppTheme_AppBarOverlay = 2132017175;

        public static int AppTheme_Dialog = 2132017176;

        public static int AppTheme_FulLScreen = 2132017177;

        public static int AppTheme_NoActionBar = 2132017178;

        public static int AppTheme_PopupOverlay = 2132017179;

        public static int BottomDialogTheme = 2132017459;

        public static int BottomNavTheme = 2132017460;

        public static int BottomNavigationTheme = 2132017461;

        public static int CountryImageRoundedStyle = 2132017465;

        public static int DescriptionTextViewReaderSheet = 2132017492;

        public static int DrawerTextStyle = 2132017503;

        public static int EdgeOverlayTheme = 2132017504;

        public static int FeedbackChips = 2132017539;

        public static int FileDetailsTitleTextStyle = 2132017540;

        public static int FileDetailsValuesTextStyle = 2132017541;

        public static int FileOptionSheetTextTheme = 2132017542;

        public static int FilterSheetTextViewTheme = 2132017543;

        public static int FullScreenDialogTheme = 2132017546;

        public static int FullScreenThemeDialog = 2132017547;

        public static int ImageReaderSheet = 2132017550;

        public static int InAppSnackbar = 2132017551;

        public static int ItemBackgroundReaderSheet = 2132017553;

        public static int JakartaBlueBlack = 2132017554;

        public static int JakartaBoldBlack = 2132017555;

        public static int JakartaMediumBlack = 2132017556;

        public static int JakartaRegularBlack = 2132017557;

        public static int JakartaSemiBoldBlack = 2132017558;

        public static int MainScreenFeatureTextStyle = 2132017561;

        public static int MainScreenOtherDocsCountTextStyle = 2132017562;

        public static int MainScreenOtherDocsTextStyle = 2132017563;

        public static int MyTabsStyle = 2132017602;

        public static int NavigationDrawerTextView = 2132017603;

        public static int NavigationTheme = 2132017604;

        public static int PDFToolsTextTheme = 2132017607;

        public static int PDFToolsTextViewTheme = 2132017608;

        public static int PopupMenu = 2132017627;

        public static int Progressbar_Red = 2132017659;

        public static int Progressbar_White = 2132017660;

        public static int RadioButtonTheme = 2132017661;

        public static int ReaderOptionSheet = 2132017662;

        public static int SearchViewTheme = 2132017680;

        public static int ShareTextStyle = 2132017743;

        public static int SortingSheetTextTheme = 2132017746;

        public static int SplashTheme = 2132017747;

        public static int SwitchDrawer = 2132017748;

        public static int SwitchReaderSheet = 2132017749;

        public static int ThemePDFViewPopup = 2132018103;

        public static int ThemePopupMenu = 2132018104;

        public static int ThemeRatingBar = 2132018105;

        public static int ThemeTextAppearanceTab = 2132018106;

        public static int ThemeToolbar = 2132018107;

        public static int ThemeWithCorners = 2132018108;

        public static int TitleTextViewReaderSheet = 2132018109;

        public static int ToolbarTextStyle = 2132018110;

        public static int Transparent = 2132018111;

        public static int bottom_active_tab_text = 2132018498;

        public static int bottom_tab_text_inactive = 2132018499;

        public static int cursorColor = 2132018531;

        public static int popupMenuStyle = 2132018554;

        public static int roundedImageView5 = 2132018555;

        public static int roundedImageViewRounded = 2132018556;

        public static int roundedImageViewRounded10 = 2132018557;

        public static int tabsTextAppearance = 2132018558;

        public static int tabsTextAppearanceSelected = 2132018559;

        private style() {
        }
    }

    public static final class styleable {

        public static int BaseRatingBar_srb_clearRatingEnabled;

        public static int BaseRatingBar_srb_clickable = 1;

        public static int BaseRatingBar_srb_drawableEmpty = 2;

        public static int BaseRatingBar_srb_drawableFilled = 3;

        public static int BaseRatingBar_srb_isIndicator = 4;

        public static int BaseRatingBar_srb_minimumStars = 5;

        public static int BaseRatingBar_srb_numStars = 6;

        public static int BaseRatingBar_srb_rating = 7;

        public static int BaseRatingBar_srb_scrollable = 8;

        public static int BaseRatingBar_srb_starHeight = 9;

        public static int BaseRatingBar_srb_starPadding = 10;

        public static int BaseRatingBar_srb_starWidth = 11;

        public static int BaseRatingBar_srb_stepSize = 12;

        public static int BrandColors_colorIconPrimaryAlpha;

        public static int DragRatingView_initial_rating;

        public static int DragRatingView_max_rating = 1;

        public static int DragRatingView_rating_space = 2;

        public static int SmartViewPager_swipeable;

        public static int SpringBackLayout_scrollOrientation;

        public static int SpringBackLayout_scrollableChildView = 1;

        public static int SpringBackLayout_scrollableView = 2;

        public static int SpringBackLayout_springBackMode = 3;

        public static int StickerView_borderAlpha;

        public static int StickerView_borderColor = 1;

        public static int StickerView_bringToFrontCurrentSticker = 2;

        public static int StickerView_showBorder = 3;

        public static int StickerView_showIcons = 4;

        public static int appAttributes_colorStatusBar;

        public static int[] BaseRatingBar = new int[] {
                2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860,
                2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866,
                2130969867
        };

        public static int[] BrandColors = new int[] {
                2130968877
        };

        public static int[] DragRatingView = new int[] {
                2130969280, 2130969515, 2130969712
        };

        public static int[] SmartViewPager = new int[] {
                2130969918
        };

        public static int[] SpringBackLayout = new int[] {
                2130969744, 2130969745, 2130969746, 2130969849
        };

        public static int[] StickerView = new int[] {
                2130968713, 2130968714, 2130968737, 2130969802, 2130969806
        };

        public static int[] appAttributes = new int[] {
                2130968915
        };

        private styleable() {
        }
    }

    public static final class xml {

        public static int adapty_appsflyer_backup_rules = 2132148224;

        public static int file_provider_path = 2132148230;

        public static int locales_config = 2132148233;

        public static int shortcuts = 2132148235;

        private xml() {
        }
    }
}
