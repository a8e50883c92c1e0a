package mapper

import com.aldenor.pririnix.data.dto.PririNixDTO
import model.RiderStats

/**
 * The platform's stats object as the rider stats screen reads it.
 */
fun mapRiderStats(dto: PririNixDTO): RiderStats = RiderStats(
    timeRidden = dto.totalMinutes,
    distanceRidden = dto.distance,
    totalRides = dto.totalRides,
    walkDistance = dto.totalTimeSavedWalk,
    carDistance = dto.totalTimeSavedCar,
    co2Avoided = dto.co2Avoided,
    airPollutionAvoided = dto.airQuality,
)
