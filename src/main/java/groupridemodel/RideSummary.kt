package groupridemodel

/**
 * One ride of a group ride, as the group ride's list gives it.
 */
class RideSummary
