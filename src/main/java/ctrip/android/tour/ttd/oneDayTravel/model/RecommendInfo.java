/*
 * Serializable pair of a numeric gsaid and a name. HomepageDetailSender builds a list of these
 * from the recommendedcities array of its response.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class RecommendInfo implements Serializable {
    //    gsaid 	Number 	城市id
    private int gsaid;

    //    name 	String 	城市名
    private String name;

    public int getGsaid() {
        return gsaid;
    }

    public void setGsaid(int gsaid) {
        this.gsaid = gsaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
