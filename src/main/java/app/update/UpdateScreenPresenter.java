/*
 * Update presenter that can also take a DialogPresenter to attach.
 */
package app.update;

public interface UpdateScreenPresenter extends UpdatePresenter {
    void attachDialog(DialogPresenter dialogPresenter);
}
