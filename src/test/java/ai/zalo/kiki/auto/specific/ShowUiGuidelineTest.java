/*
 * Tests that a ShowUiGuideline directive, classified from JSON and run through
 * UIServiceImpl.showGuideline, hands its text to the registered guideline view on the main looper
 * and then hands it an empty string once the timeout has passed. It also tests that the call
 * returns FAIL when no view is registered. The view lives in a static slot on UIServiceImpl, which
 * one test fills and the teardown clears.
 */
package ai.zalo.kiki.auto.specific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.app.view_contract.UIGuidelineContract;
import android.os.Looper;
import app.directive.DirectiveDaoClassifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import json.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ShowUiGuideline directive puts its text on the screen's guideline line for its timeout. */
@RunWith(RobolectricTestRunner.class)
public class ShowUiGuidelineTest {
    /**
     * Records each text the fake view receives, in order, so that both the show and the later
     * clear can be checked.
     */
    private final List<String> shown = new ArrayList<>();

    @After
    public void tearDown() {
        // The view slot is static, so a lambda left over from the first test would still be
        // registered when the FAIL test runs.
        UIServiceImpl.setGuidelineView(null);
    }

    @Test
    public void guidelineTextShowsThenClearsAfterItsTimeout() {
        UIServiceImpl.setGuidelineView((UIGuidelineContract.View) text -> shown.add(text.toString()));
        Directive.ShowUiGuideline directive = (Directive.ShowUiGuideline) new DirectiveDaoClassifier(type -> 0).classify(
                new JsonObject("{\"action_code\":\"ShowUiGuideline\",\"payload\":{\"text\":\"Hãy nói: mở bản đồ\",\"timeout\":3000}}"));

        assertEquals(ExecuteResult.SUCCESS, new UIServiceImpl().showGuideline(directive));
        // Runs the work that showGuideline queued on the main looper, and only then checks the
        // shown text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Hãy nói: mở bản đồ"), shown);

        // Advancing the main looper by the payload's timeout of 3000 ms runs the delayed clear,
        // which passes the empty string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("Hãy nói: mở bản đồ", ""), shown);
    }

    @Test
    public void withoutAShownScreenTheDirectiveFails() {
        // Built directly rather than classified, with text "x" and timeout 0; no view is
        // registered at this point.
        Directive.ShowUiGuideline directive = new Directive.ShowUiGuideline("x", 0);
        assertEquals(ExecuteResult.FAIL, new UIServiceImpl().showGuideline(directive));
    }
}
