// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): a won auction.
package io.bidmachine.models;

public class AuctionResult {
    private final String id, creativeFormat;
    private final double price;

    public AuctionResult(String id, String creativeFormat, double price) {
        this.id = id;
        this.creativeFormat = creativeFormat;
        this.price = price;
    }

    public String getId() { return id; }
    public String getCreativeId() { return id; }
    public String getCreativeFormat() { return creativeFormat; }
    public double getPrice() { return price; }
}
