package redeem.view

/**
 * The controller variable of the voucher redeem success layout; the layout calls no member of it.
 */
interface PanelController
