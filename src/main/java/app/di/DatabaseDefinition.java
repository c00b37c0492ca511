/*
 * Supplies the app's database to Koin by passing the scope's Context to the database companion's
 * getDatabase accessor, rather than constructing a database directly.
 */
package app.di;

import ai.zalo.kiki.core.data.db.sqlite.KikiDatabase;
import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function, reused through INSTANCE.
 */
public final class DatabaseDefinition extends Lambda implements Function2 {
    public static final DatabaseDefinition INSTANCE = new DatabaseDefinition();

    public DatabaseDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The database object comes from the companion's getDatabase, so the accessor, not this
        // code, decides whether a new instance is opened. The parameters holder is ignored.
        return KikiDatabase.Companion.getDatabase((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
    }
}
