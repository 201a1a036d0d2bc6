/*
 * Static int constants naming the dimension resources for the gamepad, its joystick and deadzone,
 * joystick button elevation, and touchpad tap and swipe distances.
 */
package dev.renlalin.androidtv;

public final class R$dimen {
  public static final int gp_buttons_padding = 0x7f0700d5;
  public static final int gp_deadzone_radius = 0x7f0700d6;
  public static final int gp_diameter = 0x7f0700d7;
  public static final int gp_joystick_diameter = 0x7f0700d8;
  public static final int joystick_button_elevation = 0x7f070111;
  public static final int joystick_button_elevation_activated = 0x7f070112;
  public static final int touchpad_long_swipe_distance = 0x7f0703b7;
  public static final int touchpad_short_swipe_distance = 0x7f0703b8;
  public static final int touchpad_tap_radius = 0x7f0703b9;

  /**
   * Private so the class is used only through its static fields, never as an instance.
   */
  private R$dimen() {
  }
}
