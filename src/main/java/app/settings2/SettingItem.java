/*
 * Describes settings-screen entries, and the actions or states they carry, as a tree of marker
 * interfaces and small value classes that only hold fields. Entry and Payload form two branches
 * under SettingItem, and Payload splits into Action, Status and Footer. Variants with nothing to
 * hold expose a shared INSTANCE, while data-carrying ones keep their constructor arguments in
 * final fields. No class here overrides equals, so two separately built objects with equal fields
 * compare unequal.
 */
package app.settings2;

import app.list.ListItem;
import app.onboarding2.NavDestination;
import app.prompt.IndexedItem;
import app.prompt.Prompt;
import app.settings.SettingButton;
import app.settings.SettingNotification;
import app.update4.AppVersionInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public interface SettingItem {

    /**
     * This is the branch for list rows. Header and Toggle extend it, and many concrete classes
     * below implement it.
     */
    public interface Entry extends SettingItem {
    }

    /**
     * This is the branch for what an entry carries. Action, Status and Footer extend it.
     */
    public interface Payload extends SettingItem {
    }

    public interface Action extends Payload {
    }

    public interface Status extends Payload {
    }

    public interface Footer extends Payload {
    }

    public interface Header extends Entry {
    }

    /**
     * Delay is an Action. The DelayBase variants carry a millisecond count, and NoDelay carries
     * none.
     */
    public interface Delay extends Action {

        public static abstract class DelayBase implements Delay {
            /**
             * Stored without a check. ShortDelay fixes 500 and ZeroDelay fixes 0, and any other
             * subclass could pass any long, including a negative one.
             */
            public final long delayMillis;

            public DelayBase(long j) {
                this.delayMillis = j;
            }
        }

        public static final class ShortDelay extends DelayBase {
            /**
             * There is no shared instance, so every new ShortDelay is a distinct object under
             * equals, even though all hold 500.
             */
            public ShortDelay() {
                super(500);
            }
        }

        public static final class ZeroDelay extends DelayBase {
            public static final ZeroDelay INSTANCE = new ZeroDelay();

            public ZeroDelay() {
                super(0);
            }
        }

        /**
         * NoDelay is not a DelayBase, so it has no delayMillis and a cast to DelayBase fails for
         * it. ZeroDelay, by contrast, holds 0.
         */
        public static final class NoDelay implements Delay {
            public static final NoDelay INSTANCE = new NoDelay();
        }
    }

    /**
     * Divider has no INSTANCE, so each new Divider is a separate object.
     */
    public static final class Divider implements Entry {
    }

    public interface Toggle extends Entry {

        public static final class ToggleOn implements Toggle {
            public static final ToggleOn INSTANCE = new ToggleOn();
        }

        public static final class ToggleOff implements Toggle {
            public static final ToggleOff INSTANCE = new ToggleOff();
        }

        public static final class ToggleState implements Toggle {
            /**
             * May be null, since the constructor does not check it.
             */
            public final IndexedItem state;

            public ToggleState(IndexedItem indexedItem) {
                this.state = indexedItem;
            }
        }
    }

    /**
     * Holds the fields shared by the QR rows. Each subclass fixes some of them in its super call.
     */
    public static abstract class QrItemBase implements Status {
        public final IndexedItem action;
        public final String content;
        public final boolean enabled;
        public final String label;
        public final String qrCodeUrl;
        public final boolean showQrCode;
        public final String subtitle;
        public final String title;

        /**
         * The argument order is title, content, showQrCode, qrCodeUrl, subtitle, label, action,
         * enabled.
         */
        public QrItemBase(String str, String str2, boolean z, String str3, String str4, String str5, IndexedItem indexedItem, boolean z2) {
            this.title = str;
            this.content = str2;
            this.showQrCode = z;
            this.qrCodeUrl = str3;
            this.subtitle = str4;
            this.label = str5;
            this.action = indexedItem;
            this.enabled = z2;
        }
    }

    public static final class QrItem extends QrItemBase {
        public final SettingNotification qrInfo;

        public QrItem(String str, String str2, String str3, String str4, IndexedItem indexedItem, SettingNotification settingNotification) {
            // A QrItem always shows a QR code, has no subtitle and is disabled. Its fourth
            // argument becomes label.
            super(str, str2, true, str3, (String) null, str4, indexedItem, false);
            // These checks run after super has stored the values, because Java requires the super
            // call first. A null still throws before construction finishes.
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "content");
            Intrinsics.checkNotNullParameter(str3, "qrCodeUrl");
            this.qrInfo = settingNotification;
        }
    }

    public static final class QrTextItem extends QrItemBase {
        public final SettingNotification qrInfo;

        public QrTextItem(String str, String str2, String str3, String str4, SettingNotification settingNotification, boolean z) {
            // A QrTextItem hides the QR code and has no action. str3 becomes subtitle, str4
            // becomes label, and z becomes enabled.
            super(str, str2, false, "", str3, str4, (IndexedItem) null, z);
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(str2, "content");
            this.qrInfo = settingNotification;
        }
    }

    public static final class ChangedItems implements Entry {
        public final String changedName;
        public final List<SettingItem2> changedItems;

        public ChangedItems(String str, List<? extends SettingItem2> list) {
            Intrinsics.checkNotNullParameter(list, "changedItems");
            this.changedName = str;
            // The cast keeps the caller's list reference, so later changes to that list show here.
            // changedName is not checked and may be null.
            this.changedItems = (List<SettingItem2>) list;
        }
    }

    public static final class ItemGroup implements Entry {
        public final String groupName;
        public final List<SettingItem2> items;

        /**
         * Unlike ChangedItems, both the name and the list are null-checked. The list reference is
         * kept as given.
         */
        public ItemGroup(String str, List<? extends SettingItem2> list) {
            Intrinsics.checkNotNullParameter(str, "groupName");
            Intrinsics.checkNotNullParameter(list, "items");
            this.groupName = str;
            this.items = (List<SettingItem2>) list;
        }
    }

    /**
     * An Action subtype with three singleton variants: button, link and text.
     */
    public interface Footnote extends Action {
    }

    public static final class InfoButton implements Footnote {
        public static final InfoButton INSTANCE = new InfoButton();
    }

    public static final class InfoLink implements Footnote {
        public static final InfoLink INSTANCE = new InfoLink();
    }

    public static final class InfoText implements Footnote {
        public static final InfoText INSTANCE = new InfoText();
    }

    public static final class ActionNone implements Action {
        public static final ActionNone INSTANCE = new ActionNone();
    }

    /**
     * A Status subtype whose two singletons hold no data.
     */
    public interface Clickable extends Status {

        public static final class ButtonAction implements Clickable {
            public static final ButtonAction INSTANCE = new ButtonAction();
        }

        public static final class LinkAction implements Clickable {
            public static final LinkAction INSTANCE = new LinkAction();
        }
    }

    public interface Switchable extends Footer {

        /** Asks the page to request the permissions the floating button needs (overlay). */
        public static final class SwitchOn implements Switchable {
            public static final SwitchOn INSTANCE = new SwitchOn();
        }

        /** Asks the page to open the notification listener settings. */
        public static final class SwitchOff implements Switchable {
            public static final SwitchOff INSTANCE = new SwitchOff();
        }
    }

    public static final class ItemWrapper implements Action {
        public final ListItem.Item item;

        public ItemWrapper(ListItem.Item listItem) {
            Intrinsics.checkNotNullParameter(listItem, "item");
            this.item = listItem;
        }
    }

    /**
     * Implements both Action and Header, so its one INSTANCE fits either branch.
     */
    public static final class ItemMarker implements Action, Header {
        public static final ItemMarker INSTANCE = new ItemMarker();
    }

    public static final class DataItem implements SettingItem, Action, Entry {
        public final NavDestination data;

        /**
         * The field is typed NavDestination, but only a NamedNavDestination can be passed. Null is
         * not checked.
         */
        public DataItem(NavDestination.NamedNavDestination namedNavDestination) {
            this.data = namedNavDestination;
        }
    }

    /**
     * Like DataItem, it is an Action and an Entry at once.
     */
    public static final class Spacer implements SettingItem, Action, Entry {
        public static final Spacer INSTANCE = new Spacer();
    }

    public static final class Separator implements Entry {
        public static final Separator INSTANCE = new Separator();
    }

    public static final class Subtitle implements Header {
        public static final Subtitle INSTANCE = new Subtitle();
    }

    public static final class Title implements Header {
        public static final Title INSTANCE = new Title();
    }

    public static final class NamedToggle implements Header {
        public final boolean enabled;
        public final String name;

        public NamedToggle(String str, boolean z) {
            Intrinsics.checkNotNullParameter(str, "name");
            this.name = str;
            this.enabled = z;
        }
    }

    public static final class GridItem implements Header {
        public final int firstVisiblePosition;
        public final boolean isAtBottom;
        public final List<SettingGroupSpec> items;
        public final int lastVisiblePosition;

        /**
         * Takes the first visible position before the last. The raw list's elements are read as SettingGroupSpec.
         */
        public GridItem(int i, int i2, List list, boolean z) {
            // Nothing checks that the list is non-null or that the first position does not come
            // after the last.
            this.items = list;
            this.firstVisiblePosition = i;
            this.lastVisiblePosition = i2;
            this.isAtBottom = z;
        }
    }

    public static final class NamedItem implements Entry {
        public final String name;

        public NamedItem(String str) {
            Intrinsics.checkNotNullParameter(str, "name");
            this.name = str;
        }
    }

    public static final class RangeItem implements Header {
        public final SettingItem2.GroupItem item;
        public final int endIndex;
        public final int startIndex;

        /**
         * startIndex and endIndex are stored as given, with no range check.
         */
        public RangeItem(int i, int i2, SettingItem2.GroupItem groupItem) {
            // Only the group is null-checked.
            Intrinsics.checkNotNullParameter(groupItem, "item");
            this.startIndex = i;
            this.endIndex = i2;
            this.item = groupItem;
        }
    }

    public static final class ListItemWrapper implements Action {
        public final Prompt item;

        /**
         * The field is typed Prompt, but the constructor takes only a DualActionPrompt. Null is
         * accepted.
         */
        public ListItemWrapper(Prompt.DualActionPrompt prompt) {
            this.item = prompt;
        }
    }

    /** A speed-limit popup's button for the row at item (FragmentSettingsViewModel.notificationButtonClick). */
    public static final class SpeedLimitAction implements Action {
        public final IndexedItem item;
        public final SettingButton action;

        /**
         * Neither argument is checked for null.
         */
        public SpeedLimitAction(IndexedItem item, SettingButton action) {
            this.item = item;
            this.action = action;
        }
    }

    public static final class DataItemWrapper implements Entry {
        public final AppVersionInfo data;

        public DataItemWrapper(AppVersionInfo appVersionInfo) {
            Intrinsics.checkNotNullParameter(appVersionInfo, "data");
            this.data = appVersionInfo;
        }
    }
}
