/*
 * Maps the main activity layout's views to fields. mapBindings fills six slots from the root and
 * the id map, and the private constructor casts each slot to its field. The drawer needs no entry
 * in the id map because it is the root itself, slot 0. The binding declares no variables and is
 * built from a root that has already been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import dev.renlalin.androidtvremote.R;

/**
 * Binding for R.layout.activity_main: the drawer, the app bar with its toolbar, the ad container,
 * the bottom navigation and the drawer's navigation view.
 */
public class ActivityMainBinding extends SimpleBinding {
    /**
     * Each value indexes the bindings array, so R.id.toolbar lands in slot 2 and becomes toolbar;
     * an id missing from the layout leaves its slot null.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.bottom_nav, 4);
        sViewsWithIds.put(R.id.navigation_view, 5);
    }

    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final NavigationView navigationView;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        drawerLayout = (DrawerLayout) bindings[0];
        appBar = (AppBarLayout) bindings[1];
        toolbar = (MaterialToolbar) bindings[2];
        container = (FrameLayout) bindings[3];
        bottomNav = (BottomNavigationView) bindings[4];
        navigationView = (NavigationView) bindings[5];
        // Clears the tag that mapBindings identified the root by, then stores this binding on the
        // root so it can be fetched from that view.
        drawerLayout.setTag(null);
        setRootTag(root);
    }
}
