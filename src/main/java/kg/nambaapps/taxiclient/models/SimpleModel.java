package kg.nambaapps.taxiclient.models;

/**
 * A title and text row; a null text marks a header row.
 */
public class SimpleModel {

    private String title;
    private String text;

    public SimpleModel(String title) {
        this(title, null);
    }

    public SimpleModel(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
