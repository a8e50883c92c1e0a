/*
 * Builds a Google Maps tile overlay from the zones. For each tile the map asks for, the provider
 * projects every zone's outer ring into that tile's pixels with Web Mercator, draws the rings on a
 * fresh bitmap and returns it as PNG bytes. The provider keeps the list it was given, so the
 * overlay shows those zones.
 */
package com.aldenor.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.aldenor.app.model.Zone
import com.aldenor.app.model.ZoneType
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

/** The city's zones drawn on the map's tiles: business areas outlined, constrained zones shaded. */
object ZoneOverlayFactory {
    private const val TILE_SIZE = 256

    fun create(context: Context, zones: List<Zone>): TileOverlayOptions =
        TileOverlayOptions().tileProvider(ZoneTileProvider(zones))

    private class ZoneTileProvider(private val zones: List<Zone>) : TileProvider {
        override fun getTile(x: Int, y: Int, zoom: Int): Tile {
            val bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The width of the whole world in pixels at this zoom: at zoom 2 it is 256 × 4 = 1024.
            val scale = TILE_SIZE * (1 shl zoom).toDouble()
            // Rings of fewer than three points enclose no area, so they are skipped.
            zones.filter { it.exteriorRing.size > 2 }.forEach { zone ->
                val path = Path()
                // Longitude maps linearly onto the world width, then the tile's offset is taken
                // off. Longitude 0 at zoom 1 gives 256, which is pixel 0 of tile x = 1.
                zone.exteriorRing.forEachIndexed { index, point ->
                    val px = ((point.longitude + 180) / 360 * scale - x * TILE_SIZE).toFloat()
                    val sin = ln(tan(PI / 4 + Math.toRadians(point.latitude) / 2))
                    // Latitude 0 gives 0 here, so py is half the world height less the tile's top.
                    val py = ((1 - sin / PI) / 2 * scale - y * TILE_SIZE).toFloat()
                    if (index == 0) path.moveTo(px, py) else path.lineTo(px, py)
                }
                path.close()
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    if (zone.zoneType == ZoneType.BUSINESS) {
                        style = Paint.Style.STROKE
                        strokeWidth = 3f
                        color = Color.DKGRAY
                    } else {
                        style = Paint.Style.FILL
                        color = Color.argb(60, 200, 0, 0)
                    }
                }
                canvas.drawPath(path, paint)
            }
            // PNG is lossless, so the quality of 100 has no effect.
            val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            return Tile(TILE_SIZE, TILE_SIZE, bytes)
        }
    }
}
