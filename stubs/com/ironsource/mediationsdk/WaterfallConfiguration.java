// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): a LevelPlay waterfall's
// price floor.
package com.ironsource.mediationsdk;

/**
 * Only a floor is kept here; ironSource's builder also sets a ceiling.
 */
public class WaterfallConfiguration {
    private final Double floor;

    private WaterfallConfiguration(Double floor) { this.floor = floor; }

    public static WaterfallConfigurationBuilder builder() { return new WaterfallConfigurationBuilder(); }

    public static WaterfallConfiguration empty() { return new WaterfallConfiguration(null); }

    public static class WaterfallConfigurationBuilder {
        private Double floor;

        public WaterfallConfigurationBuilder setFloor(double floor) {
            this.floor = floor;
            return this;
        }

        public WaterfallConfiguration build() { return new WaterfallConfiguration(floor); }
    }
}
