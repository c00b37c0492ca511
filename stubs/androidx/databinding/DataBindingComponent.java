// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which Maven
// Central does not serve. Not the real library: only the members this program calls.
package androidx.databinding;

/** Marker for the component that generated bindings hand to their binding adapters. */
public interface DataBindingComponent {
}
