package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import base.VoidResult;
import callbacks.ActionCallback2;
import calls.HttpCall;
import app.messaging.RequestBuilder;
import model.HttpRequest;
import net.Bodies;
import net.HttpClient;
import net.HttpResponse;
import resume.Resumable;
import support.Results;
import tasks.SuspendBlock;

/** Envía la transferencia al número indicado; devuelve si el servidor respondió bien, o null si no hay token o algo falla. */
public final class TransferRequest extends SuspendBlock implements ActionCallback2 {
   public final Context context;
   public final String numero;

   public TransferRequest(Context context, String numero, Resumable continuation) {
      super(2, continuation);
      this.context = context;
      this.numero = numero;
   }

   /**
    * Builds a fresh copy bound to the given continuation and runs it with VoidResult.VALUE as the
    * first result.
    */
   @Override
   public final Object call(Object scope, Object continuation) {
      return ((TransferRequest) this.create((Resumable) continuation, scope)).execute(VoidResult.VALUE);
   }

   @Override
   public final Resumable create(Resumable continuation, Object value) {
      // The value argument is ignored; only context and numero carry over.
      return new TransferRequest(this.context, this.numero, continuation);
   }

   @Override
   public final Object execute(Object result) {
      // With no stored token, the method returns null without any network call.
      SharedPreferences prefs = this.context.getSharedPreferences("chofer", 0);
      String token = prefs.getString("token", null);
      if (token != null) {
         try {
            RequestBuilder builder = new RequestBuilder();
            builder.url("https://service.example" + "/api/chofer/transfer");
            builder.header("Authorization", "Bearer " + token);
            String body = (new JSONObject()).put("numero", this.numero).toString();
            builder.method("POST", Bodies.create(body, ApiConfig.jsonType));
            HttpRequest request = builder.build();
            HttpClient client = ApiConfig.client;
            HttpResponse response = new HttpCall(client, request, false).execute();
            Boolean ok;

            // If reading the status throws, the response is closed with that error suppressed,
            // then rethrown. An Exception becomes null below; an Error escapes.
            try {
               ok = response.isOk();
            } catch (Throwable error) {
               Results.closeSuppressing(response, error);
               throw error;
            }

            // Closed on the success path before the status is returned.
            response.close();
            return ok;
         } catch (Exception ignored) {
         }
      }

      // Reached with no token or after any Exception, so callers see null rather than false.
      return null;
   }
}
