/*
 * Tracks the active media session and sends transport commands to it. updateMediaController,
 * unless stopped by stopReceiveMediaUpdate, picks the first controller whose playback state is 3
 * and records whether a controller from the two listed packages is in that state;
 * setMediaController sets both directly. Next, previous, pause and resume use the controller's
 * transport controls when its playback state advertises the action bit, and otherwise dispatch a
 * media key event through AudioManager. Seeking has no fallback and returns false instead. Pause
 * requests are throttled to one per second.
 */
package app.auto;

import ai.zalo.kiki.core.data.media.AndroidMediaContentObserver;
import ai.zalo.kiki.core.data.media.MusicUpdateService;

import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class MusicController implements MusicUpdateService {
   public final AudioManager audioManager;
   public final AndroidMediaContentObserver mediaContentObserver;
   /**
    * Gate for updateMediaController; starts true and is flipped by stopReceiveMediaUpdate and
    * resumeReceiveMediaUpdate.
    */
   public boolean receiveUpdates;
   public List<MediaController> mediaControllers;
   public MediaController mediaController;
   /**
    * Time of the last accepted pause; starting at 0 means the first pause always passes the
    * one-second check.
    */
   public long lastPauseTime;
   public boolean isZingMp3Source;

   public MusicController(AudioManager audioManager, AndroidMediaContentObserver mediaContentObserver) {
      super();
      this.audioManager = audioManager;
      this.mediaContentObserver = mediaContentObserver;
      this.receiveUpdates = true;
   }

   /**
    * Tests the action bit against the advertised action mask; e.g. mask 6 with action 4 gives 4 &
    * 6 = 4, true, while action 32 gives 0, false. No controller or no playback state means false.
    */
   public boolean supportsAction(long action) {
      MediaController controller = this.mediaController;
      if (controller != null) {
         PlaybackState playbackState = controller.getPlaybackState();
         if (playbackState != null) {
            long actions = playbackState.getActions();
            return (action & actions) != 0L;
         }
      }

      return false;
   }

   /**
    * Hands the given controller to the content observer, or the current one when the argument is
    * null; nothing happens if both are null.
    */
   public void currentMediaPlaying(MediaController mediaController) {
      AndroidMediaContentObserver observer = this.mediaContentObserver;
      if (mediaController != null) {
         observer.changeContent(mediaController);
      } else {
         MediaController current = this.mediaController;
         if (current != null) {
            observer.changeContent(current);
         }
      }
   }

   public boolean seekCurrentMediaControllerTo(long position) {
      if (this.supportsAction(256L)) {
         MediaController controller = this.mediaController;
         if (controller != null) {
            MediaController.TransportControls transportControls = controller.getTransportControls();
            if (transportControls != null) {
               transportControls.seekTo(position);
            }
         }
      } else {
         return false;
      }

      return true;
   }

   public void sendNextSignal() {
      if (this.supportsAction(32L)) {
         MediaController controller = this.mediaController;
         if (controller != null) {
            MediaController.TransportControls transportControls = controller.getTransportControls();
            if (transportControls != null) {
               transportControls.skipToNext();
            }
         }
      } else {
         // Fallback when the action bit is missing, which includes having no controller: a key
         // event is dispatched through AudioManager instead.
         KeyEvent event = new KeyEvent(0, 87);
         this.audioManager.dispatchMediaKeyEvent(event);
      }
   }

   public void sendPauseSignal() {
      // Calls within 1000 ms of the last accepted pause are dropped; e.g. accepted at 5000, a call
      // at 5600 is ignored and one at 6000 passes since 1000 is not below 1000.
      if (System.currentTimeMillis() - this.lastPauseTime < (long)1000) {
      } else {
         // Stamped before sending, so a pause routed through the key-event fallback also starts
         // the one-second window.
         this.lastPauseTime = System.currentTimeMillis();
         if (this.supportsAction(2L)) {
            MediaController controller = this.mediaController;
            if (controller != null) {
               MediaController.TransportControls transportControls = controller.getTransportControls();
               if (transportControls != null) {
                  transportControls.pause();
               }
            }
         } else {
            KeyEvent event = new KeyEvent(0, 127);
            this.audioManager.dispatchMediaKeyEvent(event);
         }
      }
   }

   public void sendPreviousSignal() {
      if (this.supportsAction(16L)) {
         MediaController controller = this.mediaController;
         if (controller != null) {
            MediaController.TransportControls transportControls = controller.getTransportControls();
            if (transportControls != null) {
               // Rewinds the current item to position 0 before skipping to the previous one, both
               // on the same controller.
               transportControls.seekTo(0L);
            }
         }

         MediaController previousController = this.mediaController;
         if (previousController != null) {
            MediaController.TransportControls transportControls = previousController.getTransportControls();
            if (transportControls != null) {
               transportControls.skipToPrevious();
            }
         }
      } else {
         KeyEvent event = new KeyEvent(0, 88);
         this.audioManager.dispatchMediaKeyEvent(event);
      }
   }

   public void sendResumeSignal() {
      if (this.supportsAction(4L)) {
         MediaController controller = this.mediaController;
         if (controller != null) {
            MediaController.TransportControls transportControls = controller.getTransportControls();
            if (transportControls != null) {
               transportControls.play();
            }
         }
      } else {
         KeyEvent event = new KeyEvent(0, 126);
         this.audioManager.dispatchMediaKeyEvent(event);
      }
   }

   /**
    * mc must be non-null. Sets isZingMp3Source from the package name alone, whatever the playback
    * state, unlike updateMediaController.
    */
   public void setMediaController(MediaController mc) {
      boolean isZing;
      if (!Intrinsics.areEqual(mc.getPackageName(), "com.zing.mp3") && !Intrinsics.areEqual(mc.getPackageName(), "com.zing.mp3.dev")) {
         isZing = false;
      } else {
         isZing = true;
      }

      this.isZingMp3Source = isZing;
      this.mediaController = mc;
   }

   public void updateMediaController(List<MediaController> mcs) {
      // While updates are stopped the list is ignored, and the current controller and flag stay as
      // they were.
      if (!this.receiveUpdates) {
      } else {
         this.mediaControllers = mcs;
         boolean zingPlaying = false;
         // isZingMp3Source ends true only if a controller from the two listed packages is in state
         // 3; an empty list leaves it false.
         if (!mcs.isEmpty()) {
            Iterator<MediaController> iterator = mcs.iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  break;
               }

               MediaController controller = iterator.next();
               if (Intrinsics.areEqual(controller.getPackageName(), "com.zing.mp3") || Intrinsics.areEqual(controller.getPackageName(), "com.zing.mp3.dev")) {
                  PlaybackState playbackState = controller.getPlaybackState();
                  if (playbackState != null && playbackState.getState() == 3) {
                     zingPlaying = true;
                     break;
                  }
               }
            }
         }

         this.isZingMp3Source = zingPlaying;

         // the first controller that is currently playing, or null when none is
         MediaController playing;
         // The search throws NoSuchElementException when no controller is in state 3, and the
         // catch turns that into null. E.g. [A paused, B in state 3, C in state 3] selects B; an
         // empty list selects null.
         try {
            Iterator<MediaController> iterator = mcs.iterator();
            PlaybackState playbackState;

            do {
               if (!iterator.hasNext()) {
                  NoSuchElementException exception = new NoSuchElementException("Collection contains no element matching the predicate.");
                  throw exception;
               }

               playing = iterator.next();
               playbackState = playing.getPlaybackState();
            } while(playbackState == null || playbackState.getState() != 3);
         } catch (Exception e) {
            playing = null;
         }

         this.mediaController = playing;
      }
   }

   public boolean isMusicPlaying() {
      MediaController controller = this.mediaController;
      boolean playing;
      if (controller != null) {
         PlaybackState playbackState = controller.getPlaybackState();
         if (playbackState != null) {
            if (playbackState.getState() == 3) {
               playing = true;
            } else {
               playing = false;
            }

            if (playing) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean isZingMp3Playing() {
      // Also true when no controller is set, which is the case after an update list with nothing
      // in state 3.
      return this.isZingMp3Source || this.mediaController == null;
   }

   public void resumeReceiveMediaUpdate() {
      this.receiveUpdates = true;
   }

   public void stopReceiveMediaUpdate() {
      this.receiveUpdates = false;
   }
}
