package w80

/** The state of one banner presenter (each presenter gets its own store). */
class BannerStore
