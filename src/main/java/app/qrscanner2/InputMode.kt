/*
 * Lists two input modes, MANUAL and CAMERA.
 */
package app.qrscanner2

enum class InputMode {
    MANUAL,
    CAMERA
}
