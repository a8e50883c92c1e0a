package app.workdb

import android.content.Context
import java.io.File

object NoBackupDirProvider {
    fun resolveNoBackupDir(context: Context): File {
        // Android excludes files in this directory from automatic backup.
        return context.noBackupFilesDir
    }
}
