package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

/**
 * Holds a single long id. ActInfo keeps a list of these in opts.
 */
public class OptInfo implements Serializable{
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
