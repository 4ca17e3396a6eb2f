package com.zenrano.crossmarketing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090011;
        public static final int activity_vertical_margin=0x7f090012;
        public static final int addisney_margin=0x7f090013;
        public static final int addisney_text_size=0x7f090014;
        public static final int addisney_text_sec_with=0x7f090015;
    }
    public static final class drawable {
        public static final int ad_detail_btn=0x7f020057;
        public static final int ic=0x7f02008b;
        public static final int icon1=0x7f02008d;
        public static final int icon10=0x7f02008e;
        public static final int icon11=0x7f02008f;
        public static final int icon12=0x7f020090;
        public static final int icon13=0x7f020091;
        public static final int icon2=0x7f020092;
        public static final int icon3=0x7f020093;
        public static final int icon4=0x7f020094;
        public static final int icon5=0x7f020095;
        public static final int icon6=0x7f020096;
        public static final int icon7=0x7f020097;
        public static final int icon8=0x7f020098;
        public static final int icon9=0x7f020099;
        public static final int addisney_error_n=0x7f02005b;
        public static final int addisney_error_o=0x7f02005c;
        public static final int babygate_empty=0x7f02005d;
        public static final int babygate_full=0x7f02005e;
        public static final int babygate_mask=0x7f02005f;
        public static final int babygate_show2sec=0x7f020060;
        public static final int disney_freecourse_n=0x7f020079;
        public static final int disney_freecourse_o=0x7f02007a;
        public static final int disney_freecourse_selector=0x7f02007b;
        public static final int dissiney_error_selector=0x7f02007c;
        public static final int qipao=0x7f0200cf;
        public static final int qipao_jqr=0x7f0200d0;
        public static final int qipao_mlp=0x7f0200d1;
        public static final int qipao_mlphuahua=0x7f0200d2;
        public static final int qipao_tf1=0x7f0200d3;
        public static final int qipao_tf2=0x7f0200d4;
        public static final int qipao_tf_huahua=0x7f0200d5;
        public static final int forp_bg=0x7f02007f;
        public static final int forp_content=0x7f020080;
        public static final int free=0x7f020081;
        public static final int back=0x7f020062;
        public static final int back_frame=0x7f020063;
        public static final int back_l=0x7f020066;
        public static final int download_all=0x7f02007d;
        public static final int drm=0x7f02007e;
        public static final int limit_free=0x7f02009a;
        public static final int long_click_download=0x7f02009b;
        public static final int open=0x7f0200ab;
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
        public static final int smg=0x7f0200ed;
        public static final int tc_tonka=0x7f0200f4;
        public static final int umeng_common_gradient_green=0x7f0200f8;
        public static final int umeng_common_gradient_orange=0x7f0200f9;
        public static final int umeng_common_gradient_red=0x7f0200fa;
    }
    public static final class layout {
        public static final int crossmarketing_main=0x7f03001f;
        public static final int activity_register=0x7f03001b;
        public static final int addisney=0x7f03001c;
        public static final int content_view=0x7f03001e;
        public static final int download_notification_layout=0x7f030020;
        public static final int pp_icon=0x7f030027;
        public static final int nullview=0x7f030024;
        public static final int pager_one=0x7f030025;
        public static final int pager_two=0x7f030026;
        public static final int umeng_common_download_notification=0x7f03002d;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int hello_world=0x7f0b0012;
        public static final int action_settings=0x7f0b0011;
        public static final int app_name=0x7f0b0010;
        public static final int host=0x7f0b000d;
        public static final int checkAPIKey=0x7f0b000e;
        public static final int Event=0x7f0b000f;
        public static final int advertising_remaining_=0x7f0b0013;
        public static final int second=0x7f0b0014;
        public static final int downloading=0x7f0b0016;
        public static final int no_link=0x7f0b0018;
        public static final int no_network=0x7f0b0019;
        public static final int download_fail=0x7f0b001a;
        public static final int ignore=0x7f0b001d;
        public static final int upgrade_alert_title=0x7f0b001b;
        public static final int upgrade_alert_message=0x7f0b001c;
        public static final int upgrade=0x7f0b001e;
        public static final int download_start=0x7f0b0017;
        public static final int url_disney=0x7f0b0015;
        public static final int umeng_common_download_notification_prefix=0x7f0b0024;
        public static final int umeng_common_info_interrupt=0x7f0b0020;
        public static final int umeng_common_action_info_exist=0x7f0b001f;
        public static final int umeng_common_action_pause=0x7f0b0021;
        public static final int umeng_common_action_continue=0x7f0b0022;
        public static final int umeng_common_action_cancel=0x7f0b0023;
        public static final int umeng_common_download_failed=0x7f0b0026;
        public static final int umeng_common_network_break_alert=0x7f0b0025;
    }
    public static final class color {
        public static final int transparent_background=0x7f080003;
        public static final int white=0x7f080004;
        public static final int red=0x7f080005;
    }
    public static final class style {
        public static final int AppTheme=0x7f0c0084;
        public static final int AppBaseTheme=0x7f0c0083;
        public static final int Transparent=0x7f0c0085;
    }
    public static final class id {
        public static final int content_view_image=0x7f06006a;
        public static final int content_view_progress=0x7f06006c;
        public static final int content_view_text1=0x7f06006b;
        public static final int progressbar=0x7f060070;
        public static final int container=0x7f060084;
        public static final int icon_iv=0x7f060085;
        public static final int btn_iv=0x7f060088;
        public static final int action_settings=0x7f0600ae;
        public static final int Gallery01=0x7f06006d;
        public static final int tv_progress=0x7f06006f;
        public static final int image=0x7f060032;
        public static final int name=0x7f06006e;
        public static final int long_click_download=0x7f060086;
        public static final int pp_iv=0x7f060087;
        public static final int addisney_frame=0x7f06005d;
        public static final int addisney_title_01tv=0x7f06005e;
        public static final int addisney_remain_second=0x7f06005f;
        public static final int addisney_title_03tv=0x7f060060;
        public static final int addisney_title_cancel=0x7f060061;
        public static final int addisney_surface_view=0x7f060062;
        public static final int sikpBtn=0x7f060063;
        public static final int register_already=0x7f06005b;
        public static final int register_viewpager=0x7f06005c;
        public static final int register_twoPages=0x7f060079;
        public static final int register_icon=0x7f06007b;
        public static final int twopages_onelevel=0x7f06007a;
        public static final int twopages_twolevel=0x7f06007c;
        public static final int twopages_threelevel=0x7f06007d;
        public static final int twopages_fourlevel=0x7f06007e;
        public static final int twopages_ball02=0x7f06007f;
        public static final int twopages_leftbar=0x7f060080;
        public static final int twopages_ball01=0x7f060081;
        public static final int twopages_rightbar=0x7f060082;
        public static final int twopages_ball03=0x7f060083;
        public static final int umeng_common_app=0x7f0600a4;
        public static final int umeng_common_appIcon=0x7f0600a5;
        public static final int umeng_common_notification_controller=0x7f0600a7;
        public static final int umeng_common_progress_text=0x7f0600a6;
        public static final int umeng_common_rich_notification_continue=0x7f0600a8;
        public static final int umeng_common_rich_notification_cancel=0x7f0600a9;
        public static final int umeng_common_notification=0x7f0600aa;
        public static final int umeng_common_title=0x7f0600ab;
        public static final int umeng_common_description=0x7f0600ac;
        public static final int umeng_common_progress_bar=0x7f0600ad;
    }
    public static final class raw {
        public static final int disneyeng=0x7f050000;
    }
}
