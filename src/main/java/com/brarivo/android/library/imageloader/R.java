package com.brarivo.android.library.imageloader;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886111;
        public static final int anl_viewpager_indicator;

        static {
            anl_viewpager_indicator = 2131886109;
        }

        private string() {
        }
    }

    public static final class layout {
        public static final int anl_common_picture_item;
        public static final int anl_common_picture_viewer;

        static {
            anl_common_picture_item = 2131558562;
            anl_common_picture_viewer = 2131558563;
        }

        private layout() {
        }
    }

    public static final class id {
        public static final int image;
        public static final int indicator;
        public static final int loading;
        public static final int pager;

        static {
            image = 2131362311;
            indicator = 2131362346;
            loading = 2131362644;
            pager = 2131362788;
        }

        private id() {
        }
    }
}
