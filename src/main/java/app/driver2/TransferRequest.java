/*
 * Coroutine body that posts a transfer for a number with the stored token and reports whether the
 * server accepted it. invoke builds a fresh copy through create and runs invokeSuspend at once.
 * The body never suspends and blocks on OkHttp's execute. On Android's main thread that throws
 * NetworkOnMainThreadException, which the catch turns into null.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Envía la transferencia al número indicado; devuelve si el servidor respondió bien, o null si no hay token o algo falla. */
public final class TransferRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final String numero;

   public TransferRequest(Context context, String numero, Continuation continuation) {
      super(2, continuation);
      this.context = context;
      this.numero = numero;
   }

   /**
    * Builds a fresh copy bound to the given continuation and runs it with Unit.INSTANCE as the
    * first result.
    */
   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((TransferRequest) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Copies context and number into a new instance so each run has its own continuation state.
      return new TransferRequest(this.context, this.numero, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedPreferences prefs = this.context.getSharedPreferences("chofer", 0);
      // A missing token skips the request and returns null, the same result as a failure.
      String token = prefs.getString("token", null);
      if (token != null) {
         try {
            Request.Builder builder = new Request.Builder();
            builder.url("https://service.example" + "/api/chofer/transfer");
            builder.header("Authorization", "Bearer " + token);
            // The body is a JSON object with a single "numero" field, sent with ApiConfig's media
            // type and the token as a Bearer header.
            String body = (new JSONObject()).put("numero", this.numero).toString();
            builder.method("POST", RequestBody.create(body, ApiConfig.jsonType));
            Request request = builder.build();
            OkHttpClient client = ApiConfig.client;
            Response response = client.newCall(request).execute();
            Boolean ok;

            // isSuccessful is true for codes 200–299, so a 204 gives TRUE and a 401 gives FALSE.
            // The response is closed on both paths: closeFinally when reading throws, close
            // otherwise.
            try {
               ok = response.isSuccessful();
            } catch (Throwable error) {
               CloseableKt.closeFinally(response, error);
               throw error;
            }

            response.close();
            return ok;
         } catch (Exception ignored) {
         }
      }

      // Errors building the JSON or request and network failures all end here, as null.
      return null;
   }
}
