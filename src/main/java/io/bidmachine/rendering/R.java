package io.bidmachine.rendering;

public final class R {

    public static final class anim {
        public static int bm_bottom_sheet_slide_in = 0x7f01000e;
        public static int bm_bottom_sheet_slide_out = 0x7f01000f;

        private anim() {}
    }

    public static final class color {
        public static int bm_privacy_button_bg_color = 0x7f060078;
        public static int bm_privacy_button_icon_color = 0x7f060079;
        public static int bm_privacy_button_ripple_color = 0x7f06007a;
        public static int bm_privacy_button_text_color = 0x7f06007b;
        public static int bm_privacy_footer_text_color = 0x7f06007c;
        public static int bm_privacy_footer_title_color = 0x7f06007d;
        public static int bm_privacy_icon_ripple_color = 0x7f06007e;
        public static int bm_privacy_sheet_bg_color = 0x7f06007f;
        public static int bm_privacy_subtitle_color = 0x7f060080;
        public static int bm_privacy_title_color = 0x7f060081;

        private color() {}
    }

    public static final class dimen {
        public static int bm_bottom_sheet_round_radius = 0x7f07035e;

        private dimen() {}
    }

    public static final class drawable {
        public static int bm_bg_privacy_button = 0x7f0801a3;
        public static int bm_bg_privacy_divider = 0x7f0801a4;
        public static int bm_bg_privacy_divider_small = 0x7f0801a5;
        public static int bm_bg_privacy_sheet = 0x7f0801a6;
        public static int bm_bg_ripple_circle = 0x7f0801a7;
        public static int bm_ic_close = 0x7f0801a8;

        private drawable() {}
    }

    public static final class id {
        public static int bmPrivacySheetActionButtonsContainer = 0x7f0a00b5;
        public static int bmPrivacySheetClose = 0x7f0a00b6;
        public static int bmPrivacySheetFooterContainer = 0x7f0a00b7;
        public static int bmPrivacySheetFooterText = 0x7f0a00b8;
        public static int bmPrivacySheetFooterTitle = 0x7f0a00b9;
        public static int bmPrivacySheetSubtitle = 0x7f0a00ba;
        public static int bmPrivacySheetTitle = 0x7f0a00bb;

        private id() {}
    }

    public static final class integer {
        public static int bm_bottom_sheet_slide_duration = 0x7f0b0003;

        private integer() {}
    }

    public static final class layout {
        public static int bm_privacy_sheet = 0x7f0d0046;

        private layout() {}
    }

    public static final class style {
        public static int Bm_Animation_BottomSheetDialog = 0x7f140131;
        public static int Bm_BottomSheetDialog = 0x7f140132;

        private style() {}
    }

    private R() {}
}
