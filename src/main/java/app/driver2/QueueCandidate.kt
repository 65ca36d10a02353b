package app.driver2

/** The queue entry to upload next and the older entries of its type that it supersedes. */
internal class QueueCandidate(val nombre: String, val antiguas: List<String>)
