package uploaddata

import com.aldenor.pictureupload.datasource.PictureUploadApiDataSource
import com.aldenor.pictureupload.datasource.PictureUploadDataSource

/**
 * The picture upload's repository over the device's and the platform's data sources, as the picture
 * upload module builds it.
 */
class PictureUploadRepository(
    private val dataSource: PictureUploadDataSource,
    private val apiDataSource: PictureUploadApiDataSource,
    private val mapper: PictureUploadMapper,
)
