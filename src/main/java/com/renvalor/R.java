package com.renvalor;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
  }

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 0x7f06002c;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 0x7f080027;

    public static int ic_pause = 0x7f080028;

    public static int ic_run = 0x7f080029;

    public static int ic_stop = 0x7f08002a;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static int action_end = 0x7f0f0000;

    public static int action_pause = 0x7f0f0001;

    public static int action_resume = 0x7f0f0002;

    public static int app_name = 0x7f0f0004;

    public static int notif_reminder_body = 0x7f0f0050;

    public static int notif_reminder_title = 0x7f0f0051;

    public static int notif_timer_title = 0x7f0f0052;

    public static int notification_channel_intervals = 0x7f0f0053;

    public static int notification_channel_reminders = 0x7f0f0054;

    public static int notification_channel_timer = 0x7f0f0055;

    public static int tts_complete = 0x7f0f0061;

    public static int tts_cooldown = 0x7f0f0062;

    public static int tts_run = 0x7f0f0063;

    public static int tts_walk = 0x7f0f0064;

    public static int tts_warmup = 0x7f0f0065;
  }

  public static final class style {
    private style() {}

    public static int Theme_RenvaLor = 0x7f10002f;

    public static int Theme_RenvaLor_Base = 0x7f100030;
  }

  public static final class xml {
    private xml() {}

    public static int on_the_run_widget_info = 0x7f120000;
  }
}
