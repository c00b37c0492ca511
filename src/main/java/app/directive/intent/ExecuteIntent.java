/*
 * Base directive that carries an Android Intent to run, a flag for awaiting a result, an optional
 * label, and a result handler.
 */
package app.directive.intent;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.directive_handler.data.execute_intent.IResultHandler;

import android.content.Context;
import android.content.Intent;

public abstract class ExecuteIntent extends Directive implements IntentExecutable {
    public final boolean awaitResult;
    public String label;
    public final Intent intent;
    public IResultHandler resultHandler;

    public ExecuteIntent(Intent intent, String mapType, boolean awaitResult) {
        super(mapType);
        this.intent = intent;
        this.awaitResult = awaitResult;
        // Each directive gets its own DefaultResultHandler, and the field stays assignable so it
        // can be replaced later.
        this.resultHandler = new DefaultResultHandler();
    }
}
