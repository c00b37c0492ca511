package app.platform;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RouteData;
import ai.zalo.kiki.core.data.location.LocationType;

import kotlin.jvm.functions.Function0;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;



import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.math.MathKt;
import kotlinx.coroutines.YieldKt;

/**
 * 스트림, 위치, Parcel 기록, 코루틴 관련 공통 유틸
 */
public final class AppUtils {


    // 공통

    public static boolean objectsEqual(Object a, Object b) {
        // True when both are null or the same reference; otherwise a's equals decides, so a null a
        // never equals a non-null b.
        return a == b || (a != null && a.equals(b));
    }


    // 유틸

    /**
     * 스트림 복사
     *
     * @param input 입력 스트림
     * @param output 출력 스트림
     * @return 복사한 바이트 수
     */
    public static final long copyStream (InputStream input, OutputStream output,int bufferSize)
            throws IOException
    {
        // bufferSize must be positive. Copies until read returns -1, and neither stream is closed
        // or flushed here.
        long byteCount = 0;
        byte[] buffer = new byte[bufferSize];
        int read = input.read(buffer);
        while (read >= 0) {
            output.write(buffer,0,read);
            byteCount+=read;
            read = input.read(buffer);
        }
        return byteCount;
    }

    /**
     * 블록 수행 이후 처리 시간 반환
     *
     * @param block 수행 블록
     * @return 처리 시간(ms)
     */
    public static final Pair<Object,Double> timeAction(Function0 block) {
        long a = System.nanoTime();
        Object result = block.invoke();
        long b = System.nanoTime();
        // Converts nanoseconds to milliseconds, so 2,500,000 ns gives 2.5.
        double timeMS = (b - a) / 1000000.0;
        return new Pair<Object,Double>(result,timeMS);
    }

    /**
     * 스트림의 바이트를 전부 읽어들인다
     *
     * @param input 대상 스트림
     * @return 대상 스트림의 전체 바이트 배열
     */
    public static final byte[] readAllBytes(InputStream input) throws IOException {
        final int bufferSize = 8192;
        // available() is only an estimate, so it just sizes the initial buffer, which is never
        // smaller than 8192 bytes.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(bufferSize, input.available()));
        copyStream(input, buffer, bufferSize);
        return buffer.toByteArray();
    }

