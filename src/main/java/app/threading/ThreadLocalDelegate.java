/*
 * Implements Detector by delegating to a per-thread detector held in a static ThreadLocal. The
 * constructor fills that slot the first time it runs on a thread, preferring the DetectorFactory
 * result and falling back to DefaultDetector.
 */
package app.threading;

import app.detection.DefaultDetector;
import app.detection.Detector;
import java.io.Serializable;

public class ThreadLocalDelegate implements Detector, Serializable {
   public static final ThreadLocal<Detector> current = new ThreadLocal<>();

   // The first instance created on a thread installs that thread's detector.
   public ThreadLocalDelegate() {
      ThreadLocal<Detector> local = current;
      if (local.get() == null) {
         local.set(this.create());
      }
   }

   @Override
   public boolean isDetected() {
      // Requires an instance to have been constructed on the calling thread; otherwise get()
      // returns null and this throws NullPointerException.
      return current.get().isDetected();
   }

   public final Detector create() {
      DefaultDetector fallback = new DefaultDetector();
      Detector detector = new DetectorFactory().create();
      // A null factory result selects the fallback.
      if (detector != null) {
         return detector;
      }
      return fallback;
   }
}
