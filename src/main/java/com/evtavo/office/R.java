package com.evtavo.office;

public final class R {
	private R() {
	}

	public static final class array {
		public static int encoding_items = 2130903048;

		public static int file_sort_items = 2130903050;

		public static int setting_items = 2130903052;

		private array() {
		}
	}

	public static final class color {
		public static int color_black = 2131099979;

		public static int color_blue = 2131099980;

		public static int color_highlight = 2131100004;

		public static int color_re12ddish = 2131100011;

		public static int color_reddish = 2131100012;

		public static int color_sheet_btn_divider = 2131100015;

		public static int color_sheet_btn_layout = 2131100016;

		public static int color_sheet_btn_selected = 2131100017;

		public static int color_sheet_btn_unselected = 2131100018;

		public static int color_white = 2131100024;

		private color() {
		}
	}

	public static final class dimen {
		public static int height_button = 2131166257;

		public static int height_sheetbar = 2131166259;

		public static int height_sides = 2131166260;

		public static int test_height = 2131167261;

		private dimen() {
		}
	}

	public static final class drawable {
		public static int app_approve = 2131230888;

		public static int app_approve_disable = 2131230889;

		public static int app_back = 2131230890;

		public static int app_back_disable = 2131230891;

		public static int app_color = 2131230892;

		public static int app_color_disable = 2131230893;

		public static int app_drawing = 2131230894;

		public static int app_drawing_disable = 2131230895;

		public static int app_eraser = 2131230896;

		public static int app_eraser_check = 2131230897;

		public static int app_eraser_disable = 2131230898;

		public static int app_find = 2131230899;

		public static int app_find_disable = 2131230900;

		public static int app_internet_hyperlink = 2131230901;

		public static int app_internet_hyperlink_disable = 2131230902;

		public static int app_internet_search = 2131230903;

		public static int app_internet_search_disable = 2131230904;

		public static int app_pen = 2131230905;

		public static int app_pen_check = 2131230906;

		public static int app_print_d = 2131230907;

		public static int app_print_n = 2131230908;

		public static int app_read = 2131230909;

		public static int app_read_disable = 2131230910;

		public static int app_zoom_in = 2131230911;

		public static int app_zoom_in_disable = 2131230912;

		public static int app_zoom_out = 2131230913;

		public static int app_zoom_out_disable = 2131230914;

		public static int bg_sheet_button_selected = 2131231128;

		public static int bg_sheet_button_unselected = 2131231129;

		public static int file_copy = 2131231389;

		public static int file_copy_disable = 2131231390;

		public static int file_createfolder = 2131231391;

		public static int file_createfolder_disable = 2131231392;

		public static int file_cut = 2131231393;

		public static int file_cut_disable = 2131231394;

		public static int file_delete = 2131231395;

		public static int file_delete_disable = 2131231396;

		public static int file_doc = 2131231397;

		public static int file_docx = 2131231398;

		public static int file_folder = 2131231399;

		public static int file_help = 2131231400;

		public static int file_help_disable = 2131231401;

		public static int file_icon_star = 2131231402;

		public static int file_left = 2131231403;

		public static int file_left_disable = 2131231404;

		public static int file_left_push = 2131231405;

		public static int file_paste = 2131231406;

		public static int file_paste_disable = 2131231407;

		public static int file_pdf = 2131231408;

		public static int file_ppt = 2131231409;

		public static int file_pptx = 2131231410;

		public static int file_print = 2131231411;

		public static int file_print_disable = 2131231412;

		public static int file_rename = 2131231413;

		public static int file_rename_disable = 2131231414;

		public static int file_right = 2131231415;

		public static int file_right_disable = 2131231416;

		public static int file_right_push = 2131231417;

		public static int file_search = 2131231418;

		public static int file_search_disable = 2131231419;

		public static int file_share = 2131231420;

		public static int file_share_disable = 2131231421;

		public static int file_slideshow = 2131231422;

		public static int file_slideshow_eraser_check = 2131231423;

		public static int file_slideshow_eraser_normal = 2131231424;

		public static int file_slideshow_eraser_push = 2131231425;

		public static int file_slideshow_left = 2131231426;

		public static int file_slideshow_left_push = 2131231427;

		public static int file_slideshow_pen_check = 2131231428;

