package safety

/** The safety school's screen, under the name the help presenter opens it by. */
typealias DradaLinDestination = HowToDestinationKey
