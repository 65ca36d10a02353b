package com.melsalix.chofer

import app.driver2.DriverUtils
import app.driver2.LocationPoint
import app.driver2.RideOffer
import app.driver2.TextLine

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import java.util.Locale

/**
 * Ficha de la oferta para el chofer: un resumen del viaje (recogida, paradas,
 * destino y distancias) montado sobre la tarjeta de la oferta, con los botones
 * "Ver detalles" y "Volver a la oferta" para alternar con el cuerpo original.
 */
class FichaOfertaChofer(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    // Monta la ficha dentro de la tarjeta: añade la cabecera con el tipo de
    // viaje y "Ver detalles", y coloca el resumen encima del cuerpo original
    // dentro del scroll de la tarjeta.
    fun vincular(tarjeta: LinearLayout, oferta: RideOffer) {
        // The panel keeps these references because vistaPrincipal and rellenarDetalles rely on
        // them; neither may run before vincular, or the lateinit fields throw.
        this.tarjeta = tarjeta
        this.oferta = oferta

        orientation = VERTICAL
        visibility = VISIBLE
        setPadding(dp(12), 0, dp(12), 0)
        tarjeta.setBackgroundResource(R.drawable.ui_rect_rounded_16)

        val headerTarjeta = tarjeta.findViewById<LinearLayout>(R.id.offer_header_row)
        headerTarjeta.setPadding(dp(12), 0, dp(12), dp(4))
        val headerRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        // Index 0 puts the title row ahead of whatever the header row already holds.
        headerTarjeta.addView(headerRow, 0)
        val titulo = TextView(context).apply {
            // The checks run in priority order, so an auction that is also a booking or scheduled
            // is titled as an auction.
            text = if (oferta.auction) {
                "Subasta · pon tu precio"
            } else if (oferta.booking) {
                "Reserva"
            } else if (oferta.scheduledFor != null) {
                "Viaje programado"
            } else if (oferta.chained) {
                "Viaje de camino"
            } else {
                "Nuevo viaje"
            }
            textSize = 13f
            setTextColor(context.getColor(R.color.login_text_primary))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        headerRow.addView(
            titulo,
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        )
        verDetalles = crearBoton("Ver detalles") { vistaPrincipal(true, false) }
        headerRow.addView(verDetalles)

        // Desarmar la tarjeta: este panel (con la barra superior) queda fijo, solo
        // se reemplaza el cuerpo que viene debajo.
        tarjeta.removeView(this)
        scroll = tarjeta.findViewById<ScrollView>(R.id.offer_scroll)
        cuerpoOriginal = scroll.getChildAt(0)
        // A ScrollView holds a single direct child, so the original body is taken out before this
        // panel replaces it.
        scroll.removeView(cuerpoOriginal)
        scroll.addView(this)

        // La ficha y el cuerpo original comparten el espacio restante sin tapar
        // la barra superior.
        addView(contenedor)
        addView(cuerpoOriginal)
        val lp = scroll.layoutParams as LinearLayout.LayoutParams
        // Weight 1 makes the scroll take the card's leftover height below the fixed header.
        lp.weight = 1f
        scroll.layoutParams = lp

        // "No puedo tomarlo" ya existe en el cuerpo original; se reutiliza con su
        // propia lógica y se recuerda si venía visible. Solo se restyliza.
        noPuedo = tarjeta.findViewById<Button>(R.id.btn_decline)!!
        // This is read before any vistaPrincipal call hides the button; otherwise the original
        // visibility would be lost.
        noPuedoVisible = noPuedo.visibility == VISIBLE
        volver = crearBoton("Volver a la oferta") { rellenarDetalles() }
        tarjeta.findViewById<LinearLayout>(R.id.offer_actions).addView(volver)

        // Menos margen lateral para que la tarjeta ocupe más ancho.
        val tarjetaLp = tarjeta.layoutParams as LinearLayout.LayoutParams
        tarjetaLp.setMargins(dp(8), dp(4), dp(8), dp(4))
        tarjeta.layoutParams = tarjetaLp

        // Colour 0 is fully transparent.
        tarjeta.findViewById<View>(R.id.offer_actions).setBackgroundColor(0)
        tarjeta.findViewById<TextView>(R.id.tv_offer_amount).setTextColor(getTinta())
        tarjeta.findViewById<TextView>(R.id.tv_offer_distance)
            .setTextColor(context.getColor(R.color.login_text_secondary))
        val noPuedoBtn = tarjeta.findViewById<Button>(R.id.btn_decline)
        // The label is replaced for everything except bookings and scheduled auctions.
        if (!oferta.booking && (!oferta.auction || oferta.scheduledFor == null)) {
            noPuedoBtn.text = "No puedo tomarlo"
        }
        noPuedoBtn.setTextColor(getTinta())
        noPuedoBtn.setBackgroundResource(R.drawable.ui_button_secondary)
        rellenarDetalles()
    }

    private fun getTinta(): Int = context.getColor(R.color.red_500)

    fun crearBoton(textoBoton: String, onClick: () -> Unit) = Button(context).apply {
        text = textoBoton
        isAllCaps = false
        minHeight = dp(48)
        setBackgroundResource(R.drawable.ui_button_secondary)
        setTextColor(getTinta())
        setOnClickListener { onClick() }
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
     */
    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    fun agregarTexto(texto: String, tamano: Float, destacado: Boolean) {
        val tv = TextView(context).apply {
            text = texto
            textSize = tamano
            setTextColor(if (destacado) getTinta() else context.getColor(R.color.login_text_secondary))
            if (destacado) setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, dp(2), 0, dp(2))
        }
        contenedor.addView(tv)
    }

    // Rellena el resumen del viaje (recogida, paradas, destino y distancias)
    // en un formato narrativo paso a paso.
    fun rellenarDetalles() {
        // This also empties the summary, so repeated calls never duplicate lines.
        vistaPrincipal(mostrarFicha = false, ocultarCabecera = false)
        val o = oferta
        val shortRoute = o.km
        val withStop = o.withStop
        val stops = o.stops.filterIsInstance<LocationPoint>()
        val primera = DriverUtils.startAddress(o)
        val ultima = DriverUtils.endAddress(o)
        // A pickup distance of 0 or less adds no line; 3.2 shows as "a 3,2 km" because the Spanish
        // locale uses a comma.
        val acceso = o.pickupKm.takeIf { it > 0 }
            ?.let { "a " + String.format(Locale.forLanguageTag("es"), "%.1f km", it) }

        val entradas = buildList<TextLine> {
            add(TextLine("Recogida · " + primera.principal, 18f, true))
            acceso?.let { add(TextLine(it, 14f, false)) }
            // The step-by-step route appears only when there is an end address and the offer is
            // neither an auction nor scheduled.
            val ultimaVisible = ultima?.takeIf { !o.auction && o.scheduledFor == null }
            if (ultimaVisible != null) {
                for (stop in stops.withIndex()) {
                    val numero = stop.index + 1
                    val direccion = DriverUtils.buildAddress(stop.value.writtenText(), stop.value.latitude, stop.value.longitude, null)
                    add(TextLine("Parada $numero · ${direccion.principal}", 15f, false))
                }
                // withStop with an empty stop list still announces one stop.
                if (stops.isEmpty() && withStop) add(TextLine("Una parada en el camino", 14f, false))
                add(TextLine("Destino · ${ultimaVisible.principal}", 16f, true))
                val detalle = when {
                    o.isDelivery -> "Con el envío"
                    o.isCargo -> "Con la carga"
                    else -> "Con pasajero"
                } + " · " + String.format(Locale.forLanguageTag("es"), "%.1f km", shortRoute)
                add(TextLine(detalle, 14f, false))
            } else {
                // With no end address the line is only the distance, for example "Destino · 12,0
                // km".
                val destino = ultima?.let { it.principal + " · " }.orEmpty()
                add(TextLine("Destino · $destino" + String.format(Locale.forLanguageTag("es"), "%.1f km", shortRoute), 16f, true))
                val cantidad = stops.size
                if (cantidad > 0 || withStop) {
                    // One stop, or none with withStop, reads "Una parada"; three reads "3
                    // paradas".
                    val paradas = if (cantidad > 1) "$cantidad paradas en el camino" else "Una parada en el camino"
                    add(TextLine(paradas, 14f, false))
                }
            }
        }
        for (entry in entradas) {
            agregarTexto(entry.text, entry.size, entry.strong)
        }
    }

    private lateinit var tarjeta: LinearLayout
    // Public so OfertaDetailsAction reads the offer as the field ficha.oferta.
    lateinit var oferta: RideOffer
    private lateinit var cuerpoOriginal: View
    private val contenedor = LinearLayout(context).apply { orientation = VERTICAL }
    private lateinit var scroll: ScrollView
    private lateinit var verDetalles: Button
    private lateinit var volver: Button
    private lateinit var noPuedo: Button
    internal var alCambiar: () -> Unit = {}
    internal var abierta = false
        private set
    private var noPuedoVisible = false

    // Con mostrarFicha se ve el cuerpo original de la tarjeta en lugar del
    // resumen; con ocultarCabecera se esconden la cabecera y la fila de botones.
    // En ambos casos se muestra "Volver a la oferta" en vez de "Ver detalles".
    fun vistaPrincipal(mostrarFicha: Boolean, ocultarCabecera: Boolean) {
        // El resumen se vacía y el scroll vuelve arriba.
        contenedor.removeAllViews()
        cuerpoOriginal.visibility = if (mostrarFicha) VISIBLE else GONE
        // The card counts as open when either flag is set.
        abierta = mostrarFicha || ocultarCabecera
        // Listeners run after abierta is updated, so they see the new state.
        alCambiar()
        val actions = tarjeta.findViewById<LinearLayout>(
            if (mostrarFicha) R.id.offer_buttons else R.id.offer_actions
        )!!
        // volver is moved only when it sits in the wrong row, which keeps repeated calls from
        // re-adding it.
        if (volver.parent !== actions) {
            (volver.parent as? LinearLayout)?.removeView(volver)
            if (mostrarFicha && actions.orientation == LinearLayout.HORIZONTAL) {
                // In a horizontal row it goes first and shares the width by weight.
                actions.addView(volver, 0, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            } else if (mostrarFicha) {
                actions.addView(volver, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            } else {
                actions.addView(volver, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        verDetalles.visibility = if (abierta) GONE else VISIBLE
        volver.visibility = if (abierta) VISIBLE else GONE
        tarjeta.findViewById<View>(R.id.offer_header_row).visibility = if (ocultarCabecera) GONE else VISIBLE
        tarjeta.findViewById<View>(R.id.offer_buttons).visibility = if (ocultarCabecera) GONE else VISIBLE
        // "No puedo tomarlo" solo se muestra con el resumen y si la tarjeta lo
        // traía visible.
        noPuedo.visibility = if (!mostrarFicha && noPuedoVisible) VISIBLE else GONE
        scroll.scrollTo(0, 0)
    }

    // OfertaDetailsAction's names: clearContent is vistaPrincipal, addLine is agregarTexto, and
    // closeDetails goes back to the summary as "Volver a la oferta" does.
    fun clearContent(mostrarFicha: Boolean, ocultarCabecera: Boolean) = vistaPrincipal(mostrarFicha, ocultarCabecera)

    fun addLine(texto: String, tamano: Float, destacado: Boolean) = agregarTexto(texto, tamano, destacado)

    fun closeDetails() = rellenarDetalles()

    companion object {
        // Read by OfertaDetailsAction before it acts; it has no other use.
        const val VALOR_INICIAL = 0
    }
}
