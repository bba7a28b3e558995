/*
 * Registers replacement shadows for the tab classes so that MainActivity's tabs work under
 * Robolectric. The first three declare no methods, so the framework's own TabHost, TabSpec and
 * TabActivity code runs in full. The fourth intercepts LocalActivityManager.startActivity, the
 * call through which the tab host gets each tab's window, and builds that tab's activity directly
 * with Robolectric, caching the window under the tab's id.
 */
package com.obsafen.englishstory.offline;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of the tabs (robolectric.properties names these). Robolectric's own TabHost,
 * TabSpec and TabActivity shadows add no tab views, so these empty ones let the framework's code
 * run; its ActivityThread cannot start a tab's activity, so TabActivityLauncher builds it.
 */
public class TabHostShadows {
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    @Implements(TabActivity.class)
    public static class FrameworkTabActivity extends ShadowActivityGroup {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivityLauncher {
        /**
         * Keyed by tab id and kept for the life of this manager's shadow, so each tab's activity
         * is built at most once per manager.
         */
        private final Map<String, Window> windows = new HashMap<>();

        /** Builds a tab's activity once, and shows the same one whenever its tab comes back. */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            if (!windows.containsKey(id)) {
                // Not made visible: the tab host adds the decor view to its content itself.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // postCreate gets null because there is no saved state to restore.
                windows.put(id, Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get().getWindow());
            }
            return windows.get(id);
        }
    }
}
