// Stands in for the Mapbox Maps SDK v10 (com.mapbox.maps:android, not served by Maven Central): the camera
// calls of the map. Declared in Java, as in the SDK, so Kotlin reads the state both as cameraState and getCameraState().
package com.mapbox.maps;

public interface MapCameraManagerDelegate {
    CameraState getCameraState();

    void setCamera(CameraOptions cameraOptions);
}
