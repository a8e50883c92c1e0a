package mapdata

/** The parking spots the map shows (ride.map.ParkingRepository); no caller reads them through it yet. */
interface ParkingDataSource
