/*
 * Holds one product record as a serializable bean, with each private field read and written only
 * through its accessor pair. The price is kept in two forms: text in price and a number in
 * priceValue. The two setPrice overloads choose which form is written by the type of their
 * argument.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class ProductDTO implements Serializable {

    private String name;

//    productId 	Number 	商品id
    private long productId;
//    productName 	String 	商品名称
    private String productName;
//    price 	String 	价格
    private String price;
    /**
     * Written only by setPrice(int). getPrice returns the String field, so this value is not read
     * back through any getter in this class.
     */
    private int priceValue;
//    productUrl 	String 	链接地址
    private String productUrl;
//    productPhoto 	String 	商品图片
    private String productPhoto;
//    orderCount 	Number 	购买量，月售
    private int orderCount;

//    longitude 	String 	经度
    private String longitude;
//    latitude 	String 	纬度
    private String latitude;

//    productType 	String 	商品类型
    private String productType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Java picks this overload for an int argument. For example, setPrice(99) stores 99 in
     * priceValue and leaves the text price as it was, so getPrice still returns the earlier
     * string.
     */
    public void setPrice(int price) {
        this.priceValue = price;
    }


    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Java picks this overload for a String argument. It writes only the text price and leaves
     * priceValue untouched.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductPhoto() {
        return productPhoto;
    }

    public void setProductPhoto(String productPhoto) {
        this.productPhoto = productPhoto;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
