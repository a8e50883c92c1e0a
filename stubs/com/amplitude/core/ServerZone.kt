// Stand-in for the Amplitude SDK's server zone (com.amplitude.core.ServerZone).
package com.amplitude.core

enum class ServerZone { US, EU }
