// Stand-in for the host app's city mapping: per business type it returns the mapping last set
// (kept in CTStorage), none at first. The host's service that names the place is not rebuilt,
// so a mapping set here carries no name.
package ctrip.business.citymapping;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.db.CTStorage;

public class CTCityMappingUtils {

    private static final String DOMAIN = "city_mapping";

    public static void setCityMapping(int globalId, int geoCategoryId, String type, String bizType) {
        CTStorage.getInstance().set(DOMAIN, bizType, type + "," + globalId, -1);
    }

    public static List<CityMappingLocation> getCurrentCityMappingLocations(String bizType) {
        String mapping = CTStorage.getInstance().get(DOMAIN, bizType, null);
        if (mapping == null) {
            return null;
        }
        int comma = mapping.lastIndexOf(',');
        ArrayList<CityMappingLocation> locations = new ArrayList<>();
        locations.add(new CityMappingLocation(mapping.substring(0, comma),
                Integer.parseInt(mapping.substring(comma + 1)), null));
        return locations;
    }
}
