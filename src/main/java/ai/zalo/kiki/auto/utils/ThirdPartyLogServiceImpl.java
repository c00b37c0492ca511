/*
 * Passes third-party log events to AnalyticsLogger. The tag and its string map are forwarded
 * unchanged after the null checks, which throw on a null tag or map.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdPartyLogServiceImpl implements ThirdPartyLogService {
    @Override
    public final void log(String tag, Map<String, String> contents) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(contents, "contents");
        AnalyticsLogger.logEventMap(tag, contents);
    }
}
