/*
 * Item callback that DiffUtil uses to compare ListItem rows. Method b treats two rows as the same
 * item when they share a row type and an equal id. Method a delegates to isContentEqual, which
 * compares the shown fields type by type and, for most types, the decoration key and value through
 * hasSameMeta. Method c returns one fixed payload for any change. An old row of a type that no
 * branch covers makes a and b throw NoWhenBranchMatchedException.
 */
package app.settings2;

import androidx.recyclerview.widget.DiffUtil;

import app.list.ListItem;
import kotlin.jvm.internal.Intrinsics;
import nj.NoWhenBranchMatchedException;

public final class SettingItemDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Tests the old row's type in a fixed order and answers from the first matching branch. For
     * example, two TextRows with equal label and value but different decoration values give false
     * through hasSameMeta.
     */
    public static boolean isContentEqual(ListItem oldItem, ListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        if (oldItem instanceof ListItem.TextRow) {
            if (!(newItem instanceof ListItem.TextRow)) {
                return false;
            }
            ListItem.TextRow textRow = (ListItem.TextRow) oldItem;
            ListItem.TextRow textRow2 = (ListItem.TextRow) newItem;
            if (!Intrinsics.a(textRow.label, textRow2.label) || !Intrinsics.a(textRow.value, textRow2.value) || !hasSameMeta(oldItem, newItem)) {
                return false;
            }
        } else if (oldItem instanceof ListItem.SwitchRow) {
            if (!(newItem instanceof ListItem.SwitchRow)) {
                return false;
            }
            // SwitchRow values are read through the Toggle type; icon, position and style are
            // compared with != alongside the label.
            ListItem.Toggle toggle = (ListItem.SwitchRow) oldItem;
            ListItem.Toggle toggle2 = (ListItem.SwitchRow) newItem;
            if (!Intrinsics.a(toggle.label, toggle2.label) || toggle.iconRes != toggle2.iconRes || toggle.position != toggle2.position || toggle.style != toggle2.style || !hasSameMeta(oldItem, newItem)) {
                return false;
            }
        } else if (oldItem instanceof ListItem.ChoiceRow) {
            if (!(newItem instanceof ListItem.ChoiceRow)) {
                return false;
            }
            ListItem.ChoiceRow choiceRow = (ListItem.ChoiceRow) oldItem;
            ListItem.ChoiceRow choiceRow2 = (ListItem.ChoiceRow) newItem;
            if (!Intrinsics.a(choiceRow.label, choiceRow2.label) || !Intrinsics.a(choiceRow.value, choiceRow2.value) || choiceRow.selected != choiceRow2.selected || !hasSameMeta(oldItem, newItem)) {
                return false;
            }
        } else if (oldItem instanceof ListItem.ExpandableRow) {
            if (!(newItem instanceof ListItem.ExpandableRow)) {
                return false;
            }
            ListItem.ExpandableRow expandableRow = (ListItem.ExpandableRow) oldItem;
            ListItem.ExpandableRow expandableRow2 = (ListItem.ExpandableRow) newItem;
            // Key, position, depth and visibility are compared with !=, while the label goes
            // through Intrinsics.a.
            if (!Intrinsics.a(expandableRow.label, expandableRow2.label) || expandableRow.key != expandableRow2.key || expandableRow.position != expandableRow2.position || expandableRow.depth != expandableRow2.depth || expandableRow.visible != expandableRow2.visible || !hasSameMeta(oldItem, newItem)) {
                return false;
            }
            // The nested choices must both be absent or both be equal.
            ListItem.ChoiceRow choiceRow3 = expandableRow.choice;
            ListItem.ChoiceRow choiceRow4 = expandableRow2.choice;
            // For example, an old choice of null and a non-null new choice fail both groups, so
            // the result is false. When both are present, the recursion is called with the new
            // choice first and the old one second.
            if ((choiceRow4 == null || choiceRow3 == null || !isContentEqual(choiceRow4, choiceRow3)) && (choiceRow4 != null || choiceRow3 != null)) {
                return false;
            }
        } else if (oldItem instanceof ListItem.SectionRow) {
            if (!(newItem instanceof ListItem.SectionRow)) {
                return false;
            }
            ListItem.SectionRow sectionRow = (ListItem.SectionRow) oldItem;
            ListItem.SectionRow sectionRow2 = (ListItem.SectionRow) newItem;
            if (!Intrinsics.a(sectionRow.title, sectionRow2.title) || !hasSameMeta(oldItem, newItem)) {
                return false;
            }
        } else if (oldItem instanceof ListItem.EmptyRow) {
            // An EmptyRow has no fields of its own here, so only the decoration decides the
            // result.
            if (newItem instanceof ListItem.EmptyRow) {
                ListItem.EmptyRow emptyRow = (ListItem.EmptyRow) oldItem;
                return hasSameMeta(oldItem, newItem);
            }
            return false;
        } else if (oldItem instanceof ListItem.LabelRow) {
            if (!(newItem instanceof ListItem.LabelRow)) {
                return false;
            }
            ListItem.LabelRow labelRow = (ListItem.LabelRow) oldItem;
            ListItem.LabelRow labelRow2 = (ListItem.LabelRow) newItem;
            if (!Intrinsics.a(labelRow.text, labelRow2.text) || !hasSameMeta(oldItem, newItem)) {
                return false;
            }
        } else {
            // An old row outside every listed type throws instead of returning a value.
            if (!(oldItem instanceof ListItem.ActionRow)) {
                throw new NoWhenBranchMatchedException();
            }
            if (!(newItem instanceof ListItem.ActionRow)) {
                return false;
            }
            ListItem.ActionRow actionRow = (ListItem.ActionRow) oldItem;
            ListItem.ActionRow actionRow2 = (ListItem.ActionRow) newItem;
            // ActionRow compares label, icon and target only; hasSameMeta is not consulted for
            // this type.
            if (!Intrinsics.a(actionRow.label, actionRow2.label) || !Intrinsics.a(actionRow.icon, actionRow2.icon) || !Intrinsics.a(actionRow.target, actionRow2.target)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean a(Object obj, Object obj2) {
        // Casts both arguments to ListItem and passes them on with the old row first.
        return isContentEqual((ListItem) obj, (ListItem) obj2);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        ListItem oldItem = (ListItem) obj;
        ListItem newItem = (ListItem) obj2;
        // Both arguments are cast but not used, so every changed pair gets the same payload string
        // and receivers cannot tell which field changed.
        return "ItemChanged";
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        ListItem oldItem = (ListItem) obj;
        ListItem newItem = (ListItem) obj2;
        boolean isTextRow = oldItem instanceof ListItem.TextRow;
        // Ids are read before any type test, so both arguments must be non-null ListItems.
        int oldId = oldItem.id;
        int newId = newItem.id;
        if (isTextRow) {
            if (!(newItem instanceof ListItem.TextRow) || oldId != newId) {
                return false;
            }
        } else if (oldItem instanceof ListItem.Toggle) {
            // Any two Toggle instances pass this test when their ids match, which is wider than
            // the SwitchRow test in isContentEqual.
            if (!(newItem instanceof ListItem.Toggle) || oldId != newId) {
                return false;
            }
        } else if (oldItem instanceof ListItem.ChoiceRow) {
            if (!(newItem instanceof ListItem.ChoiceRow) || oldId != newId) {
                return false;
            }
        } else if (oldItem instanceof ListItem.SectionRow) {
            if (!(newItem instanceof ListItem.SectionRow) || oldId != newId) {
                return false;
            }
        } else if (oldItem instanceof ListItem.EmptyRow) {
            if (!(newItem instanceof ListItem.EmptyRow) || oldId != newId) {
                return false;
            }
        } else if (oldItem instanceof ListItem.LabelRow) {
            if (!(newItem instanceof ListItem.LabelRow) || oldId != newId) {
                return false;
            }
        } else if (!(oldItem instanceof ListItem.ActionRow)) {
            throw new NoWhenBranchMatchedException();
        } else if (!(newItem instanceof ListItem.ActionRow) || oldId != newId) {
            return false;
        }
        return true;
    }

    public static boolean hasSameMeta(ListItem listItem, ListItem listItem2) {
            // True only when both the decoration key and the decoration value match under
            // Intrinsics.a. getDecor is called twice per row, so it must return the same
            // decoration each time.
            if (Intrinsics.a(listItem.getDecor().key, listItem2.getDecor().key)) {
                if (Intrinsics.a(listItem.getDecor().value, listItem2.getDecor().value)) return true;
            }
            return false;
        }
}
