package kg.nambaapps.taxiclient.models;

import java.io.Serializable;
import java.util.ArrayList;

public class LabelsResponse extends BaseResponse implements Serializable {

    /**
     * labels stays null, not empty, when the response lacks the key.
     */
    public ArrayList<LabelModel> labels;
}
