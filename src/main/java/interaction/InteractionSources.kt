package interaction

// The module's names for types the tree holds under other names.
typealias MapInteractionRepository = scan.events.MapInteractionRepository
typealias MapInteractionSource = mapdata.GeoRuleSync
typealias ParkingSource = mapdata.ParkingDataSource
typealias StepStateSource = app.publisher.IntegerPublisher
