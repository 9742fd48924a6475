/*
 * Tracks whether the app is in the foreground by counting started activities, and tells weakly
 * held listeners when it enters the foreground or background. Nothing here runs until
 * lifecycleCallbacks is passed to Application.registerActivityLifecycleCallbacks. Start and stop
 * events adjust startedCount. A stop that brings it to zero posts backgroundRunnable on the
 * main-thread handler for one second later, and a start inside that window cancels it. A resume
 * marks the app as foreground and notifies listeners added through addListener.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ForegroundTracker {
    public static final ForegroundTracker instance = new ForegroundTracker();
    public static boolean enabled = false;
    public final Handler mainHandler;
    /**
     * Most recently resumed activity, held weakly so the tracker does not keep it alive; it is
     * cleared when that same activity pauses.
     */
    public WeakReference<Activity> currentActivity;
    /**
     * Number of activities that have started and not yet stopped; it never goes below zero.
     */
    public int startedCount = 0;
    public boolean foreground = false;
    /**
     * Holds WeakReference entries to ForegroundListener objects; cleared entries are skipped
     * during notification but remain in the list.
     */
    public final ArrayList listeners;
    public final Runnable backgroundRunnable;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ForegroundTracker() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList();
        this.backgroundRunnable = new Runnable() {
            public final void run() {
                // The flag is cleared before notifying, so the next resume takes the first-resume
                // path and calls onForeground again.
                ForegroundTracker.this.foreground = false;
                Iterator iterator = ForegroundTracker.this.listeners.iterator();

                while(iterator.hasNext()) {
                    Reference listenerReference = (Reference)iterator.next();
                    if(listenerReference.get() != null) {
                        ((ForegroundTracker.ForegroundListener)listenerReference.get()).onBackground();
                    }
                }

            }
        };
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public final void onActivityStopped(Activity activity) {
                // Keeps the count at zero if a stop arrives without a matching start.
                if(ForegroundTracker.this.startedCount > 0) {
                    --ForegroundTracker.this.startedCount;
                }

                // Report background only after a short delay, so switching between activities does not count.
                if(ForegroundTracker.this.startedCount == 0 && ForegroundTracker.this.foreground) {
                    // Example: activity A stops, the count goes from 1 to 0 and the runnable is
                    // posted; B starts 300 ms later, onActivityStarted removes the runnable, and
                    // listeners never see onBackground.
                    ForegroundTracker.this.mainHandler.postDelayed(ForegroundTracker.this.backgroundRunnable, 1000L);
                }

            }

            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public final void onActivityResumed(Activity activity) {
                ForegroundTracker.this.currentActivity = new WeakReference(activity);
                // String.matches must match the whole model string, not just part of it.
                String model = Build.MODEL;
                // Fire TV devices notify listeners on every resume.
                if(!ForegroundTracker.this.foreground || model.matches("AFTN") || activity.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                    ForegroundTracker.this.foreground = true;
                    Iterator iterator = ForegroundTracker.this.listeners.iterator();

                    while(iterator.hasNext()) {
                        Reference listenerReference = (Reference)iterator.next();
                        if(listenerReference.get() != null) {
                            ((ForegroundTracker.ForegroundListener)listenerReference.get()).onForeground();
                        }
                    }

                }
            }

            public final void onActivityPaused(Activity activity) {
                if(ForegroundTracker.this.currentActivity != null) {
                    Activity pausedActivity = ForegroundTracker.this.currentActivity != null?(Activity)ForegroundTracker.this.currentActivity.get():null;
                    // Compares by identity, so a late pause from an older activity does not clear
                    // a newer resumed one.
                    if(pausedActivity == activity) {
                        ForegroundTracker.this.currentActivity = null;
                    }
                }

            }

            public final void onActivityStarted(Activity activity) {
                ForegroundTracker.this.mainHandler.removeCallbacks(ForegroundTracker.this.backgroundRunnable);
                ++ForegroundTracker.this.startedCount;
            }

            public final void onActivityDestroyed(Activity activity) {
            }

            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        };
    }

    public final void addListener(ForegroundListener listener) {
        ArrayList registered = this.listeners;
        for (Object item : registered) {
            // Compares by identity so a listener already in the list is not added twice; the scan
            // is linear in the list size.
            if (((WeakReference) item).get() == listener) {
                return;
            }
        }
        registered.add(new WeakReference(listener));
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
