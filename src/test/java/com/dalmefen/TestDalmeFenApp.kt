package com.dalmefen

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import org.koin.core.context.stopKoin

/**
 * The app Robolectric creates for every test (robolectric.properties): the last test's Koin is
 * stopped first, its snackbar queue emptied, and the activities it left open are destroyed, as the
 * end of its process would:
 * Robolectric leaves them resumed, and their observers of process-wide state (the session-expiry
 * live data, the dashboard's actions) would take this test's events.
 */
class TestDalmeFenApp : DalmeFenApp() {
    override fun onCreate() {
        stopKoin()
        opened.forEach { activity ->
            // Fragment views keep lifecycles of their own, observing process-wide live data too.
            (activity as? FragmentActivity)?.supportFragmentManager?.let(::destroyViews)
            runCatching { (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED }
        }
        opened.clear()
        // Material's snackbar queue is process-wide too: a snackbar left showing would hold back
        // this test's first one, which the queue keeps only weakly, so a GC could drop it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                (activity as? ComponentActivity)?.let(opened::add)
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        super.onCreate()
    }

    private fun destroyViews(manager: FragmentManager): Unit = manager.fragments.forEach {
        runCatching {
            destroyViews(it.childFragmentManager)
            (it.viewLifecycleOwner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
        }
    }

    private companion object {
        val opened = mutableListOf<ComponentActivity>()
    }
}
