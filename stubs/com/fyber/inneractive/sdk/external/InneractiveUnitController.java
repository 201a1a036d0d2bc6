// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): what shows a spot's ad.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public interface EventsListener { }

    public static class AdDisplayError extends Throwable {
        public AdDisplayError(String message) { super(message); }
    }

    InneractiveAdSpot spot;
    private EventsListener eventsListener;

    public EventsListener getEventsListener() { return eventsListener; }

    public void setEventsListener(EventsListener listener) { eventsListener = listener; }

    ImpressionData impressionData() { return new ImpressionData(spot.getRequestedSpotId(), spot.getLocalUniqueId()); }

    public void destroy() { eventsListener = null; }
}
