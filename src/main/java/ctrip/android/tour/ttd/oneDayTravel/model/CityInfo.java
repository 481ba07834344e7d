package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

/**
 * A serializable pair of an int id and a name for one city, as listed inside HotcityInfo. Both
 * fields start at 0 and null.
 */
public class CityInfo implements Serializable{
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
