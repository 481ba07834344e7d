// Stand-in for the host app's city-mapping entry: a location of one type (e.g. "gs_district")
// with its global id and name.
package ctrip.business.citymapping;

public class CityMappingLocation {

    private final String type;
    private final int globalid;
    private final String name;

    public CityMappingLocation(String type, int globalid, String name) {
        this.type = type;
        this.globalid = globalid;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public int getGlobalid() {
        return globalid;
    }

    public String getName() {
        return name;
    }
}
