package action

/**
 * Built by the end-ride module for [ActionHandler]; nothing calls it yet.
 */
class ActionResultHelper
