/*
 * Hosts the demo catalog as a vertical list. Clicking an item puts an OctopusDemoFragment for it
 * into the fragment container and adds that change to the back stack. Back navigation restores
 * light mode, locale-based layout direction and the default font scale, which the fragment's
 * buttons may have changed.
 */
package com.aldenor.octopus.demo

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.octopus.widget.OctopusNavBar
import androidx.appcompat.app.AppCompatDelegate
import showcase.DemoAdapter
import showcase.DemoItems
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

public class OctopusDemoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)

        val navigationBar = findViewById<OctopusNavBar>(ViewIds.navigation_bar)

        navigationBar.setNavigationClickListener { onBackPressed() }

        val recyclerView = findViewById<RecyclerView>(ViewIds.rv_items)

        recyclerView.layoutManager = LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
        )

        // The clicked item is an Int index that the fragment later uses to look up the same
        // DemoItems list.
        recyclerView.adapter = DemoAdapter(
                items = DemoItems.items(),
                onClick = { item ->
                    supportFragmentManager.beginTransaction().apply {
                        replace(
                                ViewIds.fragment_container,
                                OctopusDemoFragment.newInstance(item),
                                OctopusDemoFragment::class.simpleName
                        )
                        // The simple class name serves as both the fragment tag and the back stack
                        // entry name.
                        addToBackStack(OctopusDemoFragment::class.simpleName)
                        commit()
                    }
                }
        )

    }

    override fun onBackPressed() {
        // Must be read before super.onBackPressed(), which pops the entry and changes the count.
        val poppedFragment = supportFragmentManager.backStackEntryCount > 0
        super.onBackPressed()
        // Back to light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Resets any RTL or LTR override that the demo fragment set on the decor view.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        FontScaler.resetFontScale(this)
        // resetFontScale already recreates the activity; finish then closes it when no demo
        // fragment was popped.
        if (!poppedFragment) {
            finish()
        }
    }

}
