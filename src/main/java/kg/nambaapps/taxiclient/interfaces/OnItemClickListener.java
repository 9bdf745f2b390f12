/*
 * Click callback that reports the list position of the clicked item.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface OnItemClickListener {
    void onClickIn(int position);

}
