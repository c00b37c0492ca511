/*
 * Holds a lookup table from negative numeric error codes to user-facing Vietnamese messages. The
 * table is built lazily, once. The Lazy field calls the nested singleton factory on the first
 * getValue and returns the same map after that.
 */
package app.effect;

import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessages {
    /**
     * Keys are boxed Integers. Callers cast getValue() to Map and look up with an Integer such as
     * -404. A code missing from the table, such as -403, gets null from get, so callers need their
     * own fallback text.
     */
    public static final Lazy messages = LazyKt.lazy(ErrorMessageFactory.INSTANCE);

    public static final class ErrorMessageFactory extends Lambda
            implements Function0 {
        public static final ErrorMessageFactory INSTANCE = new ErrorMessageFactory();

        public ErrorMessageFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // All keys are distinct, so no entry overwrites another. Several codes share one
            // message: -404, -405 and -1404 map to the same text, and so do -1, -413, -414, -424,
            // -901 and -902.
            return MapsKt.mapOf(
                    new Pair(-102, "Thời gian thiết bị không chính xác"),
                    new Pair(-104, "Dữ liệu không hợp lệ"),
                    new Pair(-105, "Dữ liệu không hợp lệ"),
                    new Pair(-107, "Danh sách chặn chạm giới hạn"),
                    new Pair(-113, "Nội dung Live Radio chưa hỗ trợ ở quốc gia bạn"),
                    new Pair(-404, "Nội dung không tồn tại hoặc hiện tại bị ẩn"),
                    new Pair(-405, "Nội dung không tồn tại hoặc hiện tại bị ẩn"),
                    new Pair(-420, "Bạn chỉ có thể tạo playlist tối đa 200 bài hát"),
                    new Pair(-425, "Nội dung upload không khả dụng"),
                    new Pair(-613, "Phiên làm việc hết hạn"),
                    new Pair(-801, "Phiên làm việc hết hạn"),
                    new Pair(-614, "Tài khoản của bạn đã đăng nhập trên thiết bị khác"),
                    new Pair(-616, "Tài khoản của bạn đã bị khoá"),
                    new Pair(-421, "Lỗi Long polling"),
                    new Pair(-1404, "Nội dung không tồn tại hoặc hiện tại bị ẩn"),
                    new Pair(-1, "Có lỗi xảy ra"),
                    new Pair(-413, "Có lỗi xảy ra"),
                    new Pair(-414, "Có lỗi xảy ra"),
                    new Pair(-424, "Có lỗi xảy ra"),
                    new Pair(-901, "Có lỗi xảy ra"),
                    new Pair(-902, "Có lỗi xảy ra"),
                    new Pair(-496, "Zing Mp3 chưa được cài đặt")
            );
        }
    }
}
