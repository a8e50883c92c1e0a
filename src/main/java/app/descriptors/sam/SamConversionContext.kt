/*
 * Keeps the receiver resolvers it is given and a private cache field built from storageManager.
 */
package app.descriptors.sam

class SamConversionContext(
  storageManager: jp0.n_2,
  val samWithReceiverResolvers: Iterable<Any>
) : cp0.a {
  private val descriptorCache: jp0.b<tn0.e, kp0.o0_2> = storageManager.e()
}
