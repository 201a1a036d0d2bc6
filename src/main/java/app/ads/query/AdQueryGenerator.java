/*
 * Produces ad query info for an ad unit. It gets an AdRequest from the injected provider, maps the
 * app's AdType to the SDK's AdFormat and passes both to QueryInfo.generate. The SDK reports back
 * asynchronously through a QueryInfoCallbackAdapter, which wraps the two listeners.
 * generateQueryInfoForType looks up the ad unit id for the type with the inherited getAdUnitId and
 * then takes the same path.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.a_2;

import adformat.AdType;

import signals.ScarSignalCallback;
import signals.SignalGenerator;
import signals.SignalListener;

import adrequest.AdRequestProvider;

public class AdQueryGenerator extends SignalGenerator {
    private AdRequestProvider requestProvider;

    public AdQueryGenerator(AdRequestProvider requestProvider) {
        this.requestProvider = requestProvider;
    }

    @Override
    public void generateQueryInfo(Context context, String adUnitId, AdType adType, a_2 scarListener,
                                  SignalListener signalListener) {
        // The provider is asked for a request on every call; nothing is kept between calls.
        AdRequest request = requestProvider.buildAdRequest();

        // The adapter keeps the ad unit id so that a success can report which unit the query
        // belongs to.
        QueryInfoCallbackAdapter callback = new QueryInfoCallbackAdapter(adUnitId,
                new ScarSignalCallback<>(scarListener, signalListener));

        // The result arrives later through the callback, not as a return value.
        QueryInfo.generate(context, toAdFormat(adType), request, callback);
    }

    @Override
    public void generateQueryInfoForType(Context context, AdType adType, a_2 scarListener,
                                         SignalListener signalListener) {
        generateQueryInfo(context, getAdUnitId(adType), adType, scarListener, signalListener);
    }

    public AdFormat toAdFormat(AdType adType) {
        // A null adType throws NullPointerException at this switch. Any value other than the three
        // listed cases falls to AdFormat.UNKNOWN rather than throwing.
        switch (adType) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
