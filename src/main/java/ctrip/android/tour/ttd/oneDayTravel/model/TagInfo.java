/*
 * Serializable group that pairs a tag type string with its list of TagingInfo entries. The list
 * stays null until setTaginfos is called and is stored by reference.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class TagInfo implements Serializable{

    /*
   * 标签类型
   * */
    private String tagtype;

    /*
* 标签列表
* */
    private List<TagingInfo> taginfos;

    public String getTagtype() {
        return tagtype;
    }

    public void setTagtype(String tagtype) {
        this.tagtype = tagtype;
    }

    public List<TagingInfo> getTaginfos() {
        return taginfos;
    }

    public void setTaginfos(List<TagingInfo> taginfos) {
        this.taginfos = taginfos;
    }
}
