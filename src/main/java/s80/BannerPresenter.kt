package s80

/** A banner shown on the map; the rider rebalancing banner is one. */
interface BannerPresenter
