/*
 * Lists five integer-resource handles, all inline compile-time constants with no static block, so
 * each reference can be folded into the calling class.
 */
package com.velbetra.photopicker;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492866;
    public static final int abc_config_activityShortDur = 2131492867;
    public static final int abc_max_action_buttons = 2131492864;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int status_bar_notification_info_maxnum = 2131492873;
}
