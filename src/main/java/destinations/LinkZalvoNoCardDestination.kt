package destinations

import routes.RouteTag

/** Linking a transit card (ZalvoNo) to the account. */
class LinkZalvoNoCardDestination : RouteTag

/** Linking a transit card to confirm a purchase with it. */
class ConfirmLinkZalvoNoCardDestination : RouteTag
