/*
 * Two-argument callback that copies a DNS-resolved domain IP onto the current ASR log of the
 * owning StreamingServiceImpl. It acts only when the key is "domain_ip_from_dns", ignores every
 * other key, and always returns Unit.
 */
package app.streaming;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DomainIpLogger extends Lambda implements Function2 {
    public final StreamingServiceImpl this$0;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be non-null Strings; a value of another type throws
        // ClassCastException and a null throws from the checks below.
        String key = (String) obj;
        String value = (String) obj2;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "message");
        if (Intrinsics.areEqual(key, "domain_ip_from_dns")) {
            // The action log is read when the message arrives, so the IP goes to whichever ASR log
            // is current at that moment; with no action log or no ASR log the value is dropped.
            ActionLogV2 it = this.this$0.assistantActionLogV2.get();
            ASRLogV2 curASRLog;
            if (it != null) {
                curASRLog = it.getCurASRLog();
            } else {
                curASRLog = null;
            }
            if (curASRLog != null) {
                curASRLog.setDomain_ip_from_dns(value);
            }
        }
        return Unit.INSTANCE;
    }

    public DomainIpLogger(StreamingServiceImpl $this) {
        super(2);
        this.this$0 = $this;
    }
}
