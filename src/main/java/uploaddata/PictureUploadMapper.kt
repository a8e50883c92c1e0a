package uploaddata

/**
 * Maps the platform's picture upload answers; the picture upload repository holds one.
 */
class PictureUploadMapper
