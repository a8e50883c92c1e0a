/*
 * Receives a map view's lifecycle, zoom, selection, text, tap and dismissal events as callbacks.
 */
package app.vehiclemap

internal interface MapEventListener {
    fun onStart()
    fun onIndexChanged(zoomLevel: Int)
    fun onSelectPosition(position: Int)
    fun onTextChanged(text: String)
    fun onTap()
    fun onDismiss()
    fun onStop()
}
