package banner

/** The drop-off bonus page of the rider rebalancing screen: its title and bullet points. */
data class DropOffInfo(val title: String, val details: List<String>)
