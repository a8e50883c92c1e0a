// Stand-in for ARCore's exceptions (see com/google/ar/core/ArCoreApk.kt): the ones the app catches.
package com.google.ar.core.exceptions

class SessionPausedException : IllegalStateException()
class NotTrackingException : IllegalStateException()
class MissingGlContextException : IllegalStateException()
class DeadlineExceededException : IllegalStateException()
class NotYetAvailableException : Exception()
class UnsupportedConfigurationException : Exception()
