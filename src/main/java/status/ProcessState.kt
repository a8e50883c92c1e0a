/*
 * Four states a process can be in: ready, not ready, done or failed.
 */
package status

enum class ProcessState {
    Ready,
    NotReady,
    Done,
    Failed
}
