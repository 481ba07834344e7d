/*
 * One entrance block: a title, a subtitle, an int type and a list of ProductDTO items. The int
 * type is unrelated to the getType enums of the row wrappers, and nothing here checks its range.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class EntranceInfo  implements Serializable{
    private String subtitle;
    private String title;
    private int type;
    private List<ProductDTO> products;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProductDTO> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDTO> products) {
        this.products = products;
    }

}
