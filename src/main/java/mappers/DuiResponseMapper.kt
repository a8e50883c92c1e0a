package mappers

/** Held by the game's repository; nothing calls a member of it. */
class DuiResponseMapper
