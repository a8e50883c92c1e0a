package uploadservice

/**
 * Uploads the rider's pictures. Bound in the picture upload module; nothing asks it for an upload
 * yet (the ride photo screens take `ride.photo.RidePhotoProcessor`).
 */
interface PictureUploadService
