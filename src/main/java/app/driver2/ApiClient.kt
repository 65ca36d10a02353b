package app.driver2

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONArray
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.melsalix.chofer.App
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object ApiClient {
    /**
     * Base client with no overall call limit. The copies below come from newBuilder, so they share
     * its connection pool and header interceptor.
     */
    @JvmField
    val retryClient = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .pingInterval(25L, TimeUnit.SECONDS)
        .addInterceptor(BaseUrlInterceptor())
        .addInterceptor(AppHeaderInterceptor())
        .build()
    /**
     * Caps the whole call at 6 s, including connecting and reading the body.
     */
    @JvmField
    val fastClient = retryClient.newBuilder().callTimeout(6L, TimeUnit.SECONDS).build()
    @JvmField
    val slowClient = retryClient.newBuilder().callTimeout(25000L, TimeUnit.MILLISECONDS).build()
    @JvmField
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    // key, creation time and the pending or finished request
    private var cachedEntry: Triple<String, Long, Deferred<Any?>>? = null
    private val cacheLock = Any()
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later async calls still
     * run. Requests started here are not cancelled when one caller is cancelled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Throws(JSONException::class)
    fun parseDashboard(texto: String): Earnings {
        val r = JSONObject(texto)
        val diasArr = r.getJSONArray("dias")
        val dias = (0 until diasArr.length()).map { i ->
            val o = diasArr.getJSONObject(i)
            val ts = o.getLong("ts")
            DailyEarnings(o.getInt("total"), o.getInt("viajes"), ts)
        }
        val cs = r.optJSONObject("cuenta")
        val nombre = r.optString("nombre", "Chofer")
        val hoyObj = r.getJSONObject("hoy")
        val semObj = r.getJSONObject("semana")
        val mesObj = r.getJSONObject("mes")
        val cuenta = cs?.let {
            // Missing counters read as 0, except saldoUsado, which reads -1 so that absent differs
            // from zero. desde is null unless present, non-null and positive.
            Account(
                it.optInt("viajes"),
                it.optInt("facturado"),
                it.optInt("comision"),
                it.optInt("comisionPct"),
                it.optInt("retenido"),
                it.optInt("absorbido"),
                it.optInt("aCuadrar"),
                it.optInt("saldoUsado", -1),
                it.optInt("promoAbsorbida"),
                it.optInt("subidaAbsorbida"),
                it.optInt("cargoLlevado"),
                it.optInt("cargoPropio"),
                it.optInt("estimulo"),
                if (it.has("desde") && !it.isNull("desde")) it.optLong("desde").takeIf { d -> d > 0L } else null
            )
        }
        val compraObj = r.optJSONObject("comparacion")
        val comparacion = compraObj?.let {
            val act = it.optJSONObject("actual")
            val pas = it.optJSONObject("pasada")
            // A missing week object counts as zero totals. pct is null when the key is absent or
            // JSON null.
            WeekComparison(
                it.optLong("lunes0"),
                act?.optInt("total") ?: 0,
                act?.optInt("viajes") ?: 0,
                pas?.optInt("total") ?: 0,
                pas?.optInt("viajes") ?: 0,
                if (it.isNull("pct")) null else it.optInt("pct")
            )
        }
        return Earnings(nombre, hoyObj.getInt("total"), hoyObj.getInt("viajes"),
            semObj.getInt("total"), semObj.getInt("viajes"), mesObj.getInt("total"),
            mesObj.getInt("viajes"), ArrayList(dias), cuenta, comparacion)
    }

    suspend fun fetchRides(baseUrl: String, driverId: String): List<Zona> {
        val rides = withContext(Dispatchers.IO) { request<List<Zona>?>(DemandZonesLoader(baseUrl, driverId, null)) }
        // A null result from the fetcher becomes an empty list.
        return rides ?: emptyList()
    }

    suspend fun submitTripData(baseUrl: String, offerToken: String? = null,
                               lat: Double? = null, lng: Double? = null, distKm: Int? = null, waited: Boolean? = null) =
        withContext(Dispatchers.IO) { request<BrandResponse>(MarcaSubmitter(distKm, waited, offerToken, lat, lng, baseUrl, null)) }

    /**
     * Drops the request's creation time.
     */
    @JvmStatic
    suspend fun fetchValue(baseUrl: String, path: String) =
        getCachedResult(baseUrl, path).first

    /** [fetchValue] under the name ApiClientContinuation re-enters. */
    @JvmStatic
    suspend fun getOpref(baseUrl: String, path: String) = fetchValue(baseUrl, path)

    // Reuses a request for the same key started less than 15 s ago unless it failed
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    suspend fun getCachedResult(baseUrl: String, path: String): Pair<Any?, Long> {
        val key = "$baseUrl|$path"
        val entry = synchronized(cacheLock) {
            val current = cachedEntry
            val now = System.currentTimeMillis()
            // Only one entry is kept, so a different key replaces it. A request started at t=0 is
            // reused at t=14999 but not at t=15000. A failed or cancelled one is never reused.
            if (current != null && current.first == key && now - current.second < 15000L &&
                (!current.third.isCompleted || current.third.getCompletionExceptionOrNull() == null)) {
                current
            } else {
                // Starting the request inside the lock makes concurrent callers with the same key
                // share one Deferred.
                Triple(key, now, scope.async { request<Any?>(ScheduledRidesLoader(baseUrl, path, null)) })
                    .also { cachedEntry = it }
            }
        }
        // Awaited outside the lock, so a slow request does not block other keys. A failure is
        // rethrown to every waiter.
        val result = entry.third.await()
        // The creation time tells a caller how old a reused result is.
        return Pair(result, entry.second)
    }

    fun clearCache() {
        // Callers already awaiting keep their request. The next call starts a new one.
        synchronized(cacheLock) { cachedEntry = null }
    }

    @JvmStatic
    suspend fun fetchTripStatus(baseUrl: String, rideId: String) = withContext(Dispatchers.IO) {
        request<String>(LinkDriverJob(rideId, baseUrl, null))
    }

    suspend fun fetchDriverInfo(driverId: String) = withContext(Dispatchers.IO) {
        DriverInfoFetcher(driverId).invoke()
    }

    suspend fun postOffer(baseUrl: String, offerToken: String, rideId: String, amount: Int) =
        withContext(Dispatchers.IO) { request<String>(BidRequest(rideId, amount, baseUrl, offerToken, null)) }

    suspend fun fetchAccountInfo(driverId: String, name: String) =
        withContext(Dispatchers.IO) { request<ScheduledState>(ScheduledRidesLoader(driverId, name, null)) }

    /** The driver's agenda (GET /api/chofer/programados), as DemandaWorker asks for it. */
    suspend fun fetchSchedule(baseUrl: String, token: String) = fetchAccountInfo(baseUrl, token)

    suspend fun sendRequest(body: String, baseUrl: String, driverId: String) =
        withContext(Dispatchers.IO) { request<String>(LoginTokenFetcher2(baseUrl, driverId, body, null)) }

    /** The places near lat/lng (status and body); null without an answer. */
    suspend fun fetchOfferStatus(lat: Double, lng: Double, token: String) =
        withContext(Dispatchers.IO) { request<HttpResult?>(PlacesFetcher(lat, lng, token, null)) }

    /** The places of [province] (status and body); null without an answer. */
    suspend fun fetchProvince(baseUrl: String, province: String, token: String) =
        withContext(Dispatchers.IO) { request<HttpResult?>(OfferStatusRequest(baseUrl, province, token, null)) }

    suspend fun postTrip(baseUrl: String, offerToken: String, rideId: String, type: String) =
        withContext(Dispatchers.IO) { request<String>(ScheduledRidesRequest(baseUrl, rideId, type, offerToken, null)) }

    suspend fun fetchRouteCall(base: String, olat: Double, olng: Double, dlat: Double, dlng: Double) =
        withContext(Dispatchers.IO) { request<JSONArray?>(FetchRouteCall(base, olat, olng, dlat, dlng, null)) }

    /** Saves the number for transfers ("" turns them off): null without a session or connection, else whether the server took it. */
    suspend fun postTransferAccount(context: Context, numero: String) =
        withContext(Dispatchers.IO) { request<Boolean?>(TransferRequest(context, numero, null)) }

    /** Sends a closing made off shift; the HTTP status and body, or (0, "") when it could not be sent. */
    suspend fun postOffShiftCharge(baseUrl: String, token: String, body: JSONObject) =
        withContext(Dispatchers.IO) { request<Pair<Int, String>>(ChargeWithoutShiftCall(baseUrl, token, body, null)) }

    /** Location status: true while the last GPS reading is good (kept in the trip state); no request is made. */
    fun checkStatus(): Boolean = RideStore.store.value.gpsBueno

    /** A photo by its server path; null when it cannot be fetched or decoded. */
    suspend fun loadThumbnail(path: String, token: String) =
        withContext(Dispatchers.IO) { request<Bitmap?>(FetchBitmap(path, token, null)) }

    /** Sends a queued profile photo (datos: the JPEG in base64) to /api/chofer/foto; status 0 when it could not be sent. */
    suspend fun uploadProfilePhoto(tipo: String, datos: String, inst: String, marca: Long, base: String, token: String) =
        withContext(Dispatchers.IO) { request<RespuestaFoto>(UploadDriverPhoto(tipo, datos, inst, marca, base, token, null)) }

    /** Sends the driver's SOS with [token]; the alert as the server took it, or null when it did not. */
    suspend fun sendAlert(token: String) =
        withContext(Dispatchers.IO) { request<AlertRecord?>(SendAlertJob(token, null)) }

    /**
     * Runs one of the request bodies (coroutine body classes such as BidRequest) in the calling
     * coroutine and returns its result.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> CoroutineScope.request(body: Function2<*, *, *>): T =
        (body as suspend CoroutineScope.() -> T).invoke(this)

    /** Posts a place (PlaceDraft.serialize) to /api/chofer/lugares; null when it could not be sent. */
    suspend fun places(token: String, body: String) =
        withContext(Dispatchers.IO) { request<HttpResult?>(PlacesRequest(token, body, null)) }
}

/** SubmitOfferJob's name for ApiClient. */
internal val faceCaller: ApiClient get() = ApiClient
