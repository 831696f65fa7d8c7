/*
 * Names IDs for integer resources, not the integers themselves: the actual number is obtained by
 * passing one of these IDs to Resources.getInteger. The values begin at 2131492864 but do not
 * follow declaration order; for example, snackbar_text_max_lines is 2131492865.
 */
package com.dortefen.kemi;

public final class R$integer {
  public static final int abc_max_action_buttons = 2131492864;

  public static final int abc_config_activityDefaultDur = 2131492866;

  public static final int snackbar_text_max_lines = 2131492865;

  public static final int av_animationDuration = 2131492868;

  public static final int abc_config_activityShortDur = 2131492867;

  public static final int cancel_button_image_alpha = 2131492869;

  public static final int rcv_animationDurationHide = 2131492870;

  public static final int rcv_animationDurationReveal = 2131492871;

  public static final int remind_content_text_max_word_cnt = 2131492872;

  public static final int status_bar_notification_info_maxnum = 2131492873;

  public static final int tag_max_length = 2131492874;
}
