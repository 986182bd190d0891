package com.talnedex.bbsdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bb_toolbar_back = com.talnedex.bbnovel.R.drawable.bb_toolbar_back;
        public static int bb_toolbar_close = com.talnedex.bbnovel.R.drawable.bb_toolbar_close;

        private drawable() {
        }
    }

    public static final class id {
        public static int bb_custom_header_container = com.talnedex.bbnovel.R.id.bb_custom_header_container;
        public static int bb_fl_content = com.talnedex.bbnovel.R.id.bb_fl_content;
        public static int bb_title_text_container = com.talnedex.bbnovel.R.id.bb_title_text_container;
        public static int bb_title_tv = com.talnedex.bbnovel.R.id.bb_title_tv;
        public static int bb_toolbar = com.talnedex.bbnovel.R.id.bb_toolbar;
        public static int bb_toolbar_left_btn = com.talnedex.bbnovel.R.id.bb_toolbar_left_btn;
        public static int bb_toolbar_right_btn = com.talnedex.bbnovel.R.id.bb_toolbar_right_btn;
        public static int bb_webview = com.talnedex.bbnovel.R.id.bb_webview;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_bbnovel = com.talnedex.bbnovel.R.layout.activity_bbnovel;
        public static int bb_novel_fragment = com.talnedex.bbnovel.R.layout.bb_novel_fragment;
        public static int bb_tool_bar_layout = com.talnedex.bbnovel.R.layout.bb_tool_bar_layout;

        private layout() {
        }
    }

    public static final class string {
        public static int bb_sdk = com.talnedex.bbnovel.R.string.bb_sdk;

        private string() {
        }
    }
}
