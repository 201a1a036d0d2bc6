/*
 * Declares a Parcelable options type that cannot take part in parceling: CREATOR's two methods,
 * describeContents and writeToParcel each throw RuntimeException with the message "Not Supported".
 */
package org.norvevik.g.ads.formats;

import android.os.Parcel;
import android.os.Parcelable;

import utils.OptionsBase;

public final class PublisherAdViewOptions extends OptionsBase implements Parcelable{

    public static final Creator CREATOR = new Creator() {
        @Override
        public PublisherAdViewOptions createFromParcel(Parcel in) { throw new RuntimeException("Not Supported"); }

        @Override
        public PublisherAdViewOptions[] newArray(int size) { throw new RuntimeException("Not Supported"); }
    };

    /**
     * Protected in a final class, so only code in this package can create instances; OptionsBase
     * receives null.
     */
    protected PublisherAdViewOptions() { super(null); }

    @Override
    public int describeContents() { throw new RuntimeException("Not Supported"); }

    @Override
    public final void writeToParcel(Parcel out, int flags) { throw new RuntimeException("Not Supported"); }
}
