/*
 * Tracks offline map data kept per province in a "mapa" folder under the app's files directory. It
 * parses the provinces index and finds further installed provinces from saved boxes and from map
 * file heads. It also resolves piece file paths, records installed versions and piece lists in the
 * "chofer" preferences, and reports on or clears a province's install. Province codes taken from
 * the index, the saved boxes, directory names and manifests must pass isValidProvince. "cfg" is
 * handled specially: getProvinceCode falls back to it, its version key has no suffix, and its
 * pieces may still sit in the folder root until moveToConfigDir moves them. updateMap writes the
 * version and piece list that getPieces and getProvinceStatus later read, and clearProvince
 * removes them.
 */
package app.driver2

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

object MapRepository {
    @JvmField
    val requiredFiles = listOf("mapa", "grafo", "direcciones", "lugares")
    /**
     * "pesos" is counted in sizes and is deleted or migrated with the rest, but it is never kept
     * in a piece list, because parseIndex, updateMap and getPieces all filter names against
     * requiredFiles.
     */
    @JvmField
    val allFiles = ArrayList(requiredFiles).apply { add("pesos") }
    val lock = Mutex()

    // Last parsed index, keyed by the index file's modification time and size
    @Volatile
    var cachedIndex: Pair<Pair<Long, Long>, List<Province>>? = null

