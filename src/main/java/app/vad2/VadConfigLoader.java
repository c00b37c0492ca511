/*
 * Groups static helpers. The main path, updateVadConfig, copies a model asset into app storage and
 * keeps vad_config.json and vad_version.txt in the files directory current. It chooses between
 * online content, the bundled asset and what is already stored by comparing version strings, and
 * readVersionFile supplies the bundled version. The other helpers stand alone: annotation lookup
 * and wrapping for reflection, an int hash mixer, a cursor column lookup that accepts qualified or
 * quoted names, and conversion of an int amount into a packed duration long.
 */
package app.vad2;

import app.platform.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import kotlin.collections.ArraysKt;

import kotlin.io.CloseableKt;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import kotlin.io.FilesKt;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.internal.Symbol;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.ranges.LongProgression;
import kotlin.ranges.LongRange;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.Pair;

public final class VadConfigLoader {
    public static final Symbol REMOVE_PREPARED_MARKER = new Symbol("REMOVE_PREPARED");
    public static final VadConfigLoader INSTANCE = new VadConfigLoader();

    public static final Symbol EMPTY_MARKER = new Symbol("EMPTY");

    public static final Symbol OFFER_SUCCESS_MARKER = new Symbol("OFFER_SUCCESS");

    public static final Symbol OFFER_FAILED_MARKER = new Symbol("OFFER_FAILED");

    public static final Symbol POLL_FAILED_MARKER = new Symbol("POLL_FAILED");

    public static final Symbol ENQUEUE_FAILED_MARKER = new Symbol("ENQUEUE_FAILED");

    public static final Symbol ON_CLOSE_HANDLER_INVOKED_MARKER = new Symbol("ON_CLOSE_HANDLER_INVOKED");

