package app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.aldenor.app.TierApplication
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.platform.PlatformServer
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The start command (`mvn -B -q test-compile exec:java`): starts the platform stand-in server on
 * loopback, then runs the program in Robolectric as a device would (see [Device]).
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val server = PlatformServer.start()
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty("transit.api.url", server.baseUrl + "gts")
        System.setProperty("places.api.url", server.baseUrl + "places")
        println("Platform stand-in server: ${server.baseUrl}")
        val result = try {
            JUnitCore().run(Device::class.java)
        } finally {
            server.stop()
        }
        result.failures.forEach { println(it.trace) }
        System.out.flush()
        // Robolectric's main looper thread never ends by itself, so the run ends the JVM here.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * What a device does at launch: the Application from the manifest, then the launcher Activity.
 * robolectric.properties gives the tests a bare Application, so the manifest's is named here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TierApplication::class)
class Device {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw IllegalStateException("the manifest declares no launcher activity")
        var activity: Activity? = null
        // Each activity that the one on screen starts comes on screen in turn.
        while (intent != null) {
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val type = try {
                Class.forName(name) as Class<Activity>
            } catch (e: ClassNotFoundException) {
                println("Next: $name (not in the build yet)")
                break
            }
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Started: $name")
            intent = shadowOf(app).nextStartedActivity
        }
        show(activity!!)
    }

    private fun show(activity: Activity) {
        println("Activity on screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) {
            fragments(activity.supportFragmentManager.fragments, "  ")
        }
        val root = activity.window.decorView
        println("Visible texts:")
        texts(root).forEach { println("  \"$it\"") }
        val file = File("target/start/screen.png").absoluteFile
        file.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path}")
    }

    private fun fragments(list: List<Fragment>, indent: String) {
        for (fragment in list) {
            if (!fragment.isVisible) continue
            println("${indent}Fragment on screen: ${fragment.javaClass.name}")
            fragments(fragment.childFragmentManager.fragments, "$indent  ")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // A Compose screen holds its texts in its semantics tree, not in views.
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.filter { it.isNotBlank() } +
            node.children.flatMap { texts(it) }
}
