/*
 * Scans a list of directives and decides whether the video precondition check must run before they
 * execute. ExternalAction directives match when their package is in the known video app list, or
 * when they are ExternalMedia aimed at one fixed package. ExecuteIntent directives match when
 * their intent carries a true isVideo extra. The result holds the one shared check at most once,
 * or is empty when nothing matched.
 */
package app.precondition.video;

import ai.zalo.kiki.auto.utils.VideoAppPackages;
import ai.zalo.kiki.core.app.PreConditionDirectiveExtractService;
import app.directive.intent.ExecuteIntent;
import ai.zalo.kiki.core.app.directive_handler.contract.PreConditionDirectiveCheck;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPreConditionDirectiveExtractor implements PreConditionDirectiveExtractService {
    public final VideoPreConditionDirectiveCheck videoCheck;

    public VideoPreConditionDirectiveExtractor(VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck) {
        Intrinsics.checkNotNullParameter(videoPreConditionDirectiveCheck, "videoPreConditionDirectiveCheck");
        this.videoCheck = videoPreConditionDirectiveCheck;
    }

    @Override // ai.zalo.kiki.core.app.PreConditionDirectiveExtractService
    public final List<PreConditionDirectiveCheck> extractDirectiveNeedPreConditionCheck(List<? extends Directive> directives) {
        Intrinsics.checkNotNullParameter(directives, "directives");
        // The set stops the check from being added once per matching directive; three matching
        // directives still give a one-element list.
        Set linkedHashSet = new LinkedHashSet();
        for (Object obj : directives) {
            if (obj instanceof Directive.ExternalAction) {
                // Starts true and is cleared only when one of the two match conditions holds.
                boolean skip = true;
                // Actions on a known video app, or media opened in this app itself, need the video check
                if (ArraysKt.contains(VideoAppPackages.getPackages(), ((Directive.ExternalAction) obj).getPkgName()) || ((obj instanceof Directive.ExternalMedia) && Intrinsics.areEqual(((Directive.ExternalAction) obj).getPkgName(), "ai.zalo.kiki.car"))) {
                    skip = false;
                }
                if (!skip) {
                    linkedHashSet.add(this.videoCheck);
                }
            } else if (obj instanceof ExecuteIntent) {
                // A missing extra reads as false, so intents without the flag never add the check.
                if (((ExecuteIntent) obj).intent.getBooleanExtra("isVideo", false)) {
                    linkedHashSet.add(this.videoCheck);
                }
            }
        }
        // An empty input list, or one with no matching directive, gives an empty list.
        return CollectionsKt.toList(linkedHashSet);
    }
}
