package com.brarevik.layabox;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int laya_card = 2131362997;
        public static final int resource_percent = 2131363382;
        public static final int resource_percent_notice = 2131363383;
        public static final int fl_maskContent = 2131362579;
        public static final int laya_root = 2131362999;
        public static final int fl_fragmentContainer = 2131362576;
        public static final int earth_loadiing = 2131362442;
        public static final int loading_content = 2131363083;
        public static final int anim = 2131361934;
        public static final int laya_content = 2131362998;
        public static final int iv_logs_setting_views = 2131362865;
        public static final int laya_box_pb_tb_progress = 2131362995;
        public static final int laya_box_tv_tb_progress = 2131362996;
        public static final int include_laya = 2131362742;


        private id() {
        }
    }

    public static final class raw {
        public static final int transitions = 2131820614;


        private raw() {
        }
    }

    public static final class style {
        public static final int BaseDialogStyle = 2131951908;
        public static final int ScaleAnimStyle = 2131952030;


        private style() {
        }
    }

    public static final class layout {
        public static final int activity_laya_container = 2131558444;
        public static final int laya_box_dialog_progress = 2131558741;
        public static final int layout_laya_box = 2131558752;


        private layout() {
        }
    }

    public static final class string {
        public static final int resource_loading_hint = 2131887056;
        public static final int alert_dialog_title = 2131886204;
        public static final int layaVersion = 2131886586;
        public static final int on_back_pressed = 2131886787;


        private string() {
        }
    }

    public static final class color {
        public static final int layout_fill_show_color = 2131099894;
        public static final int transparent = 2131100497;


        private color() {
        }
    }

    public static final class anim {
        public static final int dialog_scale_in = 2130772016;
        public static final int dialog_scale_out = 2130772017;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int ic_upload_log = 2131231352;
        public static final int icon_loading_middle = 2131231392;
        public static final int bg_progress_loading = 2131231039;
        public static final int laya_box_ic_xingxing = 2131231430;
        public static final int loading0060 = 2131231462;
        public static final int loading0001 = 2131231456;
        public static final int loading0011 = 2131231457;
        public static final int loading0021 = 2131231458;
        public static final int loading0031 = 2131231459;
        public static final int loading0041 = 2131231460;
        public static final int loading0051 = 2131231461;

        private drawable() {
        }
    }

    public static final class bool {
        public static final int isCheckTest = 2131034115;


        private bool() {
        }
    }
}
