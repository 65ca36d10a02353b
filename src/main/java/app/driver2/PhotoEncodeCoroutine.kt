/*
 * Returns the photo bytes as one-line Base64 text, without breaks.
 */
package app.driver2

import android.util.Base64

suspend fun photoEncodeCoroutine(photo: DecodeResult): String =
    Base64.encodeToString((photo as BinaryPayload).data, Base64.NO_WRAP)
