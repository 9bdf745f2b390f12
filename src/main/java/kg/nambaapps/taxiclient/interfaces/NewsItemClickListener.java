/*
 * Item click callback carrying an int id and a String flag named isFirst.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface NewsItemClickListener {

    void onClickItem(int id,String isFirst);

}
