// Part of the backend stand-in (stubs/backend/server.py), not the real map service: it builds the
// GraphHopper graph of the stand-in's road map (map/roads.osm) with GraphHopper's own OSM import and
// the profile the app loads (ImportDataCoroutine: "kiki", car, fastest, with its LM profile), on the
// app's own GraphHopper class, so the graph holds what the app reads from it.
// Run by server.py: java -cp CLASSPATH backend.MapGraphImport ROADS.osm OUT_DIR
package backend;

import app.routing.EncodedValueHolder;
import com.graphhopper.config.LMProfile;
import com.graphhopper.config.Profile;
import java.io.File;

public final class MapGraphImport {
    private MapGraphImport() {}

    public static void main(String[] args) {
        EncodedValueHolder hopper = new EncodedValueHolder();
        hopper.setOSMFile(args[0]);
        hopper.setGraphHopperLocation(new File(args[1]).getPath());
        hopper.setMinNetworkSize(0);
        hopper.setProfiles(new Profile("kiki").setVehicle("car").setWeighting("fastest"));
        hopper.getLMPreparationHandler().setLMProfiles(new LMProfile("kiki"));
        hopper.importOrLoad();
        hopper.close();
    }
}
