package app.driver2

import android.content.Context

/** What the map list says of a province's offline map. */
object MapStorage {
    class Status(val saved: Boolean, val updateAvailable: Boolean)

    /** saved: installed at the latest version; updateAvailable: installed, but an older version. */
    @JvmStatic
    fun status(ctx: Context, prov: String, latest: String): Status {
        val state = MapRepository.getProvinceStatus(ctx, prov, latest)
        return Status(state.upToDate, state.downloaded && !state.upToDate)
    }
}
