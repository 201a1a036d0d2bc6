// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a banner's size in dp.
package com.unity3d.ironsourceads;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize banner() { return new AdSize(320, 50); }

    public static AdSize leaderboard() { return new AdSize(728, 90); }

    public static AdSize mediumRectangle() { return new AdSize(300, 250); }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
