package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of cities with a domestic flag, a hot flag and an int type, all through plain
 * accessors.
 */
public class HotcityInfo implements Serializable {
    private List<CityInfo> citys;
    /**
     * Both flags are boxed Booleans, so an unset flag is null rather than false. Unboxing it into
     * a boolean throws a NullPointerException.
     */
    private Boolean domestic; // 是否是国内城市
    private Boolean hot; // 是否是热门
    private int type;

    public List<CityInfo> getCitys() {
        return citys;
    }

    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

    public Boolean getIsdomestic() {
        return domestic;
    }

    public void setIsdomestic(Boolean domestic) {
        this.domestic = domestic;
    }

    public Boolean getIshot() {
        return hot;
    }

    public void setIshot(Boolean hot) {
        this.hot = hot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
