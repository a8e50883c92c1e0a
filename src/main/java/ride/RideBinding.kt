package ride

/**
 * A ride's shared state that Koin hands out under this type (the after-ride picture repository).
 */
interface RideBinding
