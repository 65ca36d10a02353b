package app.driver2

/**
 * A queued profile photo once read for upload (ImageFiles.prepare): Ready carries the JPEG,
 * Lost could not be read and is dropped, Busy ran out of memory and is kept for a later try.
 */
internal sealed class PreparedPhoto {
    class Ready(val payload: BinaryPayload) : PreparedPhoto()
    object Lost : PreparedPhoto()
    object Busy : PreparedPhoto()
}