    /**
     * 위치 정보를 경로 데이터로 변환 (속도는 m/s 를 km/h 로 환산)
     */
    public static final RouteData toRouteData(Location location, LocationType type) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();
        // m/s times 3.6 gives km/h, so 10 m/s becomes 36.
        int speedKmh = MathKt.roundToInt(location.getSpeed() * 3.6);
        float bearing = location.getBearing();
        String typeName = type.name();
        long time = location.getTime();
        return new RouteData(latitude, longitude, accuracy, speedKmh, typeName, bearing, time);
    }




    /** 필드 ID 와 크기(4바이트) 헤더를 기록한 뒤 boolean 값을 기록 */
    public static void writeBoolean(Parcel out, int level, boolean z) {
        // The header int holds the payload size in its upper 16 bits and the field id in its lower
        // 16, so level must fit in 16 bits. 0x40000 declares 4 bytes.
        out.writeInt(0x40000 | level);
        out.writeInt(z ? 1 : 0);
    }

    /** Bundle 을 가변 길이 필드로 기록 */
    public static void writeBundle(Parcel out, int level, Bundle bundle) {
        // A null bundle writes nothing and leaves the field absent; the other nullable writers
        // below do the same.
        if (bundle == null) {
            return;
        }
        int offset = beginObjectHeader(out,level);
        out.writeBundle(bundle);
        finishObjectHeader(out,offset);
    }

    /** IBinder 를 가변 길이 필드로 기록 */
    public static void writeBinder(Parcel parcel, int param, IBinder parcelable) {
        if (parcelable == null) {
            return;
        }
        int offset = beginObjectHeader(parcel, param);
        parcel.writeStrongBinder(parcelable);
        finishObjectHeader(parcel, offset);
    }

    /** 필드 ID 와 크기(4바이트) 헤더를 기록한 뒤 int 값을 기록 */
    public static void writeInt(Parcel out, int level, int value) {
        out.writeInt(0x40000 | level);
        out.writeInt(value);
    }


    /** 필드 ID 와 크기(8바이트) 헤더를 기록한 뒤 long 값을 기록 */
    public static void writeLong(Parcel out, int level, long value) {
        // 0x80000 declares an 8-byte payload.
        out.writeInt(0x80000 | level);
        out.writeLong(value);
    }

    /** Parcelable 을 가변 길이 필드로 기록 */
    public static void writeParcelable(Parcel out, int level, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int offset = beginObjectHeader(out,level);
        parcelable.writeToParcel(out, flags);
        finishObjectHeader(out,offset);
    }

    /** 문자열을 가변 길이 필드로 기록 */
    public static void writeString(Parcel out, int level, String value) {
        if (value == null) {
            return;
        }
        int offset = beginObjectHeader(out,level);
        out.writeString(value);
        finishObjectHeader(out,offset);
    }

    /** Parcelable 배열을 가변 길이 필드로 기록 (null 항목은 0 으로 표시) */
    public static void writeParcelableArray(Parcel out, int level, Parcelable[] value, int flags) {
        if (value == null) {
            return;
        }
        int offset = beginObjectHeader(out,level);
        int length = value.length;
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable item = value[i];
            if (item == null) {
                out.writeInt(0);
            } else {
                writeNestedParcelable(out,item,flags);
            }
        }
        finishObjectHeader(out,offset);
    }

    /** Parcelable 리스트를 가변 길이 필드로 기록 (null 항목은 0 으로 표시) */
    public static void writeList(Parcel out, int level,
                                              List parcelables) {
        if (parcelables == null) {
            return;
        }
        int offset = beginObjectHeader(out,level);
        int N = parcelables.size();
        out.writeInt(N);
        for (int i = 0; i < N; i++) {
            // Any non-Parcelable element throws ClassCastException. Items are written with flags
            // 0, unlike in the array form.
            Parcelable parcelable = (Parcelable) parcelables.get(i);
            if (parcelable == null) {
                out.writeInt(0);
            } else {
                writeNestedParcelable(out,parcelable,0);
            }
        }
        finishObjectHeader(out,offset);
    }

    /** 가변 길이 필드 헤더를 기록하고 본문 시작 위치를 반환 */
    public static int beginObjectHeader(Parcel out, int level) {
        // All ones in the upper 16 bits mean the size follows in the next int, which is written
        // here as a 0 placeholder.
        out.writeInt(-65536 | level);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** 헤더의 길이 자리에 실제 본문 길이를 채운다 */
    public static void finishObjectHeader(Parcel out, int start) {
        int end = out.dataPosition();
        // start - 4 is the placeholder. For example, a body from 108 to 140 stores 32 at 104, and
        // the position then returns to 140.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** 존재 표시 뒤에 길이를 붙여 Parcelable 을 기록 */
    public static void writeNestedParcelable(Parcel out, Parcelable item, int i) {
        int offset = out.dataPosition();
        out.writeInt(1);
        int start = out.dataPosition();
        item.writeToParcel(out, i);
        int end = out.dataPosition();
        // The 1 is only a placeholder and is overwritten here with the body length: with offset
        // 200 and a body from 204 to 220, 16 is stored at 200. Null items get 0 instead.
        out.setDataPosition(offset);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }






    /**
     * Kotlin 코루틴 일시 중단지점을 구현
     * 현재 디스패처에 재개 작업을 명시적으로 큐에 전달함으로써,
     * 다른 모든 작업에 작업을 실행할 기회를 제공
     *
     * @param continuation 현재 코루틴의 continuation
     * @return 코루틴이 일시중지 되었음을 나타내는 값
     * */
    public static final Object yieldCoroutine (Continuation continuation) {
        // Suspends through the coroutine library's own yield.
        return YieldKt.yield(continuation);
    }

}
