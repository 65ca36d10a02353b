package app.driver2

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.melsalix.chofer.FotoPerfilWorker
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal object PhotoQueue {
    internal val targets = setOf("chofer", "carro")

    // Serializa los drenajes de la cola.
    internal val mutex = Mutex()

    // Refugio: fotos que no cupieron en la cola ni en la reserva.
    internal fun getPhotosDir(ctx: Context): File = File(ctx.cacheDir, "fotos")

    // Cola por usuario, en noBackupFilesDir.
    internal fun getProfileDir(ctx: Context, usuario: Int): File =
        File(File(ctx.noBackupFilesDir, "fotos_perfil"), usuario.toString())

    // Reserva por usuario, en noBackupFilesDir.
    internal fun getReserveDir(ctx: Context, usuario: Int): File =
        File(File(ctx.noBackupFilesDir, "fotos_perfil_reserva"), usuario.toString())

    // Clave de preferencias con la marca de la foto en conflicto para ese usuario y tipo.
    internal fun conflictKey(usuario: Int, tipo: String) = "conflicto_${usuario}_$tipo"

    // Tipo de la entrada: lo que va antes de '@' ("chofer@1747.raw" → "chofer").
    @JvmStatic @JvmName("baseName")
    internal fun baseName(nombre: String): String =
        nombre.substringBefore('@')

    // Marca temporal de una entrada de cola; 0 si no se puede leer.
    @JvmStatic @JvmName("parseTimestamp")
    internal fun parseTimestamp(nombre: String): Long =
        nombre.substringAfter('@').substringBefore('.').toLongOrNull() ?: 0L

    // Si el nombre es una entrada válida de la cola.
    internal fun isQueuedFile(nombre: String): Boolean =
        (nombre.endsWith(".raw") || nombre.endsWith(".jpg") || nombre.endsWith(".res") || nombre.endsWith(".ref")) &&
            baseName(nombre) in targets && '@' in nombre

    // ".ref" vive en el refugio, ".res" en la reserva y el resto en la cola.
    internal fun resolveFile(cola: File, reserva: File, refugio: File, usuario: Int, nombre: String): File =
        when {
            nombre.endsWith(".ref") -> File(refugio, "perfil-$usuario-${nombre.removeSuffix(".ref")}.raw")
            nombre.endsWith(".res") -> File(reserva, nombre.removeSuffix(".res") + ".raw")
            else -> File(cola, nombre)
        }

    // Borra la foto y sus copias en cola, reserva y refugio.
    internal fun deleteFiles(dir: File, reserva: File, refugio: File, usuario: Int, fichero: String) {
        val tipo = baseName(fichero)
        val marca = parseTimestamp(fichero)
        buildRawName(marca, tipo)?.let {
            File(dir, it).delete()
            File(reserva, it).delete()
        }
        buildJpgName(marca, tipo)?.let { File(dir, it).delete() }
        buildRefugioName(usuario, marca, tipo)?.let { File(refugio, it).delete() }
    }

    // Qué hacer con la foto según el veredicto del servidor.
    internal fun planFor(veredicto: SaveOutcome, avisar: Boolean): UploadPlan = when (veredicto) {
        SaveOutcome.GUARDADA -> UploadPlan(true, avisar, avisar, false, false)
        SaveOutcome.REINTENTAR -> UploadPlan(false, false, false, false, true)
        SaveOutcome.DESCARTAR -> UploadPlan(true, false, false, avisar, false)
    }

    // Mete la foto capturada en la cola, si no en la reserva y, como último recurso,
    // en el refugio. La marca es mayor que la de cualquier entrada del mismo tipo y
    // se entrega a h.
    internal fun moveWithFallback(cola: File, reserva: File, refugio: File, usuario: Int?, nombre: String, reflejo: File, ahora: Long, sys: Long, h: (Long) -> Unit): QueueStatus {
        // Only the known types ("chofer", "carro") can be queued. An empty or missing capture is
        // ignored.
        if (nombre !in targets) return QueueStatus.NADA
        if (!reflejo.isFile || reflejo.length() == 0L) return QueueStatus.NADA
        val paraje = listCandidates(cola, reserva, refugio, usuario!!)
            .filter { isQueuedFile(it) && baseName(it) == nombre }
        val maximo = paraje.maxOfOrNull { parseTimestamp(it) }
        // The mark is the largest of now, the newest queued mark of this type plus one, and sys
        // plus one. So the new photo always sorts as newest. Example: ahora=1000, newest queued
        // 1500, sys=900 gives 1501.
        val marca = listOf(ahora, maximo?.plus(1) ?: ahora, sys + 1).max()
        // h gets the mark before any move is tried, so it gets it even when the result is NADA.
        h(marca)
        val borrador = buildRawName(marca, nombre)!!
        val destinos = listOf(
            cola to QueueStatus.COLA,
            reserva to QueueStatus.RESERVA
        )
        for ((dir, donde) in destinos) {
            try {
                dir.mkdirs()
                // This is checked again on each destination, since an earlier attempt may already
                // have moved or consumed the source.
                if (!reflejo.isFile) continue
                val destino = File(dir, borrador)
                // Si el renombrado falla se copia y se borra el origen.
                val resultado = if (reflejo.isFile && reflejo.length() != 0L) {
                    // A rename can fail, for example across filesystems. The source is then copied
                    // with writeAtomically and deleted only when the copy is OK.
                    if (reflejo.renameTo(destino)) SlotResult.OK
                    else ImageFiles.writeAtomically(destino) { salida -> reflejo.inputStream().use { it.copyTo(salida) } }
                        .also { if (it == SlotResult.OK) reflejo.delete() }
                } else SlotResult.FALLO
                if (resultado == SlotResult.OK) return donde
            } catch (_: Exception) { }
        }
        // The refuge is the last resort and is tried by rename only, with no copy.
        try {
            refugio.mkdirs()
            if (reflejo.isFile) {
                val borradorRefugio = buildRefugioName(usuario, marca, nombre)!!
                if (reflejo.renameTo(File(refugio, borradorRefugio))) return QueueStatus.REFUGIO
            }
        } catch (_: Exception) { }
        return QueueStatus.NADA
    }

    // Nombres en cola: los de la cola tal cual, los de la reserva como ".res" y los
    // del refugio de este usuario como ".ref".
    internal fun listCandidates(cola: File, reserva: File, refugio: File, usuario: Int): List<String> {
        // list() is null when the directory doesn't exist, and that counts as empty.
        val enCola = cola.list()?.asList() ?: emptyList()
        val enReserva = (reserva.list()?.asList() ?: emptyList())
            .filter { it.endsWith(".raw") }
            .map { it.removeSuffix(".raw") + ".res" }
            .filter { isQueuedFile(it) }
        val conReserva = enCola + enReserva
        val prefijo = "perfil-$usuario-"
        val enRefugio = (refugio.list()?.asList() ?: emptyList())
            .filter { it.startsWith(prefijo) && it.endsWith(".raw") }
            .map { it.removePrefix(prefijo).removeSuffix(".raw") + ".ref" }
            .filter { isQueuedFile(it) }
        return conReserva + enRefugio
    }

    // "<tipo>@<epoch_ms>.raw"
    internal fun buildRawName(epochMs: Long, nombre: String): String? {
        if (nombre !in targets) return null
        return "$nombre@$epochMs.raw"
    }

    // "<tipo>@<epoch_ms>.jpg"
    @JvmStatic @JvmName("buildJpgName")
    internal fun buildJpgName(epochMs: Long, nombre: String): String? {
        if (nombre !in targets) return null
        return "$nombre@$epochMs.jpg"
    }

    // Nombre en el refugio: "perfil-<usuario>-<tipo>@<epoch_ms>.raw".
    internal fun buildRefugioName(usuario: Int, epochMs: Long, nombre: String): String? {
        if (nombre !in targets) return null
        return "perfil-$usuario-$nombre@$epochMs.raw"
    }

    // Tipos con alguna foto pendiente; vacío si no hay sesión.
    internal fun pendingIds(ctx: Context): Set<String> {
        val usuario = PrefsMigration.parseUserId(ctx.getSharedPreferences("chofer", Context.MODE_PRIVATE)) ?: return emptySet()
        return listCandidates(getProfileDir(ctx, usuario), getReserveDir(ctx, usuario), getPhotosDir(ctx), usuario)
            .filter { isQueuedFile(it) }
            .map { baseName(it) }
            .toSet()
    }

    internal fun enqueueWork(context: Context) {
        // Alerts are refreshed even if scheduling the work fails.
        notifyPending(context)

        // KEEP: un envío ya encolado no se reemplaza.
        try {
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "fotos_perfil",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<FotoPerfilWorker>()
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                )
        } catch (_: Exception) { }
    }

    // Publica los tipos pendientes y los que están en conflicto con el servidor.
    internal fun notifyPending(ctx: Context) {
        val pendientes = pendingIds(ctx)
        val enConflicto: Set<String>
        val usuario = PrefsMigration.parseUserId(ctx.getSharedPreferences("chofer", Context.MODE_PRIVATE))
        if (usuario != null) {
            val prefs = ctx.getSharedPreferences("foto_captura", Context.MODE_PRIVATE)
            // Only the newest entry of each type can be reported as conflicted.
            val queued = partitionQueue(listCandidates(getProfileDir(ctx, usuario), getReserveDir(ctx, usuario), getPhotosDir(ctx), usuario)).first
            enConflicto = queued.filter {
                val cual = prefs.getLong(conflictKey(usuario, baseName(it)), 0L)
                cual > 0L && parseTimestamp(it) == cual
            }.map { baseName(it) }.toSet()
        } else {
            enConflicto = emptySet()
        }
        AlertStore.update { it.copy(fotosPendientes = pendientes, fotosConflicto = enConflicto) }
    }

    // Texto del aviso de fotos sin enviar; null si no hay pendientes.
    internal fun buildSummary(pendientes: Set<String>, conflicto: Set<String>): String? = when {
        pendientes.isEmpty() -> null
        else -> {
            // With two types, size 2 means both photos. Pending photos not in conflict and
            // conflicted ones get separate lines, joined by a newline.
            val cadena = pendientes - conflicto; val huerfanas = pendientes intersect conflicto
            val cuerpo = cadena.takeIf { it.isNotEmpty() }?.let {
                "\uD83D\uDCF7 ${if (cadena.size == 2) "Tu foto y la del vehículo están" else if ("chofer" in cadena) "Tu foto está" else "La foto del vehículo está"} guardada${if (cadena.size == 2) "s" else ""} en el teléfono, sin enviar todavía: se envía sola en cuanto haya señal."
            }
            val conflictos = huerfanas.takeIf { it.isNotEmpty() }?.let {
                "\uD83D\uDCF7 ${if (huerfanas.size == 2) "Tu foto y la del vehículo están" else if ("chofer" in huerfanas) "Tu foto está" else "La foto del vehículo está"} guardada${if (huerfanas.size == 2) "s" else ""} en el teléfono SIN ENVIAR: el servidor ya tiene otra imagen con ese número y no se vuelve a mandar. Tómala otra vez."
            }
            listOfNotNull(cuerpo, conflictos).joinToString("\n")
        }
    }

    // Parte la cola en la entrada más reciente de cada tipo (ordenadas de la más
    // nueva a la más vieja) y el resto.
    internal fun partitionQueue(archivos: List<String>): Pair<List<String>, List<String>> {
        val validos = archivos.filter { isQueuedFile(it) }
        val prioridad = { nombre: String -> if (nombre.endsWith(".ref")) 2 else if (nombre.endsWith(".res")) 1 else 0 }
        val maximos = validos
            .groupBy { baseName(it) }.values
            .map { t -> t.maxWith(compareBy<String>({ parseTimestamp(it) }, { prioridad(it) })) }
            .sortedByDescending { parseTimestamp(it) }
        val perdedores = validos - maximos.toSet()
        return maximos to perdedores
    }

    /**
     * The mutex keeps two drains from working on the same files at once.
     */
    @JvmName("checkUpload")
    internal suspend fun checkUpload(context: Context): Boolean = mutex.withLock { uploadPending(context) }

    // Sube la cola foto a foto. Devuelve true si hay que reintentar más tarde.
    @JvmName("uploadPending")
    internal suspend fun uploadPending(context: Context): Boolean {
        val prefs = context.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        val usuario = PrefsMigration.parseUserId(prefs) ?: return false
        val prefsCaptura = context.getSharedPreferences("foto_captura", Context.MODE_PRIVATE)

        // Id de instalación: se reutiliza si es válido; si no, se genera y se guarda.
        val inst = prefsCaptura.getString("inst", null)
            ?.takeIf { it.matches(Regex("^[A-Za-z0-9_-]{8,64}$")) }
            ?: UUID.randomUUID().toString().replace("-", "")
                .takeIf { prefsCaptura.edit().putString("inst", it).commit() }
            ?: return true
        val dirCola = getProfileDir(context, usuario)
        val dirReserva = getReserveDir(context, usuario)
        val dirRefugio = getPhotosDir(context)
        // Leftover temporary files are cleared before the queue is listed, so they are never
        // picked up as entries.
        dirCola.listFiles(StaleTempFileFilter(System.currentTimeMillis()))?.forEach { it.delete() }
        dirReserva.listFiles(StaleTempFileFilter(System.currentTimeMillis()))?.forEach { it.delete() }
        // Entradas ya intentadas en este drenaje.
        val tomado = HashSet<String>()

        val base = "https://servidor.example"

        while (true) {
            val (pendientes, conflictos) = partitionQueue(listCandidates(dirCola, dirReserva, dirRefugio, usuario))
            // Entries already in tomado are skipped. Conflicted, missing or kept entries stay on
            // disk, and without this the loop would pick them again forever.
            val imagen = pendientes.firstOrNull { it !in tomado }
            val buscado = imagen?.let { canon ->
                QueueCandidate(
                    canon,
                    conflictos.filterTo(ArrayList()) {
                        // Older entries of the same type (equal or lower mark) go with this one.
                        // They are deleted only once it is ready to upload.
                        baseName(it) == baseName(canon) && it != canon && parseTimestamp(it) <= parseTimestamp(canon)
                    }
                )
            }
            if (buscado == null) {
                notifyPending(context)
                return false
            }
            val nombre = buscado.nombre
            tomado += nombre
            val archivo = resolveFile(dirCola, dirReserva, dirRefugio, usuario, nombre)
            if (!archivo.exists()) continue

            val tipo = baseName(nombre)
            val etiqueta = if (tipo == "carro") "del vehículo " else ""
            // Más de una semana en cola: se descarta.
            if (System.currentTimeMillis() - parseTimestamp(nombre) > 604_800_000L) {
                archivo.delete()
                continue
            }
            // Ya marcada en conflicto con el servidor: no se reenvía.
            val enConflicto = prefsCaptura.getLong(conflictKey(usuario, tipo), 0L)
            // The conflicted entry stays on disk for the user to see. It is only skipped.
            if (enConflicto > 0L && parseTimestamp(nombre) == enConflicto) continue

            // Sin token del mismo conductor se para y se reintenta más tarde.
            val token = prefs.getString("token", null)
            // This stops when there is no token or when the token's driver is a user other than the
            // one whose queue is being drained.
            if (token == null || DriverHelpers.decodeDriverId(token) != usuario) {
                notifyPending(context)
                return true
            }
            val preparada = withContext(Dispatchers.IO) { ImageFiles.prepare(dirCola, archivo, nombre) }
            val accion = when (preparada) {
                is PreparedPhoto.Ready -> PhotoAction.SUBIR
                PreparedPhoto.Lost -> PhotoAction.TIRAR_Y_DECIR
                PreparedPhoto.Busy -> PhotoAction.CONSERVAR_Y_REINTENTAR
            }
            when (accion) {
                PhotoAction.SUBIR -> { }
                PhotoAction.TIRAR_Y_DECIR -> {
                    deleteFiles(dirCola, dirReserva, dirRefugio, usuario, nombre)
                    // The session may have changed during the drain, so only the same user is
                    // alerted.
                    if (PrefsMigration.parseUserId(prefs) == usuario) {
                        AlertStore.update { it.copy(fotoPerdida = etiqueta) }
                    }
                    continue
                }
                PhotoAction.CONSERVAR_Y_REINTENTAR -> {
                    if (PrefsMigration.parseUserId(prefs) == usuario) {
                        AlertStore.update { it.copy(fotoEnEspera = etiqueta) }
                    }
                    notifyPending(context)
                    return true
                }
            }
            // Las entradas más viejas del mismo tipo quedan superadas por esta.
            buscado.antiguas.forEach { resolveFile(dirCola, dirReserva, dirRefugio, usuario, it).delete() }
            // Encoding runs on Default, since it is CPU work, while file and network steps use IO.
            val datos = withContext(Dispatchers.Default) { ImageFiles.encode(preparada) }
            val marca = parseTimestamp(nombre)
            val respuesta = withContext(Dispatchers.IO) {
                ApiClient.uploadProfilePhoto(tipo, datos, inst, marca, base, token)
            }
            val codigo = respuesta.codigo
            val error = respuesta.error
            val mensaje = respuesta.mensaje
            val mismoConductor = PrefsMigration.parseUserId(prefs) == usuario
            val estado = respuesta.estado
            val nueva = respuesta.nueva
            val resultado = if (codigo in 200 until 300) {
                // A 2xx with estado "repetida" and nueva == false means the server already had it.
                // It is deleted with no sent notice.
                if (estado == "repetida" && nueva == false) UploadResult.SUPERADA else UploadResult.GUARDADA
            } else if (codigo == 409 && error == "captura_vieja") {
                UploadResult.SUPERADA
            } else if (codigo == 409 && error == "captura_distinta") {
                UploadResult.CONFLICTO
            } else {
                val veredicto = if (codigo in 200 until 300) SaveOutcome.GUARDADA
                else if (codigo != 0 && codigo != 401 && codigo != 408 && codigo != 429 && codigo < 500 && error != "foto_no_guardada") SaveOutcome.DESCARTAR
                else SaveOutcome.REINTENTAR
                when (veredicto) {
                    SaveOutcome.GUARDADA -> UploadResult.GUARDADA
                    SaveOutcome.REINTENTAR -> UploadResult.REINTENTAR
                    SaveOutcome.DESCARTAR -> UploadResult.DESCARTAR
                }
            }
            if (resultado == UploadResult.CONFLICTO) {
                // Only the mark is stored. The file is kept, and tomado stops it being retried in
                // this drain.
                prefsCaptura.edit().putLong(conflictKey(usuario, tipo), parseTimestamp(nombre)).commit()
                if (mismoConductor) {
                    AlertStore.update { it.copy(fotoConflicto = tipo) }
                }
                notifyPending(context)
            } else {
                val plan = when (resultado) {
                    UploadResult.GUARDADA -> planFor(SaveOutcome.GUARDADA, mismoConductor)
                    UploadResult.SUPERADA -> UploadPlan(true, false, false, false, false)
                    UploadResult.CONFLICTO -> UploadPlan(false, false, false, false, false)
                    UploadResult.REINTENTAR -> planFor(SaveOutcome.REINTENTAR, mismoConductor)
                    UploadResult.DESCARTAR -> planFor(SaveOutcome.DESCARTAR, mismoConductor)
                }
                if (plan.reintentar) {
                    notifyPending(context)
                    return true
                }
                if (plan.borrar) {
                    deleteFiles(dirCola, dirReserva, dirRefugio, usuario, nombre)
                }
                if (plan.avisarEnviada) {
                    AlertStore.update { it.copy(fotoEnviada = tipo, fotoMensaje = mensaje, fotoMarcada = plan.marcarEnviada) }
                }
                if (plan.avisarDescartada) {
                    AlertStore.update { it.copy(fotoRechazada = etiqueta, fotoError = error) }
                }
            }
        }
    }
}