    /**
     * Sources are merged in order: index entries first, then boxes saved in preferences, then
     * province folders on disk plus "cfg". The knownCodes set lets an earlier source win, so a
     * code found in several places is listed once.
     */
    @JvmStatic fun listProvinces(ctx: Context): MutableList<MatchResult> {
        val provinces = loadIndex(ctx).map { it.toSummary() }.toMutableList()
        val knownCodes = provinces.map { it.province }.toMutableSet()
        val cajas = try {
            JSONObject(ctx.getSharedPreferences("chofer", 0).getString("mapa_cajas", "{}") ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }
        val keys = cajas.keys()
        while (keys.hasNext()) {
            val code = keys.next()
            // A saved box must hold exactly four numbers, or the code is skipped and may still be
            // found later on disk.
            if (code !in knownCodes && isValidProvince(code)) {
                val values = cajas.optJSONArray(code)
                    ?.takeIf { it.length() == 4 } ?: continue
                // 10_000 matches the default q that parseIndex uses when the index gives no usable
                // value.
                provinces.add(MatchResult(code, if (code == "cfg") "Cienfuegos" else code, List(4) { values.getDouble(it) }, null, 10_000, OfflineMapRouter.hasGraph(ctx, code)))
                knownCodes.add(code)
            }
        }
        val dirNames = getMapDir(ctx).listFiles()?.filter { it.isDirectory }?.map { it.name } ?: emptyList()
        // "cfg" is always checked even without its own folder, because getPieceFile can still find
        // its map in the folder root.
        for (code in (dirNames + "cfg").distinct()) {
            if (code in knownCodes || !isValidProvince(code)) continue
            val map = getPieceFile(ctx, code, "mapa")
            // The bounding box is read from the head of the map file
            val bbox = try {
                if (map.isFile && map.length() > 0L) {
                    val head = FileInputStream(map).use { stream ->
                        val buffer = ByteArray(2048)
                        // Only the bytes returned by this single read are searched, so a bbox key
                        // that lies beyond them leaves the province unlisted.
                        val read = stream.read(buffer)
                        if (read <= 0) "" else String(buffer, 0, read, Charsets.UTF_8)
                    }
                    // The box must give four numbers with min below max on both axes, e.g. [1.5,
                    // 2, 3, 4] passes (1.5 < 3 and 2 < 4), while [3, 2, 1, 4] is rejected.
                    Regex("\\\"bbox\\\"\\s*:\\s*\\[([^\\]]+)\\]").find(head)?.groupValues?.get(1)
                        ?.split(',')
                        ?.mapNotNull { it.trim().toDoubleOrNull() }
                        ?.takeIf { it.size == 4 && it[0] < it[2] && it[1] < it[3] }
                } else {
                    null
                }
            } catch (_: Exception) {
                null
            }
            if (bbox == null) continue
            provinces.add(MatchResult(code, if (code == "cfg") "Cienfuegos" else code, bbox, null, 10_000, OfflineMapRouter.hasGraph(ctx, code)))
            knownCodes.add(code)
        }
        return provinces
    }

    /**
     * Returns the cached list while the file's modification time and size stay the same. A parse
     * failure caches an empty list under that key, so the same broken file is not parsed again.
     */
    @JvmStatic fun loadIndex(ctx: Context): List<Province> {
        try {
            val file = File(getMapDir(ctx), "indice-v2.json")
            if (file.isFile) {
                val key = Pair(file.lastModified(), file.length())
                val cached = cachedIndex
                if (cached != null && cached.first == key) return cached.second
                val list = parseIndex(file.readText()) ?: emptyList()
                cachedIndex = Pair(key, list)
                return list
            }
        } catch (_: Exception) {
            // An unreadable index counts as empty
        }
        return emptyList()
    }

    /** [parseIndex] under the name DriverHelpers and ProvinciasLoader call. */
    @JvmStatic fun parseProvinces(json: String): ArrayList<Province>? = parseIndex(json)

    /**
     * Returns null when the text is not JSON or has no "provincias" array. Entries with an invalid
     * id are skipped, but any exception inside the loop (for example a non-object entry or a
     * non-numeric box value) makes the whole result null.
     */
    @JvmStatic fun parseIndex(json: String): ArrayList<Province>? {
        val array = try {
            JSONObject(json).optJSONArray("provincias")
        } catch (_: Exception) {
            null
        } ?: return null
        return try {
            val list = ArrayList<Province>(array.length())
            for (index in 0 until array.length()) {
                val entry = array.getJSONObject(index)
                val id = entry.optString("id")
                if (!isValidProvince(id)) continue
                val caja = entry.optJSONArray("caja")
                val contorno = entry.optJSONObject("contorno")
                val anillos = contorno?.optJSONArray("anillos")
                // Rings are flat coordinate lists with at least four points
                val rings = if (anillos != null) {
                    (0 until anillos.length()).mapNotNull { ringIndex ->
                        val ring = anillos.optJSONArray(ringIndex)
                        // Eight values is the minimum, e.g. [0,0, 10,0, 10,10, 0,0] gives four x,y
                        // points; odd lengths are dropped.
                        if (ring != null && ring.length() >= 8 && ring.length() % 2 == 0) IntArray(ring.length()) { ring.optInt(it) } else null
                    }.ifEmpty { null }
                } else {
                    null
                }
                val piezas = entry.optJSONArray("piezas")
                // With no "piezas" array every required piece is expected. With one, unknown names
                // are dropped, and an empty result later falls back to just "mapa".
                var pieces: List<String> = requiredFiles
                if (piezas != null) {
                    pieces = (0 until piezas.length()).map { piezas.optString(it) }.filter { it in requiredFiles }
                }
                val nombre = entry.optString("nombre", id)
                val version = entry.optString("version", "")
                val manifiesto = entry.optString("manifiesto", "/datos/mapa-manifiesto.json")
                val bytes = entry.optLong("bytes", 0L)
                // Unlike the disk scan in listProvinces, the box order is not checked here.
                val bbox = if (caja != null && caja.length() == 4) (0 until 4).map { caja.getDouble(it) } else null
                if (pieces.isEmpty()) pieces = listOf("mapa")
                // A missing, zero or negative q becomes 10_000.
                val q = contorno?.optInt("q", 10_000)?.takeIf { it > 0 } ?: 10_000
                list.add(Province(id, nombre, version, manifiesto, bytes, bbox?.let(::ArrayList), pieces, rings?.let(::ArrayList), q))
            }
            list
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun getMapDir(context: Context) = File(context.filesDir, "mapa")

    @JvmStatic
    fun getPieceFile(ctx: Context, prov: String, nombre: String): File {
        // The returned file is the per-province path even when it does not exist.
        val file = File(File(getMapDir(ctx), prov), nombre)
        // Older installs kept the "cfg" pieces directly in the map folder
        if (!file.exists() && prov == "cfg") {
            val legacy = File(getMapDir(ctx), nombre)
            if (legacy.isFile) return legacy
        }
        return file
    }

    @JvmStatic
    fun getProvinceCode(man: JSONObject): String {
        val value = man.optString("provincia", "cfg")
        // Uppercase or too short values fail the check, e.g. "CFG" and "x" both yield "cfg".
        return value.takeIf(::isValidProvince) ?: "cfg"
    }

    /** getProvinceCode, under the name the download job uses. */
    @JvmStatic
    fun provinceCode(man: JSONObject): String = getProvinceCode(man)

    @JvmStatic
    fun clearProvince(ctx: Context, prov: String) {
        val dir = File(getMapDir(ctx), prov)
        // Only direct children are deleted, and File.delete fails on a non-empty subfolder, so
        // nested folders may remain.
        dir.mkdirs()
        dir.listFiles()
            ?.forEach(File::delete)
        if (prov == "cfg") {
            // For "cfg" the root copies of all five files, "pesos" included, are removed too.
            allFiles.forEach { f -> File(getMapDir(ctx), f).delete() }
        }
        ctx.getSharedPreferences("chofer", 0).edit().remove(versionKey(prov))
            .remove("mapa_piezas_$prov").apply()
        val atlas = AtlasCache.atlasFile(ctx, prov)
        synchronized(AtlasCache.lock) {
            val generations = AtlasCache.generations
            val path = atlas.absolutePath
            // Bumping the generation invalidates atlases opened before the clear
            generations[path] = (generations[atlas.absolutePath] as Int? ?: 0) + 1
            val openAtlases = AtlasCache.openAtlases
            synchronized(openAtlases) {
                openAtlases.remove(atlas.absolutePath)
            }
            atlas.deleteRecursively()
        }
    }

    /**
     * Piece names are deduplicated and limited to requiredFiles, e.g. ["grafo", "grafo", "pesos"]
     * becomes ["grafo"]. The version and piece list are stored only when the version is not blank
     * and every listed piece is a non-empty file. The returned version may be empty.
     */
    @JvmStatic
    suspend fun updateMap(
        context: Context,
        baseUrl: String,
        manifest: JSONObject,
        progress: (Float, Boolean) -> Unit,
        cancel: StopGuard,
    ): String = withContext(Dispatchers.IO) {
        val province = getProvinceCode(manifest)
        val version = manifest.optString("version")
        val pieces = mutableListOf<String>()
        val array = manifest.optJSONArray("piezas")
        if (array != null) {
            for (index in 0 until array.length()) {
                val name = array.optString(index)
                if (name in requiredFiles && name !in pieces) pieces += name
            }
        }
        if (pieces.isEmpty()) pieces += "mapa"
        val complete = pieces.all { name -> getPieceFile(context, province, name).let { it.isFile && it.length() > 0L } }
        if (version.isNotBlank() && complete) {
            context.getSharedPreferences("chofer", Context.MODE_PRIVATE).edit()
                .putString(versionKey(province), version)
                .putString("mapa_piezas_$province", pieces.joinToString(","))
                .apply()
        }
        progress(1f, false)
        version
    }

    @JvmStatic
    fun getPieces(ctx: Context, prov: String): List<String> {
        val sharedPreferences = ctx.getSharedPreferences("chofer", 0)
        val list = sharedPreferences.getString("mapa_piezas_$prov", null)
            ?.split(',')
            ?.filter { it in requiredFiles }
        if (!list.isNullOrEmpty()) return list
        if (prov == "cfg") return requiredFiles
        return listOf("mapa")
    }

    @JvmStatic
    fun getProvinceStatus(ctx: Context, prov: String, latest: String): DownloadState {
        val ver = ctx.getSharedPreferences("chofer", 0).getString(versionKey(prov), "").orEmpty()
        val expected = getPieces(ctx, prov)
        var installed = 0
        var size = 0L
        allFiles.forEach { file ->
            getPieceFile(ctx, prov, file).takeIf { it.isFile && it.length() > 0L }?.let {
                size += it.length()
                if (file in expected) installed++
            }
        }
        val complete = ver.isNotBlank() && installed == expected.size
        return DownloadState(complete, ver, size, complete && latest.isNotBlank() && ver == latest)
    }

    @JvmStatic
    fun moveToConfigDir(ctx: Context) {
        // Moves legacy root files into the "cfg" folder; the map folder must already exist.
        val base = getMapDir(ctx).takeIf(File::isDirectory) ?: return
        val dest = File(base, "cfg")
        allFiles.forEach { name ->
            val source = File(base, name)
            if (!source.isFile) return@forEach
            val target = File(dest, name)
            // A target of the same length counts as already moved, so only the root copy is
            // deleted.
            if (target.isFile && target.length() == source.length()) source.delete()
            else {
                dest.mkdirs()
                // When rename fails, the file is copied and the source deleted only if the copy's
                // length matches. Otherwise the partial target is removed and the source kept.
                if (!source.renameTo(target)) {
                    val size = source.length()
                    try {
                        source.inputStream().use { input -> target.outputStream().use { output -> input.copyTo(output) } }
                        if (target.isFile && target.length() == size) source.delete() else target.delete()
                    } catch (_: Exception) {
                        target.delete()
                    }
                }
            }
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    @JvmStatic
    fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { stream ->
            val buffer = ByteArray(65536)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun versionKey(prov: String) = if (prov == "cfg") "mapa_version" else "mapa_version_$prov"
    @JvmStatic
    fun isValidProvince(prov: String): Boolean = prov.length in 2..6 && prov.all { it in 'a'..'z' }
}
