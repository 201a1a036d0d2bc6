package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The activity-scoped view model as the bindings and the ad controllers take it; the app's
 * SharedViewModel is the one implementation.
 */
public abstract class ActivityViewModel extends AndroidViewModel {
    protected ActivityViewModel(@NonNull Application application) {
        super(application);
    }
}
