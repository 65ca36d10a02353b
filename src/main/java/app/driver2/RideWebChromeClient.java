/*
 * WebChromeClient for the ride page that refuses every geolocation request and turns page titles
 * into labels on the pickup panel. A title starting with Recogida · is split on the middle dot
 * into trimmed, non-empty sections, which become a Band holding distance, minutes and an at-point
 * flag. The panel's title text, spoken description and status line are then set from that Band.
 * The panel is read from the shared ObjectRef on each title, so nothing happens while it is null.
 * Titles without the prefix leave the panel as it was.
 */
package app.driver2;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class RideWebChromeClient extends WebChromeClient {
    public final Ref.ObjectRef holder;

    public RideWebChromeClient(Ref.ObjectRef offerHolder) {
        super();
        this.holder = offerHolder;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        if (callback != null) {
            // Denies the origin with allow false and retain false, so the choice is not remembered
            // and the page is asked again next time.
            callback.invoke(str, false, false);
        }
    }

    @Override
    public final void onReceivedTitle(WebView web, String str) {
        TripPanel panel = (TripPanel) holder.element;
        if (panel != null) {
            TextView title = panel.titleText;
            Band info = null;
            if (str != null && StringsKt.startsWith(str, "Recogida \u00b7", false)) {
                String text = StringsKt.removePrefix(str, "Recogida \u00b7");
                Iterable secciones = StringsKt.split(text, new String[]{"\u00b7"}, false, 0);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(secciones, 10));
                Iterator it = secciones.iterator();
                while (it.hasNext()) {
                    String trimmed = StringsKt.trim((String) it.next()).toString();
                    arrayList.add(trimmed);
                }
                List limpias = new ArrayList();
                for (Object element : arrayList) {
                    if (((String) element).length() > 0) {
                        limpias.add(element);
                    }
                }
                // A first section of En el punto means the driver is at pickup; distance and
                // minutes stay null.
                if (Intrinsics.areEqual(CollectionsKt.firstOrNull(limpias), "En el punto")) {
                    info = new Band(null, null, true);
                } else {
                    String text2 = (String) CollectionsKt.getOrNull(limpias, 0);
                    if (text2 != null) {
                        // The distance must match a form like 350 m or 1,2 km exactly; anything
                        // else becomes null.
                        Pattern compile = Pattern.compile("^\\d+([.,]\\d+)? (m|km)$");
                        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                        String text3 = compile.matcher(text2).matches() ? text2 : null;
                        text2 = text3;
                    } else {
                        text2 = null;
                    }
                    String text4 = (String) CollectionsKt.getOrNull(limpias, 1);
                    // Minutes are kept only when a valid distance exists and the second section
                    // matches ~N min with one to four digits; the tilde is then dropped. Example:
                    // Recogida · 1.5 km · ~7 min gives distance 1.5 km and minutes 7 min.
                    if (text4 != null) {
                        String text5 = text4;
                        if (text2 != null) {
                            Pattern compile2 = Pattern.compile("^~?\\d{1,4} min$");
                            Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                            String text6 = compile2.matcher(text5).matches() ? text5 : null;
                            text5 = text6;
                        } else {
                            text5 = null;
                        }
                        text4 = text5 != null ? StringsKt.removePrefix(text5, "~") : null;
                    }
                    info = new Band(text2, text4, false);
                }
            }
            if (info != null) {
                String distance = info.distance;
                String minutes = info.minutes;
                String str3 = null;
                // Combined "minutes | distance" label, or just the distance
                String shown;
                // Without a distance, the title is set to empty text and to GONE (8); with one, it
                // becomes VISIBLE (0).
                if (distance == null) {
                    shown = null;
                } else if (minutes != null) {
                    shown = minutes + " | " + distance;
                } else {
                    shown = distance;
                }
                title.setText(shown != null ? shown : "");
                title.setVisibility(shown == null ? 8 : 0);
                if (distance != null) {
                    // The spoken description spells out the units. Example: 7 min and 1.5 km
                    // become 7 minutos, 1.5 kilómetros hasta la recogida. Without a distance, the
                    // description is set to null.
                    str3 = minutes != null ? StringsKt.replace(minutes, " min", " minutos", false) + ", " + StringsKt.replace(StringsKt.replace(distance, " km", " kilómetros", false), " m", " metros", false) + " hasta la recogida" : StringsKt.replace(StringsKt.replace(distance, " km", " kilómetros", false), " m", " metros", false).concat(" hasta la recogida");
                }
                title.setContentDescription(str3);
                // Status priority: at the point first, then Hasta la recogida when a label is
                // shown, otherwise En camino a la recogida.
                panel.statusText.setText(info.atPoint ? "En el punto de recogida" : shown != null ? "Hasta la recogida" : "En camino a la recogida");
            }
        }
    }
}
