/*
 * A function bound to a `NavigationAppManager` that treats its argument as a file path and returns
 * the file's first line. It returns null when the file is missing, unreadable or any other
 * exception occurs.
 */
package app.navi;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.io.BufferedReader;
import java.io.FileReader;

public final class FilePropReader extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        String str = (String) p0;
        Intrinsics.checkNotNullParameter(str, "p0");
        NavigationAppManager manager = (NavigationAppManager) this.receiver;
        NavigationAppManager instance = NavigationAppManager.instance;
        manager.getClass();
        try {
            // Try-with-resources closes the reader on both paths; `readLine` returns null for an
            // empty file.
            try (BufferedReader reader = new BufferedReader(new FileReader(str))) {
                return reader.readLine();
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Binds `manager` as the receiver under the name "getPropFromReadFile" with one parameter.
     */
    public FilePropReader(NavigationAppManager manager) {
        super(1, manager, NavigationAppManager.class, "getPropFromReadFile", "getPropFromReadFile(Ljava/lang/String;)Ljava/lang/String;", 0);
    }
}
