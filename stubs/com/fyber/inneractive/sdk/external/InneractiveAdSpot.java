// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): an ad spot. A request
// answers success on the main thread with a placeholder ad for its unit controller (a request
// without a spot id fails with INVALID_INPUT); no traffic.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private final String localUniqueId = UUID.randomUUID().toString();
    private RequestListener requestListener;
    private InneractiveUnitController unitController;
    private String requestedSpotId;
    private boolean ready;
    private boolean destroyed;

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.spot = this;
    }

    public RequestListener getRequestListener() { return requestListener; }

    public void setRequestListener(RequestListener listener) { requestListener = listener; }

    public void requestAd(InneractiveAdRequest request) {
        requestedSpotId = request.spotId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || requestListener == null) return;
            if (request.spotId == null || request.spotId.isEmpty()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
                return;
            }
            // Any non-empty spot id is filled here, while the Marketplace SDK can also answer
            // NO_FILL or CONNECTION_ERROR.
            ready = true;
            requestListener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    public boolean isReady() { return ready && !destroyed; }

    void consume() { ready = false; }

    public InneractiveUnitController getSelectedUnitController() { return ready ? unitController : null; }

    public String getRequestedSpotId() { return requestedSpotId; }

    public String getLocalUniqueId() { return localUniqueId; }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
