/*
 * One click listener for trip views, where kind picks the action: 0 and 2 show the trip error, 1
 * opens a price sheet for bidding, and any other value silences the trip. The price sheet keeps
 * the chosen price in an IntRef shared by three PriceAdjustListener buttons and the offer button's
 * DialogClickListener3, so all of them see the latest value. Silencing updates the silence list,
 * the API cache, RideStore, the system notification and the driver service, then refreshes the
 * online toggle.
 */
package app.driver2

import android.app.NotificationManager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.ServicioChofer
import kotlin.jvm.internal.Ref

class TripClickListener(
    private val activity: MainActivity,
    private val trip: RideOffer,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.showTripError(trip)
            }

            1 -> {
                // Marca la oferta como respondida; si era la activa, se limpia la conexión.
                val chofer = ServicioChofer.instance
                // Blank ids are not recorded, and the connection is cleared only when the answered
                // offer is the service's active trip.
                if (chofer != null) {
                    val id = trip.id
                    if (!id.isBlank()) {
                        chofer.answeredOffers.add(id)
                        if (chofer.activeViajeId == id) {
                            chofer.limpiarConexion()
                        }
                    }
                }
                // Precio de partida: la puja propia, si no la referencia, si no 0.
                val price = Ref.IntRef()
                // Example: myBid 0 with anchor 300 starts the price at 300; when both are 0 or
                // negative, it starts at 0.
                var initial = trip.myBid
                if (initial <= 0) {
                    initial = trip.anchor
                    if (initial <= 0) {
                        initial = 0
                    }
                }
                price.element = initial
                val minimum = trip.minimum
                // Limits handed to each adjust button: a non-positive minimum becomes 50 and a
                // non-positive maximum becomes five times the start. With a start of 300 and no
                // maximum the cap is 1500; with a start of 0 the cap is also 0.
                val minPrice = if (minimum <= 0) 50 else minimum
                val maximum = trip.maximum
                val maxPrice = if (maximum <= 0) initial * 5 else maximum
                val view1 = TextView(activity.uiContext())
                view1.text = price.element.toString()
                view1.textSize = 34.0f
                view1.setTextColor(activity.getColor(2131034146))
                view1.gravity = 17
                view1.layoutParams = LinearLayout.LayoutParams(0, -2, 1.0f)
                val view2 = TextView(activity.uiContext())
                view2.textSize = 14.0f
                view2.gravity = 17
                view2.setPadding(0, 0, 0, 20)
                // view2 starts with the reference text; it is passed to every adjust listener
                // together with the price view and the trip.
                view2.text = "CUP · igual que la referencia"
                // Fila con los botones de ajuste y el precio
                val layout = LinearLayout(activity)
                layout.orientation = 0
                layout.gravity = 17
                layout.setPadding(40, 30, 40, 10)
                val button = Button(activity)
                button.text = "−50"
                button.textSize = 22.0f
                // All three adjust buttons share the same price ref and limits and differ only in
                // step: −50, +50 and +100.
                button.setOnClickListener(PriceAdjustListener(price, -50, minPrice, maxPrice, view1, view2, trip))
                layout.addView(button)
                layout.addView(view1)
                val button1 = Button(activity)
                button1.text = "+50"
                button1.textSize = 22.0f
                button1.setOnClickListener(PriceAdjustListener(price, 50, minPrice, maxPrice, view1, view2, trip))
                layout.addView(button1)
                val layout1 = LinearLayout(activity)
                layout1.gravity = 17
                val button2 = Button(activity)
                button2.text = "+100"
                button2.textSize = 18.0f
                button2.setOnClickListener(PriceAdjustListener(price, 100, minPrice, maxPrice, view1, view2, trip))
                layout1.addView(button2)
                val layout2 = LinearLayout(activity)
                layout2.orientation = 1
                layout2.addView(layout)
                layout2.addView(layout1)
                layout2.addView(view2)
                // The positive button's listener gets the same IntRef, so the offer carries the
                // price as last adjusted; "Ahora no" only closes the sheet.
                SheetDialogBuilder(
                    activity,
                    0
                ).setTitle("¿Por cuánto vas?").setView(layout2).setPositiveButton(
                    "Ofrecer este precio",
                    DialogClickListener3(activity, trip, price, 3)
                ).setNegativeButton("Ahora no", null).show()
            }

            2 -> {
                activity.showTripError(trip)
            }

            else -> {
                // The trip id keys every step that follows: the silence list, the RideStore
                // transform (kind 4), the notification and the service's cancel2.
                val id = trip.id
                DriverUtils.silencios.silenceTrip(activity, id)
                ApiClient.clearCache()
                RideStore.applyUpdate(StateTransform(4, id))
                // The notification is cancelled using id.hashCode() as its id, so only a
                // notification posted under that same id is removed.
                val systemService = activity.getSystemService("notification") as NotificationManager
                systemService.cancel(id.hashCode())
                val chofer = ServicioChofer.instance
                if (chofer != null) {
                    chofer.cancel2(id)
                }
                Toast.makeText(
                    activity,
                    "🔕 Listo: no te avisamos más de este viaje.",
                    Toast.LENGTH_LONG
                ).show()
                activity.updateOnlineToggle(true)
                activity.updateOnlineToggle(false)
            }
        }

    }
}
