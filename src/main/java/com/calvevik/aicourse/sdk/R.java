package com.calvevik.aicourse.sdk;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int activity_to_left_enter_anim = 2130771980;

    public static final int activity_to_left_exit_anim = 2130771981;

    public static final int activity_to_right_enter_anim = 2130771982;

    public static final int activity_to_right_exit_anim = 2130771983;

    public static final int ai_course_alpha_in = 2130771984;

    public static final int ai_course_alpha_out = 2130771985;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ai_course_back_ic = 2131230833;

    public static final int ai_course_gradient_black_bottom2 = 2131230834;

    public static final int ai_course_gradient_black_top2 = 2131230835;

    public static final int ai_course_ll_cache_pb = 2131230836;

    public static final int ai_course_ll_video_progress = 2131230837;

    public static final int ai_course_selector_video_progress = 2131230838;

    public static final int ai_course_selector_video_progress_pad = 2131230839;

    public static final int ai_course_shape_dialog_cancel_btn = 2131230840;

    public static final int ai_course_shape_dialog_confirm_btn = 2131230841;

    public static final int ai_course_shape_dialog_loading = 2131230842;

    public static final int ai_course_shape_play_common_dialog_bg = 2131230843;

    public static final int ai_course_video_loading_bg = 2131230844;

    public static final int ai_course_video_pause_big_ic1 = 2131230845;

    public static final int ai_course_video_pause_big_ic2 = 2131230846;

    public static final int ai_course_video_pause_ic = 2131230847;

    public static final int ai_course_video_play_ic = 2131230848;
  }

  public static final class id {
    private id() {}

    public static final int app_video_seekBar = 2131361940;

    public static final int back_iv = 2131361968;

    public static final int container_layout = 2131362327;

    public static final int content_layout = 2131362333;

    public static final int custom_view_layout = 2131362370;

    public static final int exit_tv = 2131362477;

    public static final int iv_back = 2131362810;

    public static final int iv_control = 2131362827;

    public static final int iv_finger = 2131362841;

    public static final int iv_gradient_bottom = 2131362845;

    public static final int iv_play_video = 2131362885;

    public static final int loading_cache_container = 2131363082;

    public static final int loading_pb = 2131363085;

    public static final int pause_mask_view = 2131363268;

    public static final int player_view = 2131363287;

    public static final int progress_bar = 2131363305;

    public static final int progress_sb = 2131363309;

    public static final int progress_tv = 2131363310;

    public static final int retry_tv = 2131363385;

    public static final int svga_iv = 2131363614;

    public static final int title_tv = 2131363693;

    public static final int tv_cur_time = 2131363800;

    public static final int tv_loading = 2131363866;

    public static final int tv_total_time = 2131363970;

    public static final int video_loading_pb = 2131364115;

    public static final int video_loading_pb_layout = 2131364116;
  }

  public static final class layout {
    private layout() {}

    public static final int ai_course_activity_landscape_web_view = 2131558472;

    public static final int ai_course_activity_main_cache = 2131558473;

    public static final int ai_course_activity_video_play = 2131558474;

    public static final int ai_course_dialog_common = 2131558475;

    public static final int ai_course_dialog_loading = 2131558476;

    public static final int ai_course_fragment_common_web_view = 2131558477;

    public static final int ai_course_fragment_main_cache = 2131558478;

    public static final int ai_course_video_player_controller = 2131558479;

    public static final int ai_course_view_video_pause_mask = 2131558480;
  }

  public static final class raw {
    private raw() {}

    public static final int loading_timeout = 2131820552;

    public static final int psy_cancel_game = 2131820612;
  }

  public static final class string {
    private string() {}

    public static final int ai_course_open_failure = 2131886195;

    public static final int ai_course_url_is_null = 2131886196;

    public static final int ai_course_video_error_exit = 2131886197;

    public static final int ai_course_video_error_retry = 2131886198;

    public static final int ai_course_video_error_title = 2131886199;

    public static final int ai_course_video_retain_continue = 2131886200;

    public static final int ai_course_video_retain_exit = 2131886201;

    public static final int ai_course_video_retain_title = 2131886202;

    public static final int common_network_error = 2131886317;

    public static final int common_network_parse_error = 2131886318;

    public static final int common_network_server_error = 2131886319;

    public static final int common_network_server_timeout = 2131886320;

    public static final int common_network_unknown = 2131886321;

    public static final int load_url_is_null = 2131886610;
  }

  public static final class style {
    private style() {}

    public static final int BaseDialog = 2131951907;

    public static final int FunLearnAppTheme = 2131951949;

    public static final int LoadingDialogStyle = 2131951960;

    public static final int TransparentActivityTheme = 2131952398;
  }
}
