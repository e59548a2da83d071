package com.quaveza.bluetoothlib;

public final class R {

    public static final class id {
        public static final int row_description = 2131362813;
        public static final int row_title = 2131362816;

        private id() {
        }
    }

    public static final class layout {
        public static final int row_detail = 2131558809;

        private layout() {
        }
    }

    public static final class string {
        public static final int aio_ctrl_1 = 2131951645;
        public static final int aio_ctrl_2 = 2131951646;
        public static final int aio_ctrl_3 = 2131951647;
        public static final int aio_ctrl_4 = 2131951648;
        public static final int aio_ctrl_5 = 2131951649;
        public static final int aio_ctrl_6 = 2131951650;
        public static final int aio_ctrl_7 = 2131951651;
        public static final int app_name = 2131951653;
        public static final int automation = 2131951655;
        public static final int blue = 2131951656;
        public static final int cancel = 2131951731;
        public static final int choose_file = 2131951735;
        public static final int compare_file = 2131951779;
        public static final int connect = 2131951780;
        public static final int connecting = 2131951781;
        public static final int detail_addr = 2131951801;
        public static final int detail_device_class = 2131951802;
        public static final int detail_name = 2131951803;
        public static final int detail_uuids = 2131951804;
        public static final int device_class_audiovideo = 2131951805;
        public static final int device_class_computer = 2131951806;
        public static final int device_class_health = 2131951807;
        public static final int device_class_imaging = 2131951808;
        public static final int device_class_misc = 2131951809;
        public static final int device_class_networking = 2131951810;
        public static final int device_class_peripheral = 2131951811;
        public static final int device_class_phone = 2131951812;
        public static final int device_class_toy = 2131951813;
        public static final int device_class_uncategorized = 2131951814;
        public static final int device_class_wearable = 2131951815;
        public static final int device_menu_choose = 2131951816;
        public static final int device_menu_detail = 2131951817;
        public static final int device_menu_rm_bond = 2131951818;
        public static final int device_menu_title = 2131951819;
        public static final int disconnected = 2131951847;
        public static final int discovering = 2131951848;
        public static final int echo_desc = 2131951853;
        public static final int echo_state = 2131951854;
        public static final int echo_title = 2131951855;
        public static final int empty_function = 2131951856;
        public static final int empty_list = 2131951857;
        public static final int exit_application = 2131951861;
        public static final int func_light = 2131951969;
        public static final int func_light_desc = 2131951970;
        public static final int green = 2131951973;
        public static final int hello_world = 2131951975;
        public static final int main_scan_desc = 2131952021;
        public static final int main_scan_title = 2131952022;
        public static final int main_weight_desc = 2131952023;
        public static final int main_weight_title = 2131952024;
        public static final int menu_settings = 2131952047;
        public static final int more = 2131952048;
        public static final int off = 2131952181;
        public static final int ok = 2131952190;
        public static final int on = 2131952191;
        public static final int red = 2131952222;
        public static final int running_automation = 2131952223;
        public static final int scan = 2131952231;
        public static final int scanning = 2131952232;
        public static final int send = 2131952237;
        public static final int start = 2131952258;
        public static final int stop_scan = 2131952260;
        public static final int target = 2131952845;
        public static final int timer_delta = 2131952846;
        public static final int timer_repeat = 2131952847;
        public static final int timer_size = 2131952848;
        public static final int title_activity_admain = 2131952849;
        public static final int title_chr = 2131952853;
        public static final int title_dsc = 2131952854;
        public static final int title_srv = 2131952855;
        public static final int with_response = 2131952865;

        private string() {
        }
    }

    private R() {
    }
}
