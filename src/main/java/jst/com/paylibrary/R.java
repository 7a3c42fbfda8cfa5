package jst.com.paylibrary;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg = 2131230812;
        public static final int item_round_cust_border = 2131231194;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progressBar = 2131297971;
        public static final int web = 2131299023;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_js_pay = 2131493005;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820589;

        private string() {
        }
    }
}
