package app.list;

/** Marker of what a list screen emits (ListEvent, PopupEvent). */
public interface Event {
}
