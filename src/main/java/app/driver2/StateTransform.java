/*
 * Builds one-argument functions that turn a TripState into its next value or, for kind 6, rank a
 * PlaceCandidate against a search query. invoke branches on kind, which is fixed at construction,
 * and every branch reads key as its only parameter: an offer or trip id, a notice text, a photo
 * error code or label, a mode name, or a query. The state branches shown never edit est's own
 * lists or map in place. They filter into new ArrayLists or copy the map, then pass the results to
 * TripState.copy$default, and some return est itself when nothing matches. Kinds 4 and 14 filter
 * alike, kinds 7 and 11 filter alike, and kind 9 and the default branch build the same result.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * State update applied to a {@link TripState} (or, for kind 6, a place match),
 * selected by {@code kind} and parameterised by {@code key}.
 */
public final class StateTransform implements Function1 {
   /**
    * Chooses the branch invoke runs. Values 0 to 16 each have a case, and any other value falls to
    * the default branch, which stores key as the notice.
    */
   public final int kind;
   /**
    * The single parameter every branch reads. Its meaning depends on kind: an offer or trip id, a
    * notice text, a photo error code or label, a mode name, or a place query.
    */
   public final String key;

   public StateTransform(int kind, String key) {
      this.kind = kind;
      this.key = key;
   }

