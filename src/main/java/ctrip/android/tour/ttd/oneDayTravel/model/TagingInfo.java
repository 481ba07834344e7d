/*
 * Serializable bean for one tag entry: a numeric tid, a text tcode and two display strings, each
 * with its own getter and setter.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class TagingInfo implements Serializable{
    /*
描述描述标题
* */
    private String desctitle;

    private String tcode;


    /**
     * An int, so it reads 0 when the response or caller never sets it.
     */
    private int tid;

    /*
描述标题名
* */
    private String tname;


    public String getDesctitle() {
        return desctitle;
    }

    public void setDesctitle(String desctitle) {
        this.desctitle = desctitle;
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
