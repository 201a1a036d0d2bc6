/*
 * Abstract binding for the item_big_native_ad layout. Its root is a NativeAdView holding text,
 * image, rating, media, button and guideline views. The concrete subclass resolves each view from
 * the mapped array and passes them in. The root is stored in two fields, root and
 * googleNativeAdView. The inflate methods take a parent and an attach flag, which suits use as a
 * list item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import dev.renlalin.boxremote.R;

public abstract class ItemBigNativeAdBinding extends ViewDataBinding {

    // UI components
    @NonNull
    public final AppCompatTextView advertiser;

    @NonNull
    public final AppCompatImageView attribution;

    @NonNull
    public final AppCompatTextView body;

    @NonNull
    public final AppCompatButton callToAction;

    @NonNull
    public final AppCompatTextView headline;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MediaView media;

    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final AppCompatRatingBar stars;

    @NonNull
    public final AppCompatTextView store;

    /**
     * The same object as googleNativeAdView; both are assigned from root1.
     */
    @NonNull
    public final NativeAdView root;

    /** The root, under the name the view holders use. */
    @NonNull
    public final NativeAdView googleNativeAdView;

    /**
     * The three guidelines are ConstraintLayout helpers. They are exposed like any other view that
     * has an id.
     */
    @NonNull
    public final Guideline guidelineHorizontalTop;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    /**
     * root is the view handed to ViewDataBinding, while root1 is the NativeAdView stored in both
     * root fields. The parameters come in alphabetical field order, not in the order of the
     * subclass's slots.
     */
    protected ItemBigNativeAdBinding(Object bindingComponent, View root, int localFieldCount,
                                     AppCompatTextView advertiser,
                                     AppCompatImageView attribution,
                                     AppCompatTextView body,
                                     AppCompatButton callToAction,
                                     AppCompatTextView headline,
                                     AppCompatImageView icon,
                                     MediaView media,
                                     AppCompatTextView price,
                                     AppCompatRatingBar stars,
                                     AppCompatTextView store,
                                     NativeAdView root1,
                                     Guideline guidelineHorizontalTop,
                                     Guideline guidelineVerticalEnd,
                                     Guideline guidelineVerticalStart) {
        // The superclass must be initialized first, because the final fields are assigned after it
        // returns.
        super(bindingComponent, root, localFieldCount);

        this.advertiser = advertiser;
        this.attribution = attribution;
        this.body = body;
        this.callToAction = callToAction;
        this.headline = headline;
        this.icon = icon;
        this.media = media;
        this.price = price;
        this.stars = stars;
        this.store = store;
        this.root = root1;
        // A second reference to root1, so code using either name reaches the same view.
        this.googleNativeAdView = root1;
        this.guidelineHorizontalTop = guidelineHorizontalTop;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
    }

    @NonNull
    public static ItemBigNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Parent and attach flag pass through unchanged, with the default component from
        // DataBindingUtil.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object and is used by the
     * receiver-less [inflate] method.
     */
    @Deprecated
    @NonNull
    public static ItemBigNativeAdBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                              boolean attachToParent, @Nullable Object component) {
        // With a parent and attachToParent false, the parent's layout params are used but the view
        // is not added, so an adapter can add it later. With true, the view is added to the parent
        // at once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_big_native_ad, parent,
                attachToParent, component);
    }
}
