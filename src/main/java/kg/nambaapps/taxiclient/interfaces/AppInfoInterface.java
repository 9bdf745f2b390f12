/*
 * Two click callbacks, one for a check action and one for an update action.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface AppInfoInterface {

    void onCheckClicked();

    void onUpdateClicked();


}