		public static int file_slideshow_pen_normal = 2131231429;

		public static int file_slideshow_pen_push = 2131231430;

		public static int file_slideshow_right = 2131231431;

		public static int file_slideshow_right_push = 2131231432;

		public static int file_slideshow_settings_normal = 2131231433;

		public static int file_slideshow_settings_push = 2131231434;

		public static int file_sort = 2131231435;

		public static int file_sort_disable = 2131231436;

		public static int file_star = 2131231437;

		public static int file_star_check = 2131231438;

		public static int file_star_disable = 2131231439;

		public static int file_star_uncheck = 2131231440;

		public static int file_txt = 2131231441;

		public static int file_xls = 2131231442;

		public static int file_xlsx = 2131231443;

		public static int ppt_node = 2131232208;

		public static int ppt_node_disable = 2131232209;

		public static int reader_scroll_handle_right = 2131232213;

		public static int sys_about = 2131232244;

		public static int sys_account = 2131232245;

		public static int sys_background = 2131232246;

		public static int sys_background_horizontal = 2131232247;

		public static int sys_button_focus_bg_horizontal = 2131232248;

		public static int sys_button_focus_bg_vertical = 2131232249;

		public static int sys_button_normal_bg_horizontal = 2131232250;

		public static int sys_button_normal_bg_vertical = 2131232251;

		public static int sys_button_push_bg_horizontal = 2131232252;

		public static int sys_button_push_bg_vertical = 2131232253;

		public static int sys_help = 2131232254;

		public static int sys_logo_36x36 = 2131232255;

		public static int sys_logo_48x48 = 2131232256;

		public static int sys_logo_72x72 = 2131232257;

		public static int sys_mark_star_horizontal = 2131232258;

		public static int sys_mark_star_vertical = 2131232259;

		public static int sys_recent_horizontal = 2131232260;

		public static int sys_recent_vertical = 2131232261;

		public static int sys_register = 2131232262;

		public static int sys_sacard_horizontal = 2131232263;

		public static int sys_sacard_vertical = 2131232264;

		public static int sys_search = 2131232265;

		public static int sys_search_bg_push = 2131232266;

		public static int sys_setting = 2131232267;

		public static int sys_title_bg_horizontal = 2131232268;

		public static int sys_title_bg_vertical = 2131232269;

		public static int sys_toolsbar_button_bg_normal = 2131232270;

		public static int sys_toolsbar_button_bg_push = 2131232271;

		public static int sys_toolsbar_separated_horizontal = 2131232272;

		public static int sys_update = 2131232273;

		public static int wp_select_text = 2131232404;

		public static int wp_select_text_disable = 2131232405;

		public static int wp_switch_view = 2131232406;

		public static int wp_switch_view_disable = 2131232407;

		private drawable() {
		}
	}

	public static final class id {
		public static int alphaBar = 2131361911;

		public static int alphaView = 2131361912;

		public static int btnSheet = 2131362009;

		public static int cancel = 2131362038;

		public static int colorPickerView = 2131362129;

		public static int hsvButtons = 2131362443;

		public static int llButtons = 2131362743;

		public static int llInner = 2131362744;

		public static int llRootViewWord = 2131362748;

		public static int ok = 2131363079;

		public static int strokeBar = 2131363347;

		public static int strokeText = 2131363348;

		private id() {
		}
	}

	public static final class layout {
		public static int layout_custom_view_word = 2131558623;

		public static int layout_sheet_button_item = 2131558671;

		public static int layout_sheet_buttons = 2131558672;

		public static int pen_setting_dialog = 2131558840;

		public static int select_dialog_singlechoice = 2131558872;

		public static int setting_dialog_item = 2131558874;

		private layout() {
		}
	}

	public static final class string {
		public static int app_searchbar_backward = 2131951725;

		public static int app_searchbar_failed = 2131951726;

		public static int app_searchbar_find = 2131951727;

		public static int app_searchbar_forward = 2131951728;

		public static int app_searchbar_reachedBegin = 2131951729;

		public static int app_searchbar_reachedEnd = 2131951730;

		public static int app_toolsbar_approve = 2131951733;

		public static int app_toolsbar_back = 2131951734;

		public static int app_toolsbar_color = 2131951735;

		public static int app_toolsbar_draw = 2131951736;

