/*
 * Acts as both the observable manager and the observable: fetchMediaDirectiveObservable returns
 * this, so an observer set through assignObserver is what getCurrentObserver returns. One observer
 * is kept; each assignment replaces the last, and it is null until first set.
 */
package app.auto;

import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager;
import ai.zalo.kiki.core.data.media.MediaDirectiveObservable;
import ai.zalo.kiki.core.data.media.MediaDirectiveObserver;

public final class MediaDirectiveHolder implements IMediaDirectiveObservableManager, MediaDirectiveObservable {
   public MediaDirectiveObserver observer;

   public MediaDirectiveObservable fetchMediaDirectiveObservable() {
      return this;
   }

   public void assignObserver(MediaDirectiveObserver observer) {
      this.observer = observer;
   }

   public MediaDirectiveObserver getCurrentObserver() {
      return this.observer;
   }
}
