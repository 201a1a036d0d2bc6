// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): why a request failed.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL(Metricable.NO), INVALID_INPUT(Metricable.YES), CONNECTION_ERROR(Metricable.NO);

    public enum Metricable { YES, NO }

    private final Metricable metricable;

    InneractiveErrorCode(Metricable metricable) { this.metricable = metricable; }

    public Metricable getMetricable() { return metricable; }
}
