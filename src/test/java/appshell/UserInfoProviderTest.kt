package appshell

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest's user info provider: only the listed apps read the rider; a reader it cannot name reads nothing. */
@RunWith(RobolectricTestRunner::class)
class UserInfoProviderTest {
    @Test
    fun aReaderWithoutAPackageIsRefused() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        assertThrows(IllegalArgumentException::class.java) {
            resolver.query(Uri.parse("content://com.aldenor.app.AUTHORITY/other"), null, null, null, null)
        }
        assertThrows(IllegalStateException::class.java) {
            resolver.query(Uri.parse("content://com.aldenor.app.AUTHORITY/user"), null, null, null, null)
        }
    }
}
