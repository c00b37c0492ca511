/*
 * Defines the items of a guide list: a section with a title, a numeric category and its spoken
 * commands; a demo item that wraps a list of commands; and the command entry itself. A section's
 * category is the key into the lazily built icon map, so category 10 picks the radio drawable.
 * Every command built here starts with action code 1 and empty data, and its printed form takes
 * the action's name from GuideActionsKt.actionName.
 */
package app.ui.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class Guide {
    /**
     * The map is built on the first getValue call, not when the class loads, and later calls
     * return the same map. A category with no key, such as 12, gets null from the map.
     */
    public static final Lazy<Map<Integer, Integer>> icons = LazyKt.lazy(GuideIcons.instance);

    public static final class GuideDemo extends Guide {
        /**
         * Holds the given list itself, not a copy; in the loader it is the very list owned by the
         * preceding section.
         */
        public final List<Guide.GuideWithAction> demo;

        public GuideDemo(List<Guide.GuideWithAction> list) {
            // Rejects a null list by throwing, so demo is never null.
            Intrinsics.checkNotNullParameter(list, "demo");
            this.demo = list;
        }
    }

    // Maps each guide category to its icon drawable
    public static final class GuideIcons extends Lambda<Map<Integer, Integer>> implements Function0<Map<Integer, Integer>> {
        /**
         * The single shared function handed to LazyKt.lazy for icons.
         */
        public static final GuideIcons instance = new GuideIcons();

        public GuideIcons() {
            // Arity 0: the function takes no arguments.
            super(0);
        }

        @Override
        public final Map<Integer, Integer> invoke() {
            // Key order here does not affect lookups; listing 8 before 7 only changes the map's
            // iteration order.
            return MapsKt.mapOf(
                    new Pair<>(Integer.valueOf(0), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_navigate)),
                    new Pair<>(Integer.valueOf(1), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_music)),
                    new Pair<>(Integer.valueOf(2), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_video)),
                    new Pair<>(Integer.valueOf(3), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_tv)),
                    new Pair<>(Integer.valueOf(4), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_call)),
                    new Pair<>(Integer.valueOf(5), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_open_app)),
                    new Pair<>(Integer.valueOf(6), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_utilities)),
                    new Pair<>(Integer.valueOf(8), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_news)),
                    new Pair<>(Integer.valueOf(7), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_guide_search)),
                    new Pair<>(Integer.valueOf(9), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_music_control)),
                    new Pair<>(Integer.valueOf(10), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_radio)),
                    new Pair<>(Integer.valueOf(11), Integer.valueOf(ai.zalo.kiki.car.R.drawable.ic_debug))
            );
        }
    }

    /**
     * It does not extend Guide, so it can only appear inside sections and demos, never as an item
     * of a List<Guide>.
     */
    public static final class GuideWithAction {
        public final String guide;
        public final int action;
        public final String data;

        public GuideWithAction(String guide) {
            this.guide = guide;
            // The one constructor always sets code 1, which actionName prints as GUIDE.
            this.action = 1;
            this.data = "";
        }

        @Override
        public final String toString() {
            // For new GuideWithAction("x") this yields GuideWithAction(guide=x, action=GUIDE,
            // data=).
            StringBuilder o = new StringBuilder("GuideWithAction(guide=").append(this.guide).append(", action=").append(GuideActionsKt.actionName(this.action));
            o.append(", data=");
            o.append(this.data);
            o.append(')');
            return o.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GuideWithAction)) {
                return false;
            }
            GuideWithAction guideWithAction = (GuideWithAction) obj;
            // areEqual accepts null guide text on either side.
            if (!Intrinsics.areEqual(this.guide, guideWithAction.guide)) {
                return false;
            }
            if (this.action != guideWithAction.action) {
                return false;
            }
            if (!Intrinsics.areEqual(this.data, guideWithAction.data)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the same fields as equals, combined as (guide.hashCode() * 31 + action) * 31 +
            // data.hashCode(). For guide "a" (hash 97) and action 1 that is 3008 * 31 = 93248,
            // plus the data hash.
            return this.data.hashCode() + ((Integer.hashCode(this.action) + (this.guide.hashCode() * 31)) * 31);
        }
    }

    public static final class GuideSection extends Guide {
        public final String title;
        /**
         * The key into Guide.icons that picks this section's drawable.
         */
        public final int category;
        public final List<Guide.GuideWithAction> commands;

        public GuideSection(String str, int i, ArrayList<Guide.GuideWithAction> list) {
            this.title = str;
            this.category = i;
            this.commands = list;
        }
    }
}
