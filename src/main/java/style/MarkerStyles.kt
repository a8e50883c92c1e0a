package style

// The module's names for the route marker layer and its view model.
typealias PermissionHelper = app.map.marker2.SolteTecMarkerLayer
typealias NavigationStyleProvider = app.map.marker2.SolteTecMarkerViewModel
