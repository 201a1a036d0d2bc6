/*
 * Static int constants naming the drawable resources for gamepad buttons, their pressed state, the
 * joystick and the backgrounds.
 */
package dev.renlalin.androidtv;

public final class R$drawable {
  public static final int gamepad_btn = 0x7f080150;
  public static final int gamepad_btn_pressed = 0x7f080151;
  public static final int gamepad_joystick = 0x7f080152;
  public static final int gamepad_joystick_bg = 0x7f080153;
  public static final int gp_background = 0x7f080156;

  private R$drawable() {
  }
}
