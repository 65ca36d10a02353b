// Backend stand-in used by the start command and the tests: the downloadable files (offline map
// pieces per province and the app's APK), small ones made at start with their SHA-256.
package stub.server;

import static stub.server.Backend.arr;
import static stub.server.Backend.merge;
import static stub.server.Backend.obj;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

final class Files {
    static final String[] PIECES = {"mapa", "grafo", "direcciones", "lugares"};

    private final State state;
    /** Download path to bytes. */
    final Map<String, byte[]> bytes = new HashMap<>();
    /** Province id to its manifest. */
    final Map<String, JSONObject> manifests = new HashMap<>();
    String apkPath;

    Files(State state) {
        this.state = state;
        for (State.Province p : State.Province.values()) {
            List<JSONObject> piezas = new ArrayList<>();
            for (String nombre : PIECES) {
                byte[] data = piece(p, nombre).getBytes(StandardCharsets.UTF_8);
                this.bytes.put(piecePath(p.id, nombre), data);
                piezas.add(obj("nombre", nombre, "bytes", data.length, "sha256", Backend.sha256(data)));
            }
            this.manifests.put(p.id, obj("version", version(), "provincia", p.id, "piezas", arr(piezas)));
        }
        this.publishApk();
    }

    static String version() {
        return "1";
    }

    /** Pieces of "cfg" sit at the top of /descarga/mapa, the others under their province. */
    static String piecePath(String prov, String nombre) {
        return "cfg".equals(prov) ? "/descarga/mapa/" + nombre : "/descarga/mapa/" + prov + "/" + nombre;
    }

    static String manifestPath(String prov) {
        return "cfg".equals(prov) ? "/datos/mapa-manifiesto.json" : "/datos/mapa-manifiesto-" + prov + ".json";
    }

    /** A small map piece; the "mapa" piece opens with its bbox, as the app reads it. */
    private static String piece(State.Province p, String nombre) {
        double[] c = p.caja;
        String head = "mapa".equals(nombre) ? "\"bbox\":[" + c[0] + "," + c[1] + "," + c[2] + "," + c[3] + "]," : "";
        return "{" + head + "\"provincia\":\"" + p.id + "\",\"pieza\":\"" + nombre + "\",\"datos\":[]}";
    }

    /** The province index of /datos/mapa-provincias(-v2).json. */
    JSONObject index() {
        List<JSONObject> list = new ArrayList<>();
        for (State.Province p : State.Province.values()) {
            long total = 0;
            for (String nombre : PIECES) {
                total += this.bytes.get(piecePath(p.id, nombre)).length;
            }
            double[] c = p.caja;
            int q = 10000;
            // The outline is the box itself, as x = lng * q, y = lat * q.
            int[] ring = {(int) (c[0] * q), (int) (c[1] * q), (int) (c[2] * q), (int) (c[1] * q),
                    (int) (c[2] * q), (int) (c[3] * q), (int) (c[0] * q), (int) (c[3] * q)};
            JSONArray anillo = new JSONArray();
            for (int v : ring) {
                anillo.put(v);
            }
            list.add(obj("id", p.id, "nombre", p.nombre, "version", version(), "manifiesto", manifestPath(p.id),
                    "bytes", total, "caja", arr(List.of(c[0], c[1], c[2], c[3])),
                    "contorno", obj("q", q, "anillos", new JSONArray().put(anillo)),
                    "piezas", arr(List.of(PIECES))));
        }
        return obj("provincias", arr(list));
    }

    /** Makes the APK file of the published version (a small zip) and serves it at its path. */
    void publishApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((this.state.apkCode + " " + this.state.apkName + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            if (this.apkPath != null) {
                this.bytes.remove(this.apkPath);
            }
            this.apkPath = "/descarga/app/chofer-" + this.state.apkName + ".apk";
            this.bytes.put(this.apkPath, out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer of /api/app/version. */
    JSONObject apkInfo() {
        byte[] data = this.bytes.get(this.apkPath);
        return obj("versionCode", this.state.apkCode, "versionName", this.state.apkName, "url", this.apkPath,
                "bytes", data.length, "sha256", Backend.sha256(data));
    }
}
