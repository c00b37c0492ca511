package app.list;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Value holder for one list section. Equality and hash depend on both id and data contents.
 */
public final class DataSection {
    public final List<ListItem.Item> data;
    public final int id;

    /** data may be a list of a kind of row (the pages' section rows); it is read as rows. */
    @SuppressWarnings("unchecked")
    public DataSection(int id, List<? extends ListItem.Item> data) {
        // A null data list is rejected at construction.
        Intrinsics.checkNotNullParameter(data, "data");
        this.id = id;
        this.data = (List<ListItem.Item>) data;
    }

    /** The rows of the section, as the page view models add them to a page (ListItem). */
    @SuppressWarnings("unchecked")
    public List<ListItem> getItems() {
        return (List<ListItem>) (List<?>) this.data;
    }

    public int hashCode() {
        // For example, id 2 with an empty list gives 2 * 31 + 1 = 63, since an empty List hashes
        // to 1.
        return this.data.hashCode() + (Integer.hashCode(this.id) * 31);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataSection)) {
            return false;
        }
        DataSection dataSection = (DataSection) other;
        if (this.id != dataSection.id) {
            return false;
        }
        return Intrinsics.areEqual(this.data, dataSection.data);
    }

    public String toString() {
        int i = this.id;
        List<ListItem.Item> list = this.data;
        StringBuilder sb = new StringBuilder("DataSection(id=");
        sb.append(i);
        sb.append(", data=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
