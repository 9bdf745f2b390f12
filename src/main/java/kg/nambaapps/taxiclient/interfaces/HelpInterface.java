/*
 * Single no-argument callback fired when an OK action is clicked.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface HelpInterface {
    void onClickOKK();
}
