package banner

/** The pick-up bonus page of the rider rebalancing screen: its title and bullet points. */
data class RideInfo(val title: String, val details: List<String>)
