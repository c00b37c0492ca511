/*
 * Produces the built-in map from error code strings to Vietnamese user-facing messages, which
 * ZingErrorMessageProvider uses through a lazy delegate as its last fallback.
 */
package app.dynamicmessage;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.MapsKt;

public final class ErrorMessageTable extends Lambda implements Function0 {
    public static final ErrorMessageTable INSTANCE = new ErrorMessageTable();

    public ErrorMessageTable() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Covers codes 1000 to 1003 and 1005, with no 1004, plus the "unknown_error_code" entry
        // that the provider returns for any code absent here.
        return MapsKt.mapOf(new Pair("1000", "Bạn cần đăng nhập trên Zing Mp3 để thực hiện chức năng này"), new Pair("1001", "Zing Mp3 không thể nhận diện được yêu cầu này"), new Pair("1002", "Nội dung yêu cầu không khả dụng hoặc cần có tài khoản vip, hãy thử mở nội dung khác"), new Pair("1003", "Bài hát này không thuộc sở hữu của Zing Mp3"), new Pair("1005", "Rất tiếc, bài hát này cần có tài khoản Zing Mp3 trả phí để nghe hoặc hiện không có sẵn. Hãy thử tìm từ khoá khác."), new Pair("unknown_error_code", "Zing Mp3 hiện không thể thực hiện tính năng này"));
    }
}
