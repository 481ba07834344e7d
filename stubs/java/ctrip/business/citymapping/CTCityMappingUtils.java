// Stand-in for the host app's city mapping: per business type it returns the mapping last set
// (kept in CTStorage), none at first, named from the host's city list (host_cities.properties
// beside this class); an id that the list lacks keeps no name.
package ctrip.business.citymapping;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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
        String globalId = mapping.substring(comma + 1);
        ArrayList<CityMappingLocation> locations = new ArrayList<>();
        locations.add(new CityMappingLocation(mapping.substring(0, comma),
                Integer.parseInt(globalId), cityNames().getProperty(globalId)));
        return locations;
    }

    private static Properties cityNames() {
        Properties names = new Properties();
        try (InputStream in = CTCityMappingUtils.class.getResourceAsStream("host_cities.properties")) {
            names.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }
}
