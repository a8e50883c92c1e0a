package accountstate

/**
 * The account settings module's settings state; nothing reads it yet.
 */
class SettingsState
