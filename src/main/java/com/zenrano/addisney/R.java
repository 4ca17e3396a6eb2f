package com.zenrano.addisney;

public final class R {
    public static final class color {
        public static final int red=0x7f080005;
        public static final int transparent_background=0x7f080003;
        public static final int white=0x7f080004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090011;
        public static final int activity_vertical_margin=0x7f090012;
        public static final int addisney_margin=0x7f090013;
        public static final int addisney_text_sec_with=0x7f090015;
        public static final int addisney_text_size=0x7f090014;
    }
    public static final class drawable {
        public static final int ad_detail_btn=0x7f020057;
        public static final int addisney_error_n=0x7f02005b;
        public static final int addisney_error_o=0x7f02005c;
        public static final int babygate_empty=0x7f02005d;
        public static final int babygate_full=0x7f02005e;
        public static final int babygate_mask=0x7f02005f;
        public static final int babygate_show2sec=0x7f020060;
        public static final int back_frame=0x7f020063;
        public static final int disney_freecourse_n=0x7f020079;
        public static final int disney_freecourse_o=0x7f02007a;
        public static final int disney_freecourse_selector=0x7f02007b;
        public static final int dissiney_error_selector=0x7f02007c;
        public static final int forp_bg=0x7f02007f;
        public static final int forp_content=0x7f020080;
        public static final int reg1_n=0x7f0200d6;
        public static final int reg1_o=0x7f0200d7;
        public static final int reg2_n=0x7f0200d8;
        public static final int reg2_o=0x7f0200d9;
        public static final int reg3_n=0x7f0200da;
        public static final int reg3_o=0x7f0200db;
        public static final int reg_age_bg=0x7f0200dc;
        public static final int reg_bar=0x7f0200dd;
        public static final int reg_camerl=0x7f0200de;
        public static final int reg_name_bg=0x7f0200df;
        public static final int reg_next_n=0x7f0200e0;
        public static final int reg_next_o=0x7f0200e1;
        public static final int regleft=0x7f0200e2;
        public static final int regright=0x7f0200e3;
        public static final int shine=0x7f0200e7;
        public static final int skip=0x7f0200e9;
        public static final int smartboy=0x7f0200ec;
        public static final int threepages_bg=0x7f0200f5;
        public static final int twopages_bg=0x7f0200f7;
    }
    public static final class id {
        public static final int action_settings=0x7f0600ae;
        public static final int addisney_frame=0x7f06005d;
        public static final int addisney_remain_second=0x7f06005f;
        public static final int addisney_surface_view=0x7f060062;
        public static final int addisney_title_01tv=0x7f06005e;
        public static final int addisney_title_03tv=0x7f060060;
        public static final int addisney_title_cancel=0x7f060061;
        public static final int register_already=0x7f06005b;
        public static final int register_icon=0x7f06007b;
        public static final int register_twoPages=0x7f060079;
        public static final int register_viewpager=0x7f06005c;
        public static final int sikpBtn=0x7f060063;
        public static final int twopages_ball01=0x7f060081;
        public static final int twopages_ball02=0x7f06007f;
        public static final int twopages_ball03=0x7f060083;
        public static final int twopages_fourlevel=0x7f06007e;
        public static final int twopages_leftbar=0x7f060080;
        public static final int twopages_onelevel=0x7f06007a;
        public static final int twopages_rightbar=0x7f060082;
        public static final int twopages_threelevel=0x7f06007d;
        public static final int twopages_twolevel=0x7f06007c;
    }
    public static final class layout {
        public static final int activity_register=0x7f03001b;
        public static final int addisney=0x7f03001c;
        public static final int pager_one=0x7f030025;
        public static final int pager_two=0x7f030026;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class raw {
        public static final int disneyeng=0x7f050000;
    }
    public static final class string {
        public static final int Event=0x7f0b000f;
        public static final int action_settings=0x7f0b0011;
        public static final int advertising_remaining_=0x7f0b0013;
        public static final int app_name=0x7f0b0010;
        public static final int checkAPIKey=0x7f0b000e;
        public static final int hello_world=0x7f0b0012;
        public static final int host=0x7f0b000d;
        public static final int second=0x7f0b0014;
        public static final int url_disney=0x7f0b0015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0083;
        public static final int AppTheme=0x7f0c0084;
        public static final int Transparent=0x7f0c0085;
    }
}
