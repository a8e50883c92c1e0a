package com.aldenor.internalsettings.presentation

import debugsettings.ShakeToOpenSettingsPlugin

/**
 * The internal settings module's shake plugin; no file calls it yet.
 */
class ShakeToOpenSettingsPluginImpl : ShakeToOpenSettingsPlugin
