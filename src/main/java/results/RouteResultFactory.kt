package results

/** The route results of in-app navigation are built by [directions.DirectionsBuilder]. */
typealias RouteResultFactory = directions.DirectionsBuilder
