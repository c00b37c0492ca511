/*
 * Zero-argument factory that creates a new GHDataServiceImpl on every call, rooted at the
 * manager's Android files directory.
 */
package app.graph.cache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.io.File;

public final class LogStorageFactory extends Lambda implements Function0 {
    public final MaxSpeedManager manager;

    @Override // functions.Function0
    public final Object invoke() {
        // A null filesDir fails at this check rather than inside the service.
        File filesDir = this.manager.context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
        return new GHDataServiceImpl(filesDir);
    }

    public LogStorageFactory(MaxSpeedManager maxSpeedManager) {
        super(0);
        this.manager = maxSpeedManager;
    }
}
