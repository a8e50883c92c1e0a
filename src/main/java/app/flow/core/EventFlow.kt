package app.flow.core

import kotlinx.coroutines.flow.SharedFlow

/** A flow of one-off events: each is delivered to the collectors present when it is sent. */
typealias EventFlow<T> = SharedFlow<T>
