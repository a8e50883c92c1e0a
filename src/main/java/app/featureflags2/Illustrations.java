package app.featureflags2;

import com.aldenor.app.R;

/**
 * The illustrations the screens draw, by drawable id.
 */
public final class Illustrations {

  public static int rideRefunded = R.drawable.ride_refunded;

  public static int LOCK = R.drawable.illustration_lock;
}
