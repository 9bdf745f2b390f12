/*
 * Drawer toggle that links the main activity's drawer to its order UI and analytics. Sliding hides
 * the keyboard and the new-order UI. Closing restores that UI and logs "Menu OFF". Opening logs
 * "Menu ON" and, when the balance feature is enabled, asks the view model for the balance. Each
 * override calls the base toggle last, so the base class still updates its indicator.
 */
package kg.nambaapps.taxiclient.views

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.TrackerAnalytics

class MainDrawerToggle(
    private val activity: MainActivity,
    layout: DrawerLayout
): ActionBarDrawerToggle(
    activity,
    layout,
    R.string.drawer_open,
    R.string.drawer_close
) {

    /**
     * Runs on every slide step, so both hide calls repeat while dragging. A null newOrderInterface
     * is skipped.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        activity.hideKeyboard()
        activity.newOrderInterface?.setUIVisible(false)
        super.onDrawerSlide(drawerView, slideOffset)
    }
    /**
     * Restores on close the order UI hidden in onDrawerSlide.
     */
    override fun onDrawerClosed(drawerView: View) {
        TrackerAnalytics.sendAction(activity, "Menu OFF")
        activity.newOrderInterface?.setUIVisible(true)
        super.onDrawerClosed(drawerView)
    }
    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
    }
    override fun onDrawerOpened(drawerView: View) {
        TrackerAnalytics.sendAction(activity, "Menu ON")
        activity.hideKeyboard()
        if(Config.isMyBalanceEnabled()){
            // vm is nullable, so no balance request is made until it exists.
            activity.vm?.getBalance()
        }
        super.onDrawerOpened(drawerView)
    }
}
