package com.maning.libraryzxing;

public final class R
{

    public static final class dimen
    {

        public static final int activity_horizontal_margin = 2131427357;
        public static final int activity_vertical_margin   = 2131427415;
    }


    public static final class drawable
    {

        public static final int zxing_circle_trans_black = 2130837784;
        public static final int zxing_circle_trans_red   = 2130837785;
        public static final int zxing_circle_trans_selector   = 2130837786;

        public static final int zxing_scanner_back_img        = 2130837787;
        public static final int zxing_scanner_bg              = 2130837788;
        public static final int zxing_scanner_bg_red          = 2130837789;
        public static final int zxing_scanner_history_show    = 2130837790;
        public static final int zxing_scanner_light           = 2130837791;
        public static final int zxing_scanner_line            = 2130837792;
        public static final int zxing_scanner_local_photos    = 2130837793;
        public static final int zxing_scanner_shadow          = 2130837794;
    }


    public static final class id
    {

        public static final int auto_focus = 2131755015;

        public static final int capture_crop_view       = 2131755837;
        public static final int capture_mask_bottom     = 2131755840;
        public static final int capture_mask_left       = 2131755841;
        public static final int capture_mask_right      = 2131755842;
        public static final int capture_mask_top        = 2131755836;
        public static final int capture_scan_line       = 2131755839;
        public static final int decode                  = 2131755016;
        public static final int decode_failed           = 2131755017;
        public static final int decode_succeeded        = 2131755018;
        public static final int encode_failed           = 2131755019;
        public static final int encode_succeeded        = 2131755020;
        public static final int launch_product_query    = 2131755026;
        public static final int mo_scanner_back         = 2131755843;
        public static final int mo_scanner_histroy      = 2131755844;
        public static final int mo_scanner_light        = 2131755846;
        public static final int mo_scanner_photo        = 2131755845;
        public static final int mo_scanner_preview_view = 2131755835;
        public static final int mo_scanner_viewfinder_view = 2131755838;
        public static final int quit                    = 2131755029;
        public static final int restart_preview         = 2131755030;
        public static final int return_scan_result      = 2131755031;
        public static final int search_book_contents_failed    = 2131755032;
        public static final int search_book_contents_succeeded = 2131755033;
    }

    public static final class layout
    {

        public static final int mo_scanner_main = 2130968741;
    }

    public static final class raw
    {

        public static final int mo_scanner_beep = 2131230730;
    }

    public static final class string
    {

        public static final int app_name = 2131296277;
        public static final int libraryzxing_analysis_pic_fail = 2131296349;
        public static final int libraryzxing_get_pic_fail      = 2131296350;
    }
}
