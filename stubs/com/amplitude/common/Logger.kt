// Stand-in for the Amplitude SDK's logger (com.amplitude.common.Logger): only its log mode.
package com.amplitude.common

class Logger {
    var logMode: LogMode = LogMode.INFO

    enum class LogMode { DEBUG, INFO, WARN, ERROR, OFF }
}
