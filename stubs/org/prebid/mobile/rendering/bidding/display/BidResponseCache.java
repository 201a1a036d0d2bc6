// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): bid responses kept by id.
package org.prebid.mobile.rendering.bidding.display;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class BidResponseCache {
    private static final BidResponseCache instance = new BidResponseCache();
    private final Map<String, BidResponse> responses = new HashMap<>();

    public static BidResponseCache getInstance() { return instance; }

    public synchronized void putBidResponse(String id, BidResponse response) { responses.put(id, response); }
    public synchronized BidResponse peekBidResponse(String id) { return responses.get(id); }
    public synchronized BidResponse popBidResponse(String id) { return responses.remove(id); }
}
