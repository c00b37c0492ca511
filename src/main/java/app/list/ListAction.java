package app.list;

/** What a settings page hands to its view model: a list event (ListEvent) or a popup answer. */
public interface ListAction {
}