   /**
    * Drops every offer whose id equals key, whatever its flags, and keeps the rest in their
    * original order. With no match, the new list holds the same items as before. The filtered list
    * then goes to TripState.copy$default together with est.
    */
   private final Object removeItem(Object e) {
      String id = this.key;
      ServicioChofer servicio = ServicioChofer.instancia;
      TripState est = (TripState)e;
      List ofertas = new ArrayList<>();
      for (Object item : est.ofertas) {
         if (!((RideOffer)item).id.equals(id)) {
            ofertas.add(item);
         }
      }

      return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, ofertas, null, null, null, 0L, null, null, null,
              null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
              null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
              0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
              null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
              false, false, 0L, 0L, null, null, null, false, null, null, -513, -1, -1, 511);
   }

   /**
    * Unlike removeItem, an offer with the matching id is dropped only when it is current, or
    * scheduled with a non-null scheduledFor. Example: id "a" with current false, agendado true and
    * scheduledFor null stays in the list, while the same offer with scheduledFor set is removed.
    */
   private final Object removeCompletedItem(Object e) {
      String id = this.key;
      ServicioChofer servicio = ServicioChofer.instancia;
      TripState est = (TripState)e;
      List ofertas = new ArrayList<>();
      for (Object item : est.ofertas) {
         RideOffer it = (RideOffer)item;
         if (it.id.equals(id)) {
            boolean current = it.current;
            boolean agendado = it.agendado;
            Long scheduledFor = it.scheduledFor;
            // && binds tighter than ||, so this reads current || (agendado && scheduledFor !=
            // null).
            if (current || agendado && scheduledFor != null) {
               continue;
            }
         }
         ofertas.add(item);
      }

      return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, ofertas, null, null, null, 0L, null, null, null,
              null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
              null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
              0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
              null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
              false, false, 0L, 0L, null, null, null, false, null, null, -513, -1, -1, 511);
   }

   /**
    * Removes every reference to trip key from the state. Matching offers are filtered out, and
    * each of the shared offer (checked by its inner offer's id), the current trip, the extra trip
    * and the next trip becomes null when its id matches. Entries with other ids pass through as
    * they were.
    */
   private final Object clearMatchingRefs(Object e) {
      String viajeId = this.key;
      ServicioChofer servicio = ServicioChofer.instancia;
      TripState est = (TripState)e;
      ActiveTrip viaje = est.viaje;
      List ofertas = new ArrayList<>();
      for (Object item : est.ofertas) {
         if (!((RideOffer)item).id.equals(viajeId)) {
            ofertas.add(item);
         }
      }

      SharedOffer compartida = est.ofertaCompartir;
      SharedOffer ofertaCompartir = compartida != null && !compartida.oferta.id.equals(viajeId) ? compartida : null;
      // Intrinsics.areEqual compares null-safely, so a trip with a null tripId is kept unless key
      // is also null.
      ActiveTrip viajeActual = viaje != null && !Intrinsics.areEqual(viaje.tripId, viajeId) ? viaje : null;
      ActiveTrip extra = est.viajeExtra;
      ActiveTrip viajeExtra = extra != null && !Intrinsics.areEqual(extra.tripId, viajeId) ? extra : null;
      ActiveTrip proximo = est.proximoViaje;
      ActiveTrip proximoViaje = proximo != null && !Intrinsics.areEqual(proximo.tripId, viajeId) ? proximo : null;
      // the offline flag belongs to the current trip, so it is reset when that trip goes away
      boolean pasajeroOffline = Intrinsics.areEqual(viaje != null ? viaje.tripId : null, viajeId) ? false : est.pasajeroOffline;
      // System.currentTimeMillis() is read separately for two arguments, so the two timestamps can
      // differ slightly.
      return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, ofertas, null, null, null, 0L, viajeActual, ofertaCompartir, viajeExtra, proximoViaje,
              System.currentTimeMillis(), null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null,
              false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false,
              false, pasajeroOffline, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null,
              0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false,
              null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null,
              -508417, -524289, -1, 509);
   }

   /**
    * Acts only when the current trip's tripId equals key; then viaje is replaced with a copy made
    * by ActiveTrip.copy$default from est.viaje. With no current trip or a different id, the very
    * same est instance is returned.
    */
   private final Object clearFirstRef(Object e) {
      String id = this.key;
      ServicioChofer servicio = ServicioChofer.instancia;
      TripState est = (TripState)e;
      ActiveTrip viaje = est.viaje;
      if (Intrinsics.areEqual(viaje != null ? viaje.tripId : null, id)) {
         return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                 ActiveTrip.copy$default(est.viaje, 0.0, 0, false, 0, null, null, null, null, null, null, null, -8388609, 32767), null, null,
                 null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false,
                 null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false,
                 false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null,
                 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                 false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -16385, -1, -1,
                 511);
      }
      return est;
   }

   /**
    * Compares the rejection record llegueNo with key. A match yields a copied state from
    * TripState.copy$default, while a null record or another viajeId returns est itself.
    */
   private final Object clearSecondRef(Object e) {
      String id = this.key;
      ServicioChofer servicio = ServicioChofer.instancia;
      TripState est = (TripState)e;
      Rejection llegueNo = est.llegueNo;
      if (Intrinsics.areEqual(llegueNo != null ? llegueNo.viajeId : null, id)) {
         return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null,
                 null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false,
                 false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false,
                 false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0,
                 null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null,
                 false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -897,
                 -1, 511);
      }
      return est;
   }

   /**
    * Stores key as the mode and, when a summary exists, recomputes its two flags. The first flag
    * is true unless the mode is "chofer" or "ambas", and the second is true unless it is "carro"
    * or "ambas". So "chofer" gives false,true; "carro" gives true,false; "ambas" gives
    * false,false; any other text gives true,true. A null resumen stays null.
    */
   private final Object updateModes(Object e) {
      String mode = this.key;
      ServicioChofer servicio = ServicioChofer.instancia;
      TripState it = (TripState)e;
      DriverSummary resumen = it.resumen;
      return TripState.copy(it, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
              null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false,
              resumen != null
              ? DriverSummary.copy(resumen, 0, !mode.equals("chofer") && !mode.equals("ambas"), !mode.equals("carro") && !mode.equals("ambas"),
              10485759) : null, null, null, null, null, false, false, 0, null, null, null, null, null, mode, false,
              false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0,
              null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
              false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -65545, -1, 511);
   }

   @Override
   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0: {
            String codigo = this.key;
            TripState est = (TripState)p1;
            String detalle;
            // Maps the upload error code to the reason shown. "no_encontrado" and
            // "estado_invalido" share one text, and any unrecognised code gets the generic "no se
            // pudo leer".
            switch (codigo) {
               case "foto_muy_grande":
                  detalle = "sali\u00f3 muy pesada";
                  break;
               case "no_encontrado":
                  detalle = "ese env\u00edo ya no la admite";
                  break;
               case "estado_invalido":
                  detalle = "ese env\u00edo ya no la admite";
                  break;
               case "no_autorizado":
                  detalle = "ese env\u00edo ya no es tuyo";
                  break;
               default:
                  detalle = "no se pudo leer";
                  break;
            }
            // Example: code "foto_muy_grande" yields a notice ending "(salió muy pesada)." It goes
            // in the same argument slot that kind 9 fills with key.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null,
                    "\ud83d\udcf7 La foto de la entrega no se pudo guardar (" + detalle + ").", null, null,
                    false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null,
                    false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                    null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false,
                    null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
         }
         case 1: {
            String cual = this.key;
            TripState est = (TripState)p1;
            // key is inserted directly before "no se pudo leer" with no separator added here, so
            // any spacing has to come with key itself.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null,
                    "\ud83d\udcf7 Tu foto " + cual + "no se pudo leer: t\u00f3mala otra vez con la c\u00e1mara.",
                    null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                    0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L,
                    null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33,
                    -1, 511);
         }
         case 2: {
            String cual = this.key;
            TripState est = (TripState)p1;
            // Same layout as kind 1: key sits right before the fixed text, again with no space
            // added between them.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null,
                    "\ud83d\udcf7 Tu foto " + cual
                    + "qued\u00f3 guardada, pero el tel\u00e9fono no tuvo memoria libre para prepararla. Se intenta otra vez sola; cerrar otras apps ayuda.",
                    null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                    0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L,
                    null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33,
                    -1, 511);
         }
         case 3: {
            String tipo = this.key;
            TripState est = (TripState)p1;
            // Only the exact, case-sensitive key "carro" selects the vehicle wording; every other
            // value reads as the driver's own photo.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null,
                    "\ud83d\udcf7 " + (tipo.equals("carro") ? "La foto del veh\u00edculo" : "Tu foto") + " no se pudo confirmar: el servidor ya tiene otra imagen con el mismo n\u00famero de toma. Sigue guardada en el tel\u00e9fono, pero NO se env\u00eda ni se cambi\u00f3 nada en tu perfil. T\u00f3mala otra vez para reemplazarla.",
                    null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                    0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L,
                    null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                    false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33,
                    -1, 511);
         }
         case 4: {
            String id = this.key;
            TripState est = (TripState)p1;
            boolean visible = MainActivity.visible;
            List ofertas = new ArrayList<>();
            // Same filtering as removeCompletedItem: only offers with this id that are current, or
            // scheduled with a time, are dropped.
            for (Object item : est.ofertas) {
               RideOffer it = (RideOffer)item;
               if (it.id.equals(id)) {
                  boolean current = it.current;
                  boolean agendado = it.agendado;
                  Long scheduledFor = it.scheduledFor;
                  if (current || agendado && scheduledFor != null) {
                     continue;
                  }
               }
               ofertas.add(item);
            }
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, ofertas, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -513, -1, -1, 511);
         }
         case 5: {
            String aviso = this.key;
            TripState est = (TripState)p1;
            boolean visible = MainActivity.visible;
            // only clears the notice if it is still the one this transform refers to
            return Intrinsics.areEqual(est.aviso, aviso)
                    ? TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                    null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0,
                    null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null,
                    null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0,
                    false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                    null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L,
                    null, null, null, false, null, null, -1, -33, -1, 511) : est;
         }
         case 6: {
            String consulta = this.key;
            // Here p1 is a place candidate, not a state. The result is a Pair of rank and place,
            // or null when the query does not match.
            PlaceCandidate lugar = (PlaceCandidate)p1;
            String palabras = lugar.palabras;
            // The query is normalized, but lugar.nombre is compared as stored, so the rank-0
            // prefix test succeeds only when nombre is already in the same form.
            String normalizada = DriverHelpers.normalizeText(consulta);
            List terminos = new ArrayList<>();
            // Splitting on single spaces leaves empty pieces for repeated, leading or trailing
            // spaces, and the filter below drops them. A query made only of spaces therefore
            // yields no terms and no match.
            for (Object parte : StringsKt.split(normalizada, new String[]{" "}, false, 0)) {
               if (((String)parte).length() > 0) {
                  terminos.add(parte);
               }
            }

            // 0: name starts with the query, 1: every term is a word of the place,
            // 2: every term is a word of the place or of its extra words, otherwise no match
            Integer rango;
            if (terminos.isEmpty()) {
               rango = null;
            } else if (StringsKt.startsWith(lugar.nombre, normalizada, false)) {
               rango = 0;
            } else {
               boolean todasEnPalabras = true;
               for (Object termino : terminos) {
                  // The check looks for a space followed by the term, so it matches any word in
                  // palabras that begins with the term and follows a space. Example: terms "pla"
                  // and "may" both match " plaza mayor", giving rank 1.
                  if (!StringsKt.contains(palabras, " " + (String)termino, false)) {
                     todasEnPalabras = false;
                     break;
                  }
               }
               if (todasEnPalabras) {
                  rango = 1;
               } else if (terminos.size() > 1) {
                  boolean todasEnAlguna = true;
                  for (Object termino : terminos) {
                     String palabra = (String)termino;
                     if (!(StringsKt.contains(palabras, " " + palabra, false)
                             || StringsKt.contains(lugar.palabrasExtra, " " + palabra, false))) {
                        todasEnAlguna = false;
                        break;
                     }
                  }
                  rango = todasEnAlguna ? 2 : null;
               } else {
                  rango = null;
               }
            }
            // Lower numbers come from the earlier, stricter tests: the name prefix first, then the
            // place's own words, then its extra words.
            return rango != null ? new Pair(rango, lugar) : null;
         }
         case 7: {
            String id = this.key;
            ServicioChofer servicio = ServicioChofer.instancia;
            TripState est = (TripState)p1;
            List ofertas = new ArrayList<>();
            for (Object item : est.ofertas) {
               // Same filter as removeItem: every offer with this id goes, whatever its current or
               // scheduled flags.
               if (!((RideOffer)item).id.equals(id)) {
                  ofertas.add(item);
               }
            }
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, ofertas, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -513, -1, -1, 511);
         }
         case 8: {
            String id = this.key;
            ServicioChofer servicio = ServicioChofer.instancia;
            TripState est = (TripState)p1;
            // Copies the map first so est.aceptando is not changed. Removing an absent key leaves
            // the same entries.
            LinkedHashMap copia = new LinkedHashMap<>(est.registros);
            Map registros = copia;
            registros.remove(id);
            int size = registros.size();
            // An empty result becomes the empty map, a single entry a singleton map, and two or
            // more entries keep the LinkedHashMap copy.
            if (size != 0) {
               if (size == 1) {
                  registros = MapsKt.toMap(copia);
               }
            } else {
               registros = MapsKt.emptyMap();
            }
            // The rebuilt map is passed as the registros argument; the offers list is left
            // untouched in this branch.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, registros, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -1025, -1, -1, 511);
         }
         case 9: {
            String aviso = this.key;
            ServicioChofer servicio = ServicioChofer.instancia;
            TripState est = (TripState)p1;
            // Sets the notice to key as given, without comparing it to the current notice as kind
            // 5 does.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, aviso, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -1, -33, -1, 511);
         }
         case 10: {
            String id = this.key;
            ServicioChofer servicio = ServicioChofer.instancia;
            TripState est = (TripState)p1;
            List ofertas = new ArrayList<>();
            for (Object item : est.ofertas) {
               if (!((RideOffer)item).id.equals(id)) {
                  ofertas.add(item);
               }
            }
            SharedOffer compartida = est.ofertaCompartir;
            // Besides the matching offers, the shared offer is dropped when its inner offer
            // carries this id, and a null shared offer stays null. Unlike kind 12, the current,
            // extra and next trips are left alone.
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, ofertas, null, null, null, 0L, null,
                    compartida != null && !compartida.oferta.id.equals(id) ? compartida : null, null, null, 0L, null, null, 0, false, null, null,
                    0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false,
                    false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0,
                    0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L,
                    null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L,
                    null, false, false, 0L, 0L, null, null, null, false, null, null, -33281, -1, -1, 511);
         }
         // Kinds 11 to 16 hand p1 to the private methods above, each of which casts it to
         // TripState itself.
         case 11:
            return removeItem(p1);
         case 12:
            return clearMatchingRefs(p1);
         case 13:
            return clearFirstRef(p1);
         case 14:
            return removeCompletedItem(p1);
         case 15:
            return clearSecondRef(p1);
         case 16:
            return updateModes(p1);
         // Reached for any kind outside 0 to 16. It stores key as the notice exactly as kind 9
         // does.
         default: {
            String aviso = this.key;
            ServicioChofer servicio = ServicioChofer.instancia;
            TripState est = (TripState)p1;
            return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, aviso, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -1, -33, -1, 511);
         }
      }
   }
}
