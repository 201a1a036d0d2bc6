/*
 * Holds integer IDs for drawable resources, one public static final int per name, in a final class
 * that cannot be instantiated. Other code reads a field by name and passes the number to resource
 * lookups such as Context.getDrawable or Resources.getDrawable, which return the matching
 * drawable. No state changes at run time and no call order applies. The values rise steadily down
 * the list but leave gaps, so code must use the named field rather than arithmetic on nearby
 * values.
 */
package com.google.android.material;

/**
 * A final class with only static constants and a private constructor; each field is a constant
 * expression, so javac copies its value into every class that refers to it, and a changed value
 * here reaches those classes only after they are recompiled.
 */
public final class R$drawable {
   /**
    * All values in this class lie between 2131230791 and 2131231371, below Integer.MAX_VALUE of
    * 2147483647, so each is a positive int and can serve as a switch case label.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230791;
   public static final int abc_action_bar_item_background_material = 2131230792;
   public static final int abc_btn_borderless_material = 2131230793;
   public static final int abc_btn_check_material = 2131230794;
   public static final int abc_btn_check_material_anim = 2131230795;
   /**
    * The 000 and 015 suffixes here do not show up in the values: 2131230796 and 2131230797 differ
    * by one, so a suffix gives no offset to compute with.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230796;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230797;
   public static final int abc_btn_colored_material = 2131230798;
   public static final int abc_btn_default_mtrl_shape = 2131230799;
   public static final int abc_btn_radio_material = 2131230800;
   public static final int abc_btn_radio_material_anim = 2131230801;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230802;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230803;
   /**
    * As with the check and radio pairs above, the 00001 and 00012 entries are adjacent IDs,
    * 2131230804 and 2131230805, not twelve apart.
    */
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230804;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230805;
   public static final int abc_cab_background_internal_bg = 2131230806;
   public static final int abc_cab_background_top_material = 2131230807;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230808;
   public static final int abc_control_background_material = 2131230809;
   public static final int abc_dialog_material_background = 2131230810;
   public static final int abc_edit_text_material = 2131230811;
   public static final int abc_ic_ab_back_material = 2131230812;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230813;
   public static final int abc_ic_clear_material = 2131230814;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230815;
   public static final int abc_ic_go_search_api_material = 2131230816;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230817;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230818;
   public static final int abc_ic_menu_overflow_material = 2131230819;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230820;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230821;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230822;
   public static final int abc_ic_search_api_material = 2131230823;
   public static final int abc_ic_voice_search_api_material = 2131230824;
   public static final int abc_item_background_holo_dark = 2131230825;
   public static final int abc_item_background_holo_light = 2131230826;
   public static final int abc_list_divider_material = 2131230827;
   public static final int abc_list_divider_mtrl_alpha = 2131230828;
   public static final int abc_list_focused_holo = 2131230829;
   public static final int abc_list_longpressed_holo = 2131230830;
   public static final int abc_list_pressed_holo_dark = 2131230831;
   public static final int abc_list_pressed_holo_light = 2131230832;
   /**
    * Each pair of dark and light entries takes two consecutive values, for example 2131230833 and
    * 2131230834; swapping one field for the other only changes which resource is looked up.
    */
   public static final int abc_list_selector_background_transition_holo_dark = 2131230833;
   public static final int abc_list_selector_background_transition_holo_light = 2131230834;
   public static final int abc_list_selector_disabled_holo_dark = 2131230835;
   public static final int abc_list_selector_disabled_holo_light = 2131230836;
   public static final int abc_list_selector_holo_dark = 2131230837;
   public static final int abc_list_selector_holo_light = 2131230838;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230839;
   public static final int abc_popup_background_mtrl_mult = 2131230840;
   public static final int abc_ratingbar_indicator_material = 2131230841;
   public static final int abc_ratingbar_material = 2131230842;
   public static final int abc_ratingbar_small_material = 2131230843;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230844;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230845;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230846;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230847;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230848;
   public static final int abc_seekbar_thumb_material = 2131230849;
   public static final int abc_seekbar_tick_mark_material = 2131230850;
   public static final int abc_seekbar_track_material = 2131230851;
   /**
    * Name prefixes are plain text and never feed into the value; the next entry,
    * abc_spinner_textfield_background_material, is simply the next ID, 2131230853.
    */
   public static final int abc_spinner_mtrl_am_alpha = 2131230852;
   public static final int abc_spinner_textfield_background_material = 2131230853;
   public static final int abc_star_black_48dp = 2131230854;
   public static final int abc_star_half_black_48dp = 2131230855;
   public static final int abc_switch_thumb_material = 2131230856;
   public static final int abc_switch_track_mtrl_alpha = 2131230857;
   public static final int abc_tab_indicator_material = 2131230858;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230859;
   public static final int abc_text_cursor_material = 2131230860;
   public static final int abc_text_select_handle_left_mtrl = 2131230861;
   public static final int abc_text_select_handle_middle_mtrl = 2131230862;
   public static final int abc_text_select_handle_right_mtrl = 2131230863;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230864;
   public static final int abc_textfield_default_mtrl_alpha = 2131230865;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230866;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230867;
   public static final int abc_textfield_search_material = 2131230868;
   /**
    * This is the last of the run of consecutive values that started at 2131230791; there are 79
    * entries, matching 2131230869 minus 2131230791 plus one.
    */
   public static final int abc_vector_test = 2131230869;
   /**
    * The value jumps from 2131230869 to 2131231003, a gap of 134 IDs that this class does not
    * declare; a lookup with a number inside that gap does not match any field here.
    */
   public static final int avd_hide_password = 2131231003;
   public static final int avd_show_password = 2131231004;
   /**
    * Another gap: 2131231010 follows 2131231004, skipping five IDs not named in this class.
    */
   public static final int btn_checkbox_checked_mtrl = 2131231010;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231011;
   public static final int btn_checkbox_unchecked_mtrl = 2131231012;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231013;
   /**
    * 2131231015 follows 2131231013, so 2131231014 is not declared here; the radio entries resume
    * with consecutive values after that.
    */
   public static final int btn_radio_off_mtrl = 2131231015;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231016;
   public static final int btn_radio_on_mtrl = 2131231017;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231018;
   /**
    * The design entries start at 2131231044, 26 above the last radio value 2131231018, then run
    * consecutively to 2131231048.
    */
   public static final int design_fab_background = 2131231044;
   public static final int design_ic_visibility = 2131231045;
   public static final int design_ic_visibility_off = 2131231046;
   public static final int design_password_eye = 2131231047;
   public static final int design_snackbar_background = 2131231048;
   /**
    * Each icon in this group sits after a gap: 2131231085 is 37 above 2131231048, and the next
    * entry, 2131231101, is 16 higher again.
    */
   public static final int ic_arrow_back_black_24 = 2131231085;
   public static final int ic_clear_black_24 = 2131231101;
   public static final int ic_clock_black_24dp = 2131231102;
   public static final int ic_keyboard_black_24dp = 2131231111;
   /**
    * The three ic_m3_chip entries are consecutive from 2131231117, six above 2131231111 just
    * before them.
    */
   public static final int ic_m3_chip_check = 2131231117;
   public static final int ic_m3_chip_checked_circle = 2131231118;
   public static final int ic_m3_chip_close = 2131231119;
   /**
    * ic_mtrl_checked_circle starts a new consecutive run at 2131231125, six above the previous
    * 2131231119.
    */
   public static final int ic_mtrl_checked_circle = 2131231125;
   public static final int ic_mtrl_chip_checked_black = 2131231126;
   public static final int ic_mtrl_chip_checked_circle = 2131231127;
   public static final int ic_mtrl_chip_close_circle = 2131231128;
   public static final int ic_search_black_24 = 2131231140;
   /**
    * From here to material_ic_menu_arrow_up_black_24dp the values run without gaps, 2131231155
    * through 2131231176, 22 entries in all.
    */
   public static final int m3_appbar_background = 2131231155;
   public static final int m3_avd_hide_password = 2131231156;
   public static final int m3_avd_show_password = 2131231157;
   public static final int m3_bottom_sheet_drag_handle = 2131231158;
   public static final int m3_password_eye = 2131231159;
   public static final int m3_popupmenu_background_overlay = 2131231160;
   public static final int m3_radiobutton_ripple = 2131231161;
   public static final int m3_selection_control_ripple = 2131231162;
   public static final int m3_tabs_background = 2131231163;
   public static final int m3_tabs_line_indicator = 2131231164;
   public static final int m3_tabs_rounded_line_indicator = 2131231165;
   public static final int m3_tabs_transparent_background = 2131231166;
   public static final int material_cursor_drawable = 2131231167;
   public static final int material_ic_calendar_black_24dp = 2131231168;
   public static final int material_ic_clear_black_24dp = 2131231169;
   public static final int material_ic_edit_black_24dp = 2131231170;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231171;
   public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231172;
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231173;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231174;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131231175;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131231176;
   /**
    * The value jumps by 136, from 2131231176 to 2131231312; from here on, entries through
    * notification_icon_background are again consecutive.
    */
   public static final int mtrl_bottomsheet_drag_handle = 2131231312;
   public static final int mtrl_checkbox_button = 2131231313;
   public static final int mtrl_checkbox_button_checked_unchecked = 2131231314;
   public static final int mtrl_checkbox_button_icon = 2131231315;
   public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231316;
   public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231317;
   public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231318;
   public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231319;
   public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231320;
   public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231321;
   /**
    * Checkbox entries for a transition and for a resting state share one sequence; choosing
    * between them in code means choosing a field, since the values carry no meaning beyond
    * identity.
    */
   public static final int mtrl_checkbox_button_unchecked_checked = 2131231322;
   public static final int mtrl_dialog_background = 2131231323;
   public static final int mtrl_dropdown_arrow = 2131231324;
   public static final int mtrl_ic_arrow_drop_down = 2131231325;
   public static final int mtrl_ic_arrow_drop_up = 2131231326;
   public static final int mtrl_ic_cancel = 2131231327;
   public static final int mtrl_ic_check_mark = 2131231328;
   public static final int mtrl_ic_checkbox_checked = 2131231329;
   public static final int mtrl_ic_checkbox_unchecked = 2131231330;
   public static final int mtrl_ic_error = 2131231331;
   public static final int mtrl_ic_indeterminate = 2131231332;
   public static final int mtrl_navigation_bar_item_background = 2131231333;
   public static final int mtrl_popupmenu_background = 2131231334;
   public static final int mtrl_popupmenu_background_overlay = 2131231335;
   /**
    * The ten mtrl_switch_thumb entries use the consecutive values 2131231336 through 2131231345.
    */
   public static final int mtrl_switch_thumb = 2131231336;
   public static final int mtrl_switch_thumb_checked = 2131231337;
   public static final int mtrl_switch_thumb_checked_pressed = 2131231338;
   public static final int mtrl_switch_thumb_checked_unchecked = 2131231339;
   public static final int mtrl_switch_thumb_pressed = 2131231340;
   public static final int mtrl_switch_thumb_pressed_checked = 2131231341;
   public static final int mtrl_switch_thumb_pressed_unchecked = 2131231342;
   public static final int mtrl_switch_thumb_unchecked = 2131231343;
   public static final int mtrl_switch_thumb_unchecked_checked = 2131231344;
   public static final int mtrl_switch_thumb_unchecked_pressed = 2131231345;
   /**
    * Track and track decoration are separate IDs, 2131231346 and 2131231347; code that draws both
    * needs both fields.
    */
   public static final int mtrl_switch_track = 2131231346;
   public static final int mtrl_switch_track_decoration = 2131231347;
   public static final int mtrl_tabs_default_indicator = 2131231348;
   public static final int navigation_empty_icon = 2131231349;
   public static final int notification_action_background = 2131231350;
   public static final int notification_bg = 2131231351;
   public static final int notification_bg_low = 2131231352;
   public static final int notification_bg_low_normal = 2131231353;
   public static final int notification_bg_low_pressed = 2131231354;
   public static final int notification_bg_normal = 2131231355;
   public static final int notification_bg_normal_pressed = 2131231356;
   /**
    * notification_icon_background is 2131231357 and the next field is 2131231359, so 2131231358 is
    * not declared in this class.
    */
   public static final int notification_icon_background = 2131231357;
   public static final int notification_template_icon_bg = 2131231359;
   public static final int notification_template_icon_low_bg = 2131231360;
   public static final int notification_tile_bg = 2131231361;
   public static final int notify_panel_notification_icon_bg = 2131231362;
   /**
    * 2131231369 follows 2131231362, a gap of seven, and the two tooltip entries after it take the
    * next two values.
    */
   public static final int test_level_drawable = 2131231369;
   public static final int tooltip_frame_dark = 2131231370;
   public static final int tooltip_frame_light = 2131231371;

   /**
    * Private so nothing outside the class can create an instance; with the class final and every
    * field static, there is nothing an instance could hold.
    */
   private R$drawable() {
   }
}
