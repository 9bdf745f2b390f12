/*
 * Adds callbacks for delayed progress and for showing register, main, tour or a required update.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface SplashInterface: BaseInterface {
    fun showProgressWithDelay()
    fun showRegister()
    fun showMain(delay: Int)
    fun showTour()
    fun launchUpdateNecessary()
}
