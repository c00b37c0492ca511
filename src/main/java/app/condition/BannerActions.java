/*
 * Holds the positive, negative and dismiss StruggleActions of a banner; the constructor's third
 * argument becomes dismiss, and BannerConfigParser passes null for it.
 */
package app.condition;

import ai.zalo.kiki.core.app.post_request.model.StruggleAction;

public final class BannerActions {

    public final StruggleAction positive;
    public final StruggleAction negative;
    public final StruggleAction dismiss;

    public BannerActions(StruggleAction positive, StruggleAction negative, StruggleAction struggleAction) {
        this.positive = positive;
        this.negative = negative;
        this.dismiss = struggleAction;
    }
}
