/*
 * Hosts nested navigation graphs in an otherwise empty activity, so their fragments run under a
 * real NavController. onCreate commits a NavHostFragment into a frame layout synchronously with
 * commitNow, then sets a root graph whose start destination is a blank fragment and adds every
 * graph listed in the companion's graphs as a nested destination. The graphs list is read only in
 * onCreate, so it has to be set before the activity is created.
 */
package com.dalmefen.play

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.dalmefen.R

/** Test host: a nav host whose graph starts at an empty page and holds the given nested graphs. */
class PlayHost : AppCompatActivity() {
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.DalmeFen_Base)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = HOST_ID })
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(HOST_ID, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        navController.graph = navController.createGraph(startDestination = "home") { fragment<Fragment>("home") }.also { root ->
            graphs.forEach { root.addDestination(navController.navInflater.inflate(it) as NavGraph) }
        }
    }

    companion object {
        const val HOST_ID = 0x7f0a7f01
        var graphs = listOf(R.xml.navigation_game_interface)
    }
}
