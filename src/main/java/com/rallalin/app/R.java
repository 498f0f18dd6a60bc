package com.rallalin.app;

public final class R {
  private R() {}

  public static final class color {

    public static int accent=0x7f050019;

    public static int ball_bg=0x7f050022;

    public static int bg_card=0x7f050023;

    public static int bg_dark=0x7f050024;

    public static int black=0x7f050025;

    public static int divider=0x7f05005e;

    public static int nav_selected=0x7f0502f0;

    public static int panel_scrim=0x7f0502f3;

    public static int text_primary=0x7f050308;

    public static int text_secondary=0x7f050309;

    public static int transparent=0x7f05030c;

    public static int white=0x7f05030d;

    private color() {}
  }

  public static final class drawable {

    public static int bg_ball=0x7f070079;

    public static int bg_card=0x7f07007a;

    public static int bg_input=0x7f07007b;

    public static int bg_nav_item=0x7f07007c;

    public static int bg_panel=0x7f07007d;

    public static int bg_resize_handle=0x7f07007e;

    public static int ic_app=0x7f07008c;

    public static int ic_launcher_bg=0x7f070097;

    public static int ic_launcher_fg=0x7f070098;

    private drawable() {}
  }

  public static final class id {

    public static int api_input=0x7f080050;

    public static int api_save=0x7f080051;

    public static int brand=0x7f080064;

    public static int btn_collapse=0x7f080065;

    public static int btn_grant=0x7f080066;

    public static int btn_reset=0x7f080067;

    public static int btn_start=0x7f080068;

    public static int card_switch=0x7f08006d;

    public static int card_title=0x7f08006e;

    public static int content_host=0x7f080088;

    public static int empty_hint=0x7f0800b9;

    public static int lbl_alpha=0x7f0800f4;

    public static int lbl_blur=0x7f0800f5;

    public static int lbl_corner=0x7f0800f6;

    public static int nav_bar=0x7f08013b;

    public static int nav_music=0x7f08013c;

    public static int nav_ui=0x7f08013d;

    public static int nav_vuln=0x7f08013e;

    public static int now_playing=0x7f080151;

    public static int np_artist=0x7f080152;

    public static int np_play=0x7f080153;

    public static int np_seek=0x7f080154;

    public static int np_title=0x7f080155;

    public static int panel_content_root=0x7f08016b;

    public static int panel_outer=0x7f08016c;

    public static int resize_handle=0x7f080182;

    public static int sb_alpha=0x7f08018d;

    public static int sb_blur=0x7f08018e;

    public static int sb_corner=0x7f08018f;

    public static int search_btn=0x7f080199;

    public static int search_input=0x7f08019e;

    public static int song_artist=0x7f0801b4;

    public static int song_list=0x7f0801b5;

    public static int song_play=0x7f0801b6;

    public static int song_title=0x7f0801b7;

    public static int status=0x7f0801cb;

    public static int subtitle=0x7f0801d0;

    public static int title=0x7f0801f1;

    public static int vuln_host=0x7f08020e;

    private id() {}
  }

  public static final class layout {

    public static int activity_main=0x7f0b001c;

    public static int item_song=0x7f0b002f;

    public static int item_vuln_card=0x7f0b0030;

    public static int page_music=0x7f0b006a;

    public static int page_ui=0x7f0b006b;

    public static int page_vuln=0x7f0b006c;

    public static int panel_root=0x7f0b006d;

    private layout() {}
  }

  public static final class mipmap {

    public static int ic_launcher=0x7f0d0000;

    public static int ic_launcher_round=0x7f0d0001;

    private mipmap() {}
  }

  public static final class string {

    public static int app_name=0x7f0f001c;

    public static int attribution=0x7f0f001e;

    public static int cat_music=0x7f0f002c;

    public static int cat_ui=0x7f0f002d;

    public static int cat_vuln=0x7f0f002e;

    public static int grant_overlay=0x7f0f0038;

    public static int hint_landscape=0x7f0f003a;

    public static int music_no_result=0x7f0f00a1;

    public static int music_search_hint=0x7f0f00a2;

    public static int notif_running=0x7f0f00a3;

    public static int open_overlay=0x7f0f00a4;

    public static int resize_hint=0x7f0f00aa;

    public static int start_panel=0x7f0f00b1;

    public static int stop_panel=0x7f0f00b3;

    public static int ui_accent=0x7f0f00b4;

    public static int ui_alpha=0x7f0f00b5;

    public static int ui_blur=0x7f0f00b6;

    public static int ui_corner=0x7f0f00b7;

    public static int ui_reset=0x7f0f00b8;

    public static int vuln_box=0x7f0f00b9;

    public static int vuln_desc=0x7f0f00ba;

    private string() {}
  }

  public static final class style {

    public static int Theme_Sterling=0x7f100271;

    private style() {}
  }

  public static final class xml {

    public static int backup_rules=0x7f120000;

    public static int data_extraction_rules=0x7f120001;

    private xml() {}
  }
}
