/*
 * Response wrapping the list of news items under the key news.
 */
package kg.nambaapps.taxiclient.models;

import java.io.Serializable;
import java.util.List;

public class NewsModelResponse extends BaseResponse implements Serializable {
    public List<NewsModel> news;
}
