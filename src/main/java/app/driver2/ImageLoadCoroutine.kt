package app.driver2

import java.io.File

/**
 * Reads the captured photo for upload. A missing or empty file fails as "sin_imagen", a phone
 * out of memory as "sin_memoria"; PhotoUploader2 turns those codes into the driver's message.
 */
class ImageLoadCoroutine(private val photoFile: File) {
    suspend operator fun invoke(): Any {
        if (!photoFile.isFile || photoFile.length() == 0L) throw Exception("sin_imagen")
        return try {
            photoFile.readBytes()
        } catch (e: OutOfMemoryError) {
            throw Exception("sin_memoria")
        }
    }
}
