/*
 * Keeps PadViewBinding2's views in step with a SharedViewModel. setViewModel marks the view model
 * dirty and requests a rebind, and executeBindings then rereads every setting in one pass. The
 * updatesEnabled and notificationsEnabled LiveData are registered as local fields 0 and 1, so a
 * change in either comes back through onFieldChange and triggers another full pass. The dirty
 * flags decide only whether a pass is pending, not which views it touches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.ui.actions.SharedViewModel;
import dev.renlalin.androidtvremote.R;

/**
 * Binds R.layout.fragment_settings: the switches show the view model's settings (the first two
 * follow its LiveData; the trackpad and carousel switches write theirs back, two-way) and the last
 * texts show the app's version and package.
 */
public class FragmentSettingsBinding extends PadViewBinding2 {
    /**
     * Slot 0 is the root, so the 27 ids fill slots 1 to 27 and the bindings array needs 28 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.settings_row_updates, 1);
        sViewsWithIds.put(R.id.settings_title_updates, 2);
        sViewsWithIds.put(R.id.settings_text_updates, 3);
        sViewsWithIds.put(R.id.settings_row_notifications, 4);
        sViewsWithIds.put(R.id.settings_title_notifications, 5);
        sViewsWithIds.put(R.id.settings_text_notifications, 6);
        sViewsWithIds.put(R.id.settings_divider_1, 7);
        sViewsWithIds.put(R.id.settings_divider_2, 8);
        sViewsWithIds.put(R.id.settings_divider_3, 9);
        sViewsWithIds.put(R.id.settings_divider_4, 10);
        sViewsWithIds.put(R.id.settings_title_details, 11);
        sViewsWithIds.put(R.id.settings_row_details, 12);
        sViewsWithIds.put(R.id.settings_text_details, 13);
        sViewsWithIds.put(R.id.settings_title_page, 14);
        sViewsWithIds.put(R.id.settings_text_page, 15);
        sViewsWithIds.put(R.id.settings_switch_updates, 16);
        sViewsWithIds.put(R.id.settings_switch_notifications, 17);
        sViewsWithIds.put(R.id.settings_switch_trackpad, 18);
        sViewsWithIds.put(R.id.settings_switch_carousel, 19);
        sViewsWithIds.put(R.id.settings_row_page, 20);
        sViewsWithIds.put(R.id.settings_title_trackpad, 21);
        sViewsWithIds.put(R.id.settings_text_trackpad, 22);
        sViewsWithIds.put(R.id.settings_title_carousel, 23);
        sViewsWithIds.put(R.id.settings_text_carousel, 24);
        sViewsWithIds.put(R.id.settings_row_trackpad, 25);
        sViewsWithIds.put(R.id.settings_version, 26);
        sViewsWithIds.put(R.id.settings_package, 27);
    }

    /** Flag 0x1: updatesEnabled, 0x2: notificationsEnabled, 0x4: viewModel, 0x8: all bindings. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 28-entry array, and the private constructor hands the entries to
        // the superclass in slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the two LiveData registrations at ids 0 and 1
        // in executeBindings.
        super(bindingComponent, root, 2,
                (LinearLayoutCompat) bindings[1],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3],
                (LinearLayoutCompat) bindings[4],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[6],
                (View) bindings[7],
                (View) bindings[8],
                (View) bindings[9],
                (View) bindings[10],
                (AppCompatTextView) bindings[11],
                (LinearLayoutCompat) bindings[12],
                (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[14],
                (AppCompatTextView) bindings[15],
                (SwitchCompat) bindings[16],
                (SwitchCompat) bindings[17],
                (SwitchCompat) bindings[18],
                (SwitchCompat) bindings[19],
                (LinearLayoutCompat) bindings[20],
                (AppCompatTextView) bindings[21],
                (AppCompatTextView) bindings[22],
                (AppCompatTextView) bindings[23],
                (AppCompatTextView) bindings[24],
                (LinearLayoutCompat) bindings[25],
                (AppCompatTextView) bindings[26],
                (AppCompatTextView) bindings[27]);
        ((View) bindings[0]).setTag(null);
        // The listener reads the viewModel field when the switch changes, so it follows whichever
        // view model was set last and does nothing while none is set. Because setChecked in
        // executeBindings fires it whenever the state changes, the bound value is also written
        // back.
        thirdSwitch.setOnCheckedChangeListener((button, checked) -> { if (viewModel != null) viewModel.setTrackpadEnabled(checked); });
        fourthSwitch.setOnCheckedChangeListener((button, checked) -> { if (viewModel != null) viewModel.setCarouselOnTop(checked); });
        setRootTag(root);
        // Replaces the all-ones start value with the all-bindings flag and requests the first
        // bind.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SharedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 2 is the viewModel variable id, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, marking the variable as not used by this layout.
        if (variableId != 2) {
            return false;
        }
        setViewModel((SharedViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Local field 0 (updatesEnabled) sets 0x1 and field 1 (notificationsEnabled) sets 0x2;
            // returning true makes the base class schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Every flag is cleared here and none is tested afterwards, so each pass rebinds every
        // view whatever changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        SharedViewModel viewModel = this.viewModel;
        LiveData<Boolean> updates = viewModel != null ? viewModel.updatesEnabled() : null;
        LiveData<Boolean> notifications = viewModel != null ? viewModel.notificationsEnabled() : null;
        // Each call replaces the observer held at that local id, and a null LiveData just clears
        // the id. A LiveData is observed only while the binding has a lifecycle owner.
        updateLiveDataRegistration(0, updates);
        updateLiveDataRegistration(1, notifications);
        // A null LiveData, or a value that is unset or false, leaves the switch off.
        firstSwitch.setChecked(updates != null && Boolean.TRUE.equals(updates.getValue()));
        secondSwitch.setChecked(notifications != null && Boolean.TRUE.equals(notifications.getValue()));
        // Without a view model both switches show off.
        thirdSwitch.setChecked(viewModel != null && viewModel.getTrackpadEnabled());
        fourthSwitch.setChecked(viewModel != null && viewModel.getCarouselOnTop());
        // Without a view model both texts are cleared.
        thirteenthText.setText(viewModel != null ? viewModel.getVersionName() : null);
        fourteenthText.setText(viewModel != null ? viewModel.getPackageName() : null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing leaves only the all-bindings flag, which is enough since
            // executeBindings ignores which flag is set.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after setViewModel or
        // a LiveData change.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
