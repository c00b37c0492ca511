/*
 * Models the rows of list pages: an abstract ListItem with an int id and a decoration, plus nested
 * row types, options, style enums and singleton markers for size, separator and background. The
 * base constructor gives every row a default Decor. Rows that keep their own Decor
 * (SpannedTwoTextItem, TextOnlyItem and DecoratedItem subclasses) override getDecor, so decoration
 * must be read through getDecor rather than the decor field. Several constructors take an int
 * whose bits choose default arguments, and the Kotlin null checks in constructors throw when a
 * required value is null.
 */
package app.list;

import android.text.Spanned;

import app.settings2.SettingItem2;
import app.ui.model.SpeedLimitConfigData;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class ListItem {

    /**
     * Several row types fix this value (DividerItem 0, SpannedTwoTextItem 1, ConfigItem 2, Padding
     * -1), so ids are not unique across rows.
     */
    public final int id;

    /**
     * Always the default Decor built by the base constructor, even for rows whose getDecor returns
     * another one.
     */
    public final Decor decor;

    /**
     * Rows that carry their own Decor override this, so a row's effective decoration is available
     * only through this method.
     */
    public Decor getDecor() {
        return this.decor;
    }

    /** The id under the name the speed-limit page reads. */
    public int getItemId() {
        return this.id;
    }

    /**
     * A text row with gravity 0. The null check on the text runs after the super constructor has
     * stored it, but it still makes construction fail.
     */
    public static final class PlainTextItem extends TextItem {
        public PlainTextItem(int id, CharSequence charSequence, boolean bold, boolean italic) {
            super(id, charSequence, bold, italic, 0);
            Intrinsics.checkNotNullParameter(charSequence, "text");
        }
    }

    /**
     * Mutable appearance of a row; its fields are public and not final, so any holder can change
     * them after construction.
     */
    public static final class Decor {
        public Background background;
        public Separator separator;
        public boolean showSeparator;
        /** How a settings row's ripple background is shaped within its block. */
        public BackgroundType backgroundType = BackgroundType.Normal.INSTANCE;
        /** A settings page row's corners: square, or round at the end of its block. */
        public Corner corner = Corner.Square;
        /** Whether a divider line follows the row. */
        public Edge edge = Edge.Divider;
        /** Set on the last row of a block. */
        public boolean last;
        /** What a sub-page row shows at its end (PageRows.Title/Button): see the constants below. */
        public Kind type = Kind.None;
        /**
         * Tint, leading and trailing start at Default and None.
         */
        public Tint tint = Tint.Default;
        public Leading leading = Leading.None;
        public Trailing trailing = Trailing.None;

        public enum Kind {
            None,
            Arrow,
            Switch,
            Button
        }

        /**
         * Aliases so callers can write Decor.Arrow instead of Decor.Kind.Arrow.
         */
        public static final Kind Arrow = Kind.Arrow;
        public static final Kind Switch = Kind.Switch;
        public static final Kind Button = Kind.Button;

        // Bits of i select defaults: 1 background, 2 separator, 4 derive showSeparator
        public Decor(Background.Transparent transparent, Separator.NoSeparator noSeparator, int i) {
            Background background;
            Separator separator;
            // showSeparator stays false unless bit 4 is set.
            boolean z = false;
            if ((i & 1) != 0) {
                background = Background.Plain.INSTANCE;
            } else {
                // With bit 1 clear the argument is used as it is, and a null one fails the check
                // below; the separator works the same way with bit 2.
                background = transparent;
            }
            if ((i & 2) != 0) {
                separator = Separator.Line.INSTANCE;
            } else {
                separator = noSeparator;
            }
            // Example: the base constructor passes nulls with 7, giving Plain, Line and
            // showSeparator true. Rows that pass Transparent and NoSeparator with 4 keep both and
            // get false, because the separator equals the NoSeparator singleton.
            if ((i & 4) != 0) {
                z = !Intrinsics.areEqual(separator, Separator.NoSeparator.INSTANCE);
            }
            Intrinsics.checkNotNullParameter(background, "background");
            Intrinsics.checkNotNullParameter(separator, "separator");
            this.background = background;
            this.separator = separator;
            this.showSeparator = z;
        }
    }

    /**
     * Through ChoiceItem its title and subtitle are always bold and genericOptionItem becomes the
     * selected option. selectList is checked for null only after super has stored it.
     */
    public static final class MultiChoiceItem<T extends OptionItem> extends ChoiceItem {
        public MultiChoiceItem(int id, String title, String subTitle, GenericOptionItem genericOptionItem, List selectList) {
            super(id, title, subTitle, genericOptionItem, selectList);
            Intrinsics.checkNotNullParameter(selectList, "selectList");
        }
    }

    public static final class GenericOptionItem<T> extends OptionItem {
        public GenericOptionItem(int id, String name, T value) {
            // OptionItem takes value before name, the reverse of this constructor's order.
            super(id, value, name);
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(value, "value");
        }
    }

    /**
     * Two texts with gravity fixed at 0; neither text is null-checked. TextWithActionItem and its
     * subclasses hold one as subItem.
     */
    public static final class TwoTextItem extends Item {
        public final int gravity;
        public final CharSequence title;
        public final CharSequence subtitle;

        public TwoTextItem(int id, CharSequence charSequence, CharSequence charSequence2) {
            super(id);
            this.title = charSequence;
            this.subtitle = charSequence2;
            this.gravity = 0;
        }
    }

    public ListItem(int id) {
        this.id = id;
        // Bits 7 pick every default, so the null arguments are never used: Plain background, Line
        // separator, separator shown.
        this.decor = new Decor(null, null, 7);
    }

    /**
     * Base of the ordinary rows; DataSection holds its rows as a list of this type.
     */
    public static abstract class Item extends ListItem {
        public Item(int id) {
            super(id);
        }
    }

    /**
     * A row that opens another page: a title, a subtitle and its style. Rows are enabled unless a
     * caller turns them off.
     */
    public static class NavigationItem extends Item {
        public final CharSequence title;
        public final CharSequence subtitle;
        /**
         * Each row owns its Style: Plain background, no leading or trailing decoration, divider
         * shown.
         */
        public final Style style = new Style();
        public boolean enabled = true;

        public NavigationItem(int id, CharSequence title, CharSequence subtitle) {
            super(id);
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /** The help rows of the settings panel (FragmentSettingsViewModel). */
    public static final class Row extends NavigationItem {
        public Row(int id, CharSequence title, CharSequence subtitle) {
            super(id, title, subtitle);
        }
    }

    /** What a row shows before and after its text, and whether a divider follows it. */
    public static final class Style {
        /**
         * Background.Default is the Plain singleton.
         */
        public Background background = Background.Default;
        public Leading leading = Leading.None;
        public Trailing trailing = Trailing.None;
        public boolean showDivider = true;
    }

    /** The colour of a sub-page row's end decoration. */
    public enum Tint {
        Default
    }

    /** A row that reacts to a tap (its click reaches the page's view model). */
    public interface Clickable {
    }

    public enum Leading {
        None
    }

    /**
     * Arrow is the only trailing decoration besides None.
     */
    public enum Trailing {
        None,
        Arrow
    }

    /**
     * A row with id 0 and the default decoration. Its constructor is protected and the class is
     * final, so it can be created only within this package.
     */
    public static final class DividerItem extends Item {

        protected DividerItem() {
            super(0);
        }
    }

    public static final class ClickableTextItem extends TextWithActionItem {
        /**
         * Passes clickable false and gravity 0 to TextWithActionItem; the subItem is kept as given
         * and is not null-checked.
         */
        public ClickableTextItem(int id, CharSequence charSequence, boolean bold, boolean italic, TwoTextItem subItem) {
            super(id, charSequence, bold, italic, subItem, false, 0);
        }
    }

    public static final class SubTextItem extends TitledTextItem {
        // Bits of i: 4 empty sub text, 8 title bold, 16 subtitle bold
        public SubTextItem(int id, CharSequence title, String subtext, int i) {
            // Example: i = 12 sets bits 4 and 8, giving an empty subtext, a bold title and a plain
            // subtitle. i = 0 keeps the subtext and leaves both plain. Bits 1 and 2 are not read.
            super(id, title, (i & 4) != 0 ? "" : subtext, (i & 8) != 0, (i & 16) != 0);
            String subColorName = subtext;
            boolean titleBold = false;
            if ((i & 4) != 0) {
                subColorName = "";
            }
            if ((i & 8) != 0) {
                titleBold = true;
            }
            boolean subtitleBold = false;
            if ((i & 16) != 0) {
                subtitleBold = true;
            }
            // With bit 4 set the check sees the empty string, so a null subtext is accepted;
            // otherwise a null subtext fails here.
            Intrinsics.checkNotNullParameter(subColorName, "subText");
        }
    }

    /**
     * Two spanned texts plus a key. Its id is always 1, and it keeps its own transparent Decor
     * with no separator.
     */
    public static final class SpannedTwoTextItem extends Item {
        public final Decor itemDecor;
        public final String key;
        public final CharSequence title;
        public final CharSequence subtitle;

        public SpannedTwoTextItem(Spanned spanned, Spanned spanned2, String str) {
            super(1);
            this.title = spanned;
            this.subtitle = spanned2;
            this.key = str;
            // Only bit 4 is set, so both arguments are kept and showSeparator comes out false.
            this.itemDecor = new Decor(Background.Transparent.INSTANCE, Separator.NoSeparator.INSTANCE, 4);
        }

        @Override
        public final Decor getDecor() {
            return this.itemDecor;
        }
    }

    /**
     * A titled row with a selected option and the list of options; its title and subtitle are
     * always bold.
     */
    public static abstract class ChoiceItem extends TitledTextItem {
        public final OptionItem selected;
        public final List<OptionItem> options;

        // Always throws
        public ChoiceItem() {
            super(0, null, null, false, false);
            if (true) {
                throw null;
            }
        }

        public ChoiceItem(int id, String str, String str2, GenericOptionItem genericOptionItem, List options) {
            super(id, str, str2, true, true);
            this.selected = genericOptionItem;
            this.options = options;
        }
    }

    /**
     * Holds a title and a subtitle with separate bold flags; nothing is null-checked here.
     */
    public static abstract class TitledTextItem extends Item {
        public final CharSequence subtitle;
        public final boolean subtitleBold;
        public final CharSequence title;
        public final boolean titleBold;

        public TitledTextItem(int id, CharSequence title, CharSequence subtitle, boolean titleBold, boolean subtitleBold) {
            super(id);
            this.title = title;
            this.subtitle = subtitle;
            this.titleBold = titleBold;
            this.subtitleBold = subtitleBold;
        }
    }

    /**
     * PlainTextItem, ClickableTextItem and ConfigItem all pass gravity 0.
     */
    public static abstract class TextItem extends Item {
        public final boolean bold;
        public final int gravity;
        public final boolean italic;
        public final CharSequence text;

        public TextItem(int id, CharSequence text, boolean bold, boolean italic, int gravity) {
            super(id);
            this.text = text;
            this.bold = bold;
            this.italic = italic;
            this.gravity = gravity;
        }
    }

    /**
     * A text row with the same transparent Decor without a separator as SpannedTwoTextItem,
     * returned by getDecor.
     */
    public static final class TextOnlyItem extends Item {
        public final Decor itemDecor;
        public final CharSequence text;

        public TextOnlyItem(int id, CharSequence charSequence) {
            super(id);
            this.text = charSequence;
            this.itemDecor = new Decor(Background.Transparent.INSTANCE, Separator.NoSeparator.INSTANCE, 4);
        }

        @Override
        public final Decor getDecor() {
            return this.itemDecor;
        }
    }

    /**
     * A text row carrying a secondary TwoTextItem and a clickable flag; ClickableTextItem and
     * ConfigItem both pass false for the flag.
     */
    public static abstract class TextWithActionItem extends TextItem {
        public final boolean clickable;
        public final TwoTextItem subItem;

        public TextWithActionItem(int id, CharSequence charSequence, boolean bold, boolean italic, TwoTextItem subItem, boolean clickable, int gravity) {
            super(id, charSequence, bold, italic, gravity);
            this.subItem = subItem;
            this.clickable = clickable;
        }
    }

    public static final class SpacerItem extends DecoratedItem {
        public final Size size;

        /**
         * Uses bits 7: id 0, Size.Large and a transparent Decor without a separator.
         */
        public SpacerItem() {
            this(0, 7);
        }

        // Bits of i select defaults: 1 id, 2 size, 4 decor
        public SpacerItem(int id, int i) {
            // The Decor passed here is the one getDecor returns.
            super((i & 1) != 0 ? 0 : id, (i & 4) != 0 ? new Decor(Background.Transparent.INSTANCE, Separator.NoSeparator.INSTANCE, 4) : null);
            Decor decor;
            if ((i & 1) != 0) {
                id = 0;
            }
            // Bits 2 and 4 must both be set, or size or decor is null and the checks below throw.
            // Large is therefore the only size this constructor can give.
            Size size = (i & 2) != 0 ? Size.Large.INSTANCE : null;
            if ((i & 4) != 0) {
                decor = new Decor(Background.Transparent.INSTANCE, Separator.NoSeparator.INSTANCE, 4);
            } else {
                decor = null;
            }
            Decor decor2 = decor;
            Size size2 = size;
            Intrinsics.checkNotNullParameter(size2, "size");
            Intrinsics.checkNotNullParameter(decor2, "decor");
            this.size = size2;
        }
    }

    /**
     * Size, Separator, Background and BackgroundType values are singletons with private
     * constructors, so equality is identity and callers use INSTANCE.
     */
    public interface Size {
        public static final class Large implements Size {
            public static final Large INSTANCE = new Large();

            private Large() {
            }
        }

        public static final class Medium implements Size {
            public static final Medium INSTANCE = new Medium();

            private Medium() {
            }
        }

        public static final class Small implements Size {
            public static final Small INSTANCE = new Small();

            private Small() {
            }
        }
    }

    /**
     * Decor compares its separator with NoSeparator.INSTANCE to derive showSeparator.
     */
    public interface Separator {
        public static final class Line implements Separator {
            public static final Line INSTANCE = new Line();

            private Line() {
            }
        }

        public static final class NoSeparator implements Separator {
            public static final NoSeparator INSTANCE = new NoSeparator();

            private NoSeparator() {
            }
        }
    }

    /**
     * Always id 2, italic text, not clickable and gravity 0. The bold flag, the secondary texts
     * and showImage come from the caller. configData and qrCodeUrl are checked for null only after
     * super has run.
     */
    public static final class ConfigItem extends TextWithActionItem {
        public final SpeedLimitConfigData configData;
        public final String qrCodeUrl;
        public final boolean showImage;

        public ConfigItem(String str, boolean z, TwoTextItem twoTextItem, boolean z2, SpeedLimitConfigData configData, String qrCodeUrl) {
            super(2, str, z, true, twoTextItem, false, 0);
            Intrinsics.checkNotNullParameter(configData, "configData");
            Intrinsics.checkNotNullParameter(qrCodeUrl, "qrCodeUrl");
            this.showImage = z2;
            this.configData = configData;
            this.qrCodeUrl = qrCodeUrl;
        }
    }

    public static abstract class OptionItem extends SettingItem2.GroupItem.ChildItem {
        /**
         * The option's value, of any type; OptionItem itself does not check it for null.
         */
        public final Object value;

        public OptionItem(int id, Object value, String name) {
            super(id, name);
            this.value = value;
        }
    }

    /**
     * A row whose getDecor returns the Decor given to its constructor, which is not checked for
     * null.
     */
    public static abstract class DecoratedItem extends ListItem {
        public final Decor itemDecor;

        public DecoratedItem(int id, Decor itemDecor) {
            super(id);
            this.itemDecor = itemDecor;
        }

        @Override
        public final Decor getDecor() {
            return this.itemDecor;
        }
    }

    /** The corners of a settings page row. */
    public enum Corner {
        Square,
        Round
    }

    /** What follows a settings page row: a divider line, or nothing. */
    public enum Edge {
        Divider,
        None
    }

    /** A settings page row that opens a drawer of options (the options are its actions). */
    public static class Drawer extends PageRows.Entry {
        public final CharSequence title;
        public final List<? extends Action> actions;

        public Drawer(int id, CharSequence title, List<? extends Action> actions) {
            super(id);
            this.title = title;
            this.actions = actions;
        }
    }

    /** One option of a drawer; picking it is handed to the page's view model. */
    public interface Action {
    }

    /** A section title on a settings page; a block of rows follows it. */
    public static class Header extends Item {
        public final CharSequence title;

        public Header(int id, CharSequence title) {
            super(id);
            this.title = title;
        }
    }

    /** Empty space of the given height (dp) and background colour between blocks of a page. */
    public static final class Padding extends Item {
        /**
         * Padding rows always have id -1; color is stored as the int it is given.
         */
        public final int color;
        public final int heightDp;

        public Padding(int color, int heightDp) {
            super(-1);
            this.color = color;
            this.heightDp = heightDp;
        }
    }

    /** A row shown under another row (its parent), whose divider it replaces. */
    public interface Nested {
        Item getParent();
    }

    /**
     * The shape of a settings row's background: square, rounded at the top or bottom end of its
     * block, rounded all round (a lone row), transparent, or none. Each one is a singleton.
     */
    public interface BackgroundType {
        /**
         * Settings rows store one of these in Decor.backgroundType, Normal by default.
         */
        final class Normal implements BackgroundType {
            public static final Normal INSTANCE = new Normal();
            private Normal() {
            }
        }

        final class RoundedTop implements BackgroundType {
            public static final RoundedTop INSTANCE = new RoundedTop();
            private RoundedTop() {
            }
        }

        final class RoundedBottom implements BackgroundType {
            public static final RoundedBottom INSTANCE = new RoundedBottom();
            private RoundedBottom() {
            }
        }

        final class Rounded implements BackgroundType {
            public static final Rounded INSTANCE = new Rounded();
            private Rounded() {
            }
        }

        final class Transparent implements BackgroundType {
            public static final Transparent INSTANCE = new Transparent();
            private Transparent() {
            }
        }

        final class None implements BackgroundType {
            public static final None INSTANCE = new None();
            private None() {
            }
        }
    }

    /**
     * Default points at the same Plain singleton that Decor picks when bit 1 is set.
     */
    public interface Background {
        /** The background of a plain settings row. */
        Background Default = Plain.INSTANCE;

        public static final class Gradient implements Background {
            public static final Gradient INSTANCE = new Gradient();

            private Gradient() {
            }
        }

        public static final class Highlighted implements Background {
            public static final Highlighted INSTANCE = new Highlighted();

            private Highlighted() {
            }
        }

        public static final class Outlined implements Background {
            public static final Outlined INSTANCE = new Outlined();

            private Outlined() {
            }
        }

        public static final class Plain implements Background {
            public static final Plain INSTANCE = new Plain();

            private Plain() {
            }
        }

        public static final class Shadowed implements Background {
            public static final Shadowed INSTANCE = new Shadowed();

            private Shadowed() {
            }
        }

        public static final class Transparent implements Background {
            public static final Transparent INSTANCE = new Transparent();

            private Transparent() {
            }
        }
    }
}
