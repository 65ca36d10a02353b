/*
 * Coroutine body that fetches the driver's project summary with a bearer token and turns the JSON
 * reply into a ProjectInfo. invoke builds a fresh instance through create and runs invokeSuspend.
 * That makes a blocking OkHttp call on the shared ApiConfig client, so the launching context must
 * allow blocking I/O. Non-2xx replies, a missing body and bad JSON end in an exception that
 * reaches the caller unchanged; missing fields fall back to defaults instead.
 */
package app.driver2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ProjectFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    /**
     * Arity 2 matches the scope and continuation arguments taken by invoke.
     */
    public ProjectFetcher(String str, Continuation continuation) {
        super(2, continuation);
        this.token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((ProjectFetcher) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies only the token; the scope argument is not kept.
        return new ProjectFetcher(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Propagates a failure carried in the resume value before any request is built.
            ResultKt.throwOnFailure(obj);
            Request.Builder requestBuilder = new Request.Builder();
            // trimEnd drops trailing slashes from the base so joining it with the path never gives
            // a double slash.
            requestBuilder.url(StringsKt.trimEnd("https://backend.example", '/') + "/api/chofer/proyecto");
            // concat throws NullPointerException on a null token before any request is sent.
            requestBuilder.header("Authorization", "Bearer ".concat(this.token));
            requestBuilder.get();
            Request request = requestBuilder.build();
            OkHttpClient httpClient = ApiConfig.client;
            // execute blocks the calling thread until the reply arrives or the call fails.
            Response response = httpClient.newCall(request).execute();
            ProjectInfo projectInfo;
            try {
                // Any status outside 2xx throws with the code; the inner handler passes the
                // response to closeFinally, then the error propagates.
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                ResponseBody responseBody = response.body();
                // A reply with no body fails here, and the catch below still closes the response.
                Intrinsics.checkNotNull(responseBody);
                JSONObject jSONObject = new JSONObject(responseBody.string());
                String strOptString = jSONObject.optString("ciudad", "");
                Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                // City is trimmed of surrounding whitespace; an absent key gives an empty string.
                String string = StringsKt.trim(strOptString).toString();
                // optInt returns 0 for a missing or non-numeric count, so absent totals read as
                // zero, not as errors.
                int iOptInt = jSONObject.optInt("choferes");
                int iOptInt2 = jSONObject.optInt("choferesAntes");
                int iOptInt3 = jSONObject.optInt("viajesMes");
                int iOptInt4 = jSONObject.optInt("viajesMesPrevio");
                int iOptInt5 = jSONObject.optInt("personasMes");
                int iOptInt6 = jSONObject.optInt("misViajesMes");
                int iOptInt7 = jSONObject.optInt("totalHistorico");
                int iOptInt8 = jSONObject.optInt("hito");
                int iOptInt9 = jSONObject.optInt("dias");
                String strOptString2 = jSONObject.optString("aniversario");
                // The server may send the literal text "null" for a missing anniversary.
                if (Intrinsics.areEqual(strOptString2, "null")) {
                    strOptString2 = null;
                }
                // The anniversary therefore ends as an empty string for a missing key, a JSON null
                // and the literal text alike, and is never null.
                if (strOptString2 == null) {
                    strOptString2 = "";
                }
                boolean zOptBoolean = jSONObject.optBoolean("joven");
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("frase");
                String str;
                // The quote object is looked up separately for its text and author; a missing
                // quote gives empty strings for both.
                if (jSONObjectOptJSONObject == null || (str = jSONObjectOptJSONObject.optString("texto")) == null) {
                    str = "";
                }
                JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("frase");
                String str2;
                if (jSONObjectOptJSONObject2 == null || (str2 = jSONObjectOptJSONObject2.optString("autor")) == null) {
                    str2 = "";
                }
                JSONObject jSONObjectOptJSONObject3 = jSONObject.optJSONObject("demanda");
                // Each demand count is 0 when the demand object is absent, and also 0 from optInt
                // when only that key is missing.
                int i = jSONObjectOptJSONObject3 != null ? jSONObjectOptJSONObject3.optInt("abrieron") : 0;
                JSONObject jSONObjectOptJSONObject4 = jSONObject.optJSONObject("demanda");
                int i2 = jSONObjectOptJSONObject4 != null ? jSONObjectOptJSONObject4.optInt("consultaron") : 0;
                JSONObject jSONObjectOptJSONObject5 = jSONObject.optJSONObject("demanda");
                int i3 = jSONObjectOptJSONObject5 != null ? jSONObjectOptJSONObject5.optInt("pidieron") : 0;
                JSONObject jSONObjectOptJSONObject6 = jSONObject.optJSONObject("demanda");
                int iA = jSONObjectOptJSONObject6 != null ? jSONObjectOptJSONObject6.optInt("sinTaxi") : 0;
                JSONObject jSONObjectOptJSONObject7 = jSONObject.optJSONObject("demanda");
                JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject7 != null ? jSONObjectOptJSONObject7.optJSONArray("horasSinTaxi") : null;
                List hours;
                if (jSONArrayOptJSONArray == null) {
                    hours = CollectionsKt.emptyList();
                } else {
                    // Each array slot is read with optInt, so a non-numeric entry becomes 0 rather
                    // than failing, e.g. [7, "x", 21] gives hours 7, 0, 21.
                    IntRange intRange = RangesKt.until(0, jSONArrayOptJSONArray.length());
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(intRange, 10));
                    Iterator it = intRange.iterator();
                    while (it.hasNext()) {
                        int value = jSONArrayOptJSONArray.optInt(((IntIterator) it).nextInt());
                        arrayList.add(new Integer(value));
                    }
                    hours = arrayList;
                }
                JSONObject jSONObjectOptJSONObject8 = jSONObject.optJSONObject("demanda");
                // The day window defaults to 7 only when the demand object is absent; if it is
                // present but lacks dias, optInt yields 0.
                int i4 = jSONObjectOptJSONObject8 != null ? jSONObjectOptJSONObject8.optInt("dias") : 7;
                projectInfo = new ProjectInfo(string, iOptInt, iOptInt2, iOptInt3, iOptInt4, iOptInt5, iOptInt6, iOptInt7, iOptInt8, iOptInt9, strOptString2, zOptBoolean, str, str2, i, i2, i3, iA, hours, i4);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            // The success path closes the response here, after the body has been fully read into
            // the JSON object.
            response.close();
            return projectInfo;
        } catch (Throwable th) {
            // Rethrown unchanged, so the HTTP status message or parse exception reaches whoever
            // awaits the coroutine.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
