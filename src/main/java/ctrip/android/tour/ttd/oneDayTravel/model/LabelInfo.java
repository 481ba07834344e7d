package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A label entry: a string type and a list of string values, stored and returned as given. ActInfo
 * holds a list of these in labels.
 */
public class LabelInfo implements Serializable{
    private String type;
    private List<String> values;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