    /**
     * Returns a wrapper for the first annotation whose annotation class maps to fqName, or null
     * when none does, including for an empty array; later duplicates are ignored.
     */
    public static final ReflectJavaAnnotation findAnnotation(Annotation[] annotationArr, FqName fqName) {
        Intrinsics.checkNotNullParameter(annotationArr, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        int length = annotationArr.length;
        int i = 0;
        Annotation annotation = null;
        while (true) {
            if (i >= length) {
                break;
            }
            Annotation annotation2 = annotationArr[i];
            if (Intrinsics.areEqual(ReflectClassUtilKt.getClassId(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation2))).asSingleFqName(), fqName)) {
                annotation = annotation2;
                break;
            }
            i++;
        }
        if (annotation != null) {
            return new ReflectJavaAnnotation(annotation);
        }
        return null;
    }

    /**
     * Wraps each annotation in array order into a list presized to the array length.
     */
    public static final ArrayList toAnnotationList(Annotation[] annotationArr) {
        Intrinsics.checkNotNullParameter(annotationArr, "<this>");
        ArrayList arrayList = new ArrayList(annotationArr.length);
        for (Annotation annotation : annotationArr) {
            arrayList.add(new ReflectJavaAnnotation(annotation));
        }
        return arrayList;
    }

    /**
     * Multiplies by a constant and keeps the low 32 bits, rotates left by 15, then multiplies by a
     * second constant with int wraparound. Zero maps to zero, since every step keeps it zero.
     */
    public static int spreadHash(int i) {
        return (int) (Integer.rotateLeft((int) (i * 3432918353L), 15) * 461845907);
    }

    /**
     * Finds a column index by trying the exact name, then the name in backticks, then on API 25
     * and below a suffix match against qualified names. If all of these fail it throws
     * IllegalArgumentException listing the available columns.
     */
    public static final int getColumnIndexOrThrow(Cursor cursor, String str) {
        Intrinsics.checkNotNullParameter(cursor, "c");
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex < 0) {
            int columnIndex2 = cursor.getColumnIndex("`" + str + "`");
            if (columnIndex2 >= 0) {
                columnIndex = columnIndex2;
            } else {
                columnIndex = -1;
                // A column matches if it is at least two chars longer than the name and ends with
                // '.name', or if it starts with a backtick and ends with '.name`'. The first match
                // wins. Example: for 'id', 't.id' has 4 chars, the needed 4, and matches, while
                // '.id' is too short.
                if (Build.VERSION.SDK_INT <= 25 && str.length() != 0) {
                    String[] columnNames = cursor.getColumnNames();
                    Intrinsics.checkNotNullExpressionValue(columnNames, "columnNames");
                    String concat = ".".concat(str);
                    String quotedSuffix = "." + str + "`";
                    int length = columnNames.length;
                    int i = 0;
                    while (true) {
                        if (i < length) {
                            int i2 = i + 1;
                            String str2 = columnNames[i];
                            if (str2.length() >= str.length() + 2 && (str2.endsWith(concat) || (str2.charAt(0) == '`' && str2.endsWith(quotedSuffix)))) {
                                columnIndex = i;
                                break;
                            }
                            i = i2;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // If listing the columns fails, the message says 'unknown' and the failure is only logged
        // at debug level; joinToString with limit -1 lists every column.
        String str3 = "unknown";
        try {
            String[] columnNames2 = cursor.getColumnNames();
            Intrinsics.checkNotNullExpressionValue(columnNames2, "c.columnNames");
            str3 = ArraysKt.joinToString(columnNames2, ", ", "", "", -1, "...", null);
        } catch (Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
        }
        throw new IllegalArgumentException("column '" + str + "' does not exist. Available columns: " + str3);
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time. Returns the version now
     * recorded and whether vad_config.json was rewritten; every throwable, including IO failures
     * from assets, is rethrown unchanged through sneakyThrow.
     */
    public static final synchronized Pair<String, Boolean> updateVadConfig(Context context, String str, String str2) {
        try {
            Intrinsics.checkNotNullParameter(str, "onlineConfigVersion");
            Intrinsics.checkNotNullParameter(str2, "onlineVadConfigContent");
            String readVersionFile = readVersionFile(context);
            if (readVersionFile == null) {
                readVersionFile = "";
            }
            // The stored version comes from the files directory; a missing or unreadable file
            // gives the empty string.
            File file = new File(context.getFilesDir(), "vad_version.txt");
            String str3 = null;
            if (file.exists()) {
                byte[] bArr = null;
                try {
                    bArr = FilesKt.readBytes(file);
                } catch (Exception unused) {
                    bArr = null;
                }
                if (bArr != null) {
                    str3 = new String(bArr, Charsets.UTF_8);
                }
            }
            String str4 = str3 == null ? "" : str3;
            File file2 = new File(context.getFilesDir(), "vad_config.json");
            byte[] bArr2 = null;
            AssetManager assets = context.getAssets();
            String[] list = assets.list("");
            if (list == null) {
                list = new String[0];
            }
            // When the model asset is bundled it is copied to files/vad.ort on every call. The old
            // copy is deleted before the new bytes are checked, so a failed read leaves no model
            // file and throws before any config work.
            if (ArraysKt.contains(list, "vad.ort")) {
                File file3 = new File(context.getFilesDir(), "vad.ort");
                InputStream open = assets.open("vad.ort");
                byte[] readAllBytes;
                // If reading fails, closeFinally closes the stream while the throwable is
                // rethrown, with any close failure attached to it; the call after the block closes
                // the stream on success.
                try {
                    readAllBytes = AppUtils.readAllBytes(open);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(open, th);
                    }
                }
                CloseableKt.closeFinally(open, null);
                if (file3.exists()) {
                    file3.delete();
                }
                // An empty or all-zero model counts as a failed read
                boolean z2 = true;
                if (!(readAllBytes.length == 0)) {
                    int length = readAllBytes.length;
                    for (int i = 0; i < length; i++) {
                        if (readAllBytes[i] != 0) {
                            z2 = false;
                        }
                    }
                    if (!z2) {
                        FilesKt.writeBytes(file3, readAllBytes);
                    }
                }
                if (z2) {
                    throw new Exception("Failed to read vad model from assets");
                }
            }
            // Online content wins only if both online strings are non-empty and the online version
            // is greater than both the bundled and the stored version by String.compareTo.
            // Example: bundled "2", stored "1" and online "3" records "3", while online "2" falls
            // through. Because the comparison is by chars, "10" sorts before "9".
            if (str.length() <= 0 || str2.length() <= 0 || str.compareTo(readVersionFile) <= 0 || str.compareTo(str4) <= 0) {
                // The fallback copies the bundled config when it is listed and the stored version
                // is lower, or when the stored config is missing or empty; in that second case
                // assets.open throws if the asset is absent. Example: stored "1" and bundled "2"
                // copies the asset and records "2".
                if ((ArraysKt.contains(list, "vad_config.json") && str4.compareTo(readVersionFile) < 0) || !file2.exists() || file2.length() == 0) {
                    InputStream open2 = assets.open("vad_config.json");
                    byte[] readAllBytes2;
                    try {
                        readAllBytes2 = AppUtils.readAllBytes(open2);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(open2, th);
                        }
                    }
                    CloseableKt.closeFinally(open2, null);
                    // An empty or all-zero config counts as a failed read
                    boolean z3 = true;
                    if (!(readAllBytes2.length == 0)) {
                        int length2 = readAllBytes2.length;
                        for (int i2 = 0; i2 < length2; i2++) {
                            if (readAllBytes2[i2] != 0) {
                                z3 = false;
                            }
                        }
                        if (!z3) {
                            bArr2 = readAllBytes2;
                            str4 = readVersionFile;
                        }
                    }
                    if (z3) {
                        throw new Exception("Failed to read vad config from assets");
                    }
                }
            } else {
                bArr2 = str2.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bArr2, "this as java.lang.String).getBytes(charset)");
                str4 = str;
            }
            // z4 is true only when new config bytes were chosen. The config is written before the
            // version file, so if writing the config throws, the version file keeps its old text.
            boolean z4 = false;
            if (bArr2 != null) {
                File file4 = new File(context.getFilesDir(), "vad_config.json");
                if (file4.exists()) {
                    file4.delete();
                }
                FilesKt.writeBytes(file4, bArr2);
                z4 = true;
            }
            if (z4) {
                File file5 = new File(context.getFilesDir(), "vad_version.txt");
                if (file5.exists()) {
                    file5.delete();
                }
                FilesKt.writeText(file5, str4, Charsets.UTF_8);
            }
            // When nothing was written, the result is the stored version and false.
            return new Pair<>(str4, Boolean.valueOf(z4));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads the bundled assets/vad_version.txt as UTF-8; any Exception, such as a missing asset,
     * gives null. The text is not trimmed, so whitespace or a trailing newline takes part in the
     * version comparisons.
     */
    public static final String readVersionFile(Context context) {
        try {
            InputStream open = context.getAssets().open("vad_version.txt");
            String str;
            try {
                str = new String(AppUtils.readAllBytes(open), Charsets.UTF_8);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(open, th);
                }
            }
            CloseableKt.closeFinally(open, null);
            return str;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Packs an int amount of unit into a long. When it fits, the result is the amount in
     * nanoseconds shifted left one bit, leaving the low bit 0. Otherwise it is the amount in
     * milliseconds, clamped and shifted left with the low bit set. Units up to SECONDS always fit,
     * since an int of seconds in nanoseconds, doubled, stays inside a long.
     */
    public static long durationOfInt(int value, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            long convert = DurationUnitKt.convertDurationUnit(value, unit, DurationUnit.NANOSECONDS);
            // Example: 5 SECONDS is 5,000,000,000 ns, which shifts to 10,000,000,000.
            return convert << 1;
        }
        long j2 = value;
        // Larger units are checked against the nanosecond limit converted into that unit, with
        // symmetric bounds. Example: 1 MINUTES fits, so it gives 60,000,000,000 ns shifted to
        // 120,000,000,000.
        long convert2 = DurationUnitKt.convertDurationUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit);
        long lowerBound = -convert2;
        LongProgression range = new LongRange(lowerBound, convert2);
        if (lowerBound <= j2 && j2 <= range.getLast()) {
            long convert3 = DurationUnitKt.convertDurationUnit(j2, unit, DurationUnit.NANOSECONDS);
            return convert3 << 1;
        }
        // Out-of-range amounts go to milliseconds through TimeUnit.convert, which saturates at the
        // long bounds. They are then clamped to plus or minus 4611686018427387903 so the shift
        // cannot overflow, and the added 1 marks the millisecond form.
        Intrinsics.checkNotNullParameter(DurationUnit.MILLISECONDS, "targetUnit");
        long convert4 = DurationUnit.MILLISECONDS.getTimeUnit$kotlin_stdlib().convert(j2, unit.getTimeUnit$kotlin_stdlib());
        long j4 = 4611686018427387903L;
        if (convert4 >= -4611686018427387903L) {
            j4 = 4611686018427387903L;
            if (convert4 <= 4611686018427387903L) {
                j4 = convert4;
            }
        } else {
            j4 = -4611686018427387903L;
        }
        return (j4 << 1) + 1;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged whatever its type. The method
        // never returns; its RuntimeException return type only lets callers write throw in front
        // of the call.
        throw (T) thrown;
    }
}
