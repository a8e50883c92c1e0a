package app.ride.api

import app.ui.BaseFragment

/**
 * Provides the view of a ride entry point.
 */
interface DescriptorProvider {

  /**
   * Creates the view that this DescriptorProvider has to offer.
   */
  val factory: () -> BaseFragment
}