		public static int app_toolsbar_eraser = 2131951737;

		public static int app_toolsbar_eraser_check = 2131951738;

		public static int app_toolsbar_find = 2131951739;

		public static int app_toolsbar_generated_picture = 2131951740;

		public static int app_toolsbar_hyperlink = 2131951741;

		public static int app_toolsbar_internet_search = 2131951742;

		public static int app_toolsbar_pen = 2131951743;

		public static int app_toolsbar_pen_check = 2131951744;

		public static int app_toolsbar_read = 2131951745;

		public static int app_toolsbar_share = 2131951746;

		public static int dialog_ascending = 2131952071;

		public static int dialog_create_folder_error = 2131952072;

		public static int dialog_delete_file = 2131952073;

		public static int dialog_descending = 2131952074;

		public static int dialog_encoding_title = 2131952075;

		public static int dialog_error_title = 2131952076;

		public static int dialog_file_name = 2131952077;

		public static int dialog_file_rename_error = 2131952078;

		public static int dialog_folder_name = 2131952079;

		public static int dialog_format_error = 2131952080;

		public static int dialog_insufficient_memory = 2131952081;

		public static int dialog_move_file_error = 2131952082;

		public static int dialog_name_error = 2131952083;

		public static int dialog_old_document = 2131952084;

		public static int dialog_overwrite_file = 2131952085;

		public static int dialog_parse_error = 2131952086;

		public static int dialog_rtf_file = 2131952087;

		public static int dialog_system_crash_error = 2131952088;

		public static int file_message_empty_directory = 2131952247;

		public static int file_toolsbar_copy = 2131952251;

		public static int file_toolsbar_create_folder = 2131952252;

		public static int file_toolsbar_cut = 2131952253;

		public static int file_toolsbar_delete = 2131952254;

		public static int file_toolsbar_mark_star = 2131952255;

		public static int file_toolsbar_paste = 2131952256;

		public static int file_toolsbar_print = 2131952257;

		public static int file_toolsbar_rename = 2131952258;

		public static int file_toolsbar_share = 2131952259;

		public static int file_toolsbar_sort = 2131952260;

		public static int file_toolsbar_unmark_star = 2131952261;

		public static int pg_slideshow = 2131952704;

		public static int pg_slideshow_pagedown = 2131952705;

		public static int pg_slideshow_pageup = 2131952706;

		public static int pg_toolsbar_note = 2131952707;

		public static int sheet_1 = 2131952821;

		public static int ss_toolsbar_sheet_switch = 2131952849;

		public static int sys_button_cancel = 2131952875;

		public static int sys_button_local_storage = 2131952876;

		public static int sys_button_mark_files = 2131952877;

		public static int sys_button_memory_card = 2131952878;

		public static int sys_button_ok = 2131952879;

		public static int sys_button_recently_files = 2131952880;

		public static int sys_button_search = 2131952881;

		public static int sys_menu_about = 2131952882;

		public static int sys_menu_account = 2131952883;

		public static int sys_menu_help = 2131952884;

		public static int sys_menu_register = 2131952885;

		public static int sys_menu_settings = 2131952886;

		public static int sys_menu_update = 2131952887;

		public static int sys_name = 2131952888;

		public static int sys_name_excel = 2131952889;

		public static int sys_name_ppt = 2131952890;

		public static int sys_name_word = 2131952891;

		public static int sys_no_match = 2131952892;

		public static int sys_progress_message_loading = 2131952893;

		public static int sys_search_hint = 2131952894;

		public static int sys_share_title = 2131952895;

		public static int sys_url_internet_search = 2131952896;

		public static int sys_url_evtavo = 2131952897;

		public static int text_sheet = 2131953039;

		public static int wp_toolsbar_print_mode = 2131953263;

		public static int wp_toolsbar_select_text = 2131953264;

		public static int wp_toolsbar_switch_view = 2131953265;

		private string() {
		}
	}

	public static final class style {
		public static int title_background_drawable_horizontal = 2132018560;

		public static int title_background_drawable_vertical = 2132018561;

		public static int title_background_horizontal = 2132018562;

		public static int title_background_vertical = 2132018563;

		private style() {
		}
	}

	public static final class xml {
		public static int searchable = 2132148234;

		private xml() {
		}
	}
}
