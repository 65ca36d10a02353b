package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import W0.Continuation;
import Y0.SuspendLambda;
import e1.Function2;
import n1.CoroutineScope;
import S0.Unit;
import w1.Response;
import w1.ResponseBody;

public final class ProvinciasLoader extends SuspendLambda implements Function2 {
    public final String basePath;

    public final MainActivity activity;

    public ProvinciasLoader(Continuation continuation, MainActivity mainActivity, String str) {
        super(2, continuation);
        this.basePath = str;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation i(Continuation completion, Object obj) {
        return new app.driver2.ProvinciasLoader(completion, this.activity, this.basePath);
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        h0.a_2.n(suspendResult);
        Iterator it = T0.m_2.A(new String[]{"mapa-provincias-v2.json", "mapa-provincias.json"}).iterator();
        MainActivity mainActivity = this.activity;
        String text = null;
        while (true) {
            boolean hasNext = it.hasNext();
            Object result = T0.t.b;
            if (!hasNext) {
                // Ningún archivo del servidor sirvió: se usa el índice guardado, si hay.
                Collection loadIndex = MapRepository.loadIndex(mainActivity);
                // A null or empty saved index leaves T0.t.b as the result.
                if (loadIndex != null) {
                    if (loadIndex.isEmpty()) {
                        loadIndex = null;
                    }
                    if (loadIndex != null) {
                        result = loadIndex;
                    }
                }
                return result;
            }
            String fileName = (String) it.next();
            String base = this.basePath;
            try {
                N0.t requestBuilder = new N0.t();
                requestBuilder.h(m1.h_2.h0(base, '/') + "/datos/" + fileName);
                requestBuilder.d();
                M.h_2 request = requestBuilder.a();
                // Any exception here, network errors included, is caught below and treated like a
                // missing file.
                Response response = new A1.j_2(ApiClient.httpClient, request, false).e();
                String string = null;
                try {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body;
                        if (responseBody != null) {
                            string = responseBody.string();
                        }
                    }
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        h0.a_2.f(response, error);
                        throw rethrown;
                    }
                }
                response.close();
                text = string;
            } catch (Exception e) {
                text = null;
            }
            if (text != null) {
                ArrayList provinces = MapRepository.parseProvinces(text);
                if (provinces != null) {
                    // El índice v2 se guarda en disco para usarlo sin conexión.
                    if (m1.p_2.y(fileName, "-v2.json") && !provinces.isEmpty()) {
                        // Saving errors are ignored; the downloaded list is still returned.
                        try {
                            File mapDir = MapRepository.getMapDir(mainActivity);
                            mapDir.mkdirs();
                            // Written under a temporary name, then renamed, so an interrupted
                            // write does not leave a partial indice-v2.json; on a failed rename
                            // the temp file is deleted and the old index stays.
                            File file = new File(mapDir, "indice-v2.json.nuevo");
                            c1.j_2.y(file, text);
                            if (!file.renameTo(new File(mapDir, "indice-v2.json"))) {
                                file.delete();
                            }
                        } catch (Exception unused) {
                        }
                    }
                    if (!provinces.isEmpty()) {
                        result = provinces;
                    }
                    return result;
                }
                text = null;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((app.driver2.ProvinciasLoader) i((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }
}
