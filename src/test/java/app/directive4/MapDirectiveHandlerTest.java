/*
 * Classifies MapDirection and SearchMap JSON with CarDirectiveClassifier, hands each action to
 * MapDirectiveHandler, and reads the started activity intent back from Robolectric.
 */
package app.directive4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import actions.MapDirectionAction;
import actions.SearchMapAction;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import app.bradeto.CarDirectiveClassifier;
import json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MapDirection and SearchMap are parsed by the car classifier and opened in the map app. */
@RunWith(RobolectricTestRunner.class)
public class MapDirectiveHandlerTest {
    private final CarDirectiveClassifier classifier = new CarDirectiveClassifier(type -> 0);
    private final Application app = RuntimeEnvironment.getApplication();
    private final MapDirectiveHandler handler = new MapDirectiveHandler(app);

    @Test
    public void mapDirectionOpensTheServersMapUrl() {
        MapDirectionAction action = (MapDirectionAction) classifier.classify(new JsonObject(
                "{\"action_code\":\"MapDirection\",\"payload\":{\"url\":\"https://maps.example/dir/?destination=Ben+Thanh\"}}"));

        // The direction's URL is expected to reach the started ACTION_VIEW intent unchanged as its
        // data.
        assertEquals(ExecuteResult.SUCCESS, handler.handleText(action.getDirection()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://maps.example/dir/?destination=Ben+Thanh", started.getDataString());
    }

    @Test
    public void searchMapSearchesThePlaceInTheNamedMapApp() {
        SearchMapAction action = (SearchMapAction) classifier.classify(new JsonObject(
                "{\"action_code\":\"SearchMap\",\"payload\":{\"package_name\":[\"vn.vietmap.live\"],"
                        + "\"data\":{\"vietmapPoiQuery\":{\"query\":\"cây xăng\"}}}}"));

        assertEquals(ExecuteResult.SUCCESS, handler.handleRequest(action));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("vn.vietmap.live", started.getPackage());
        // The query is encoded with Uri.encode into a geo:0,0?q= URI, and the intent is aimed at
        // the listed package.
        assertEquals("geo:0,0?q=" + Uri.encode("cây xăng"), started.getDataString());
    }
}
