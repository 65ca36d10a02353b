/*
 * Builds the trip screen's views in code: a header row with icon, title and state chip, and a
 * route card stacked top to bottom from optional clock content, time lines, an empty stops
 * container, stop rows, text lines, an optional primary button and a contact row. Every builder
 * reads the shared context property, so it must be assigned, directly or through the MainActivity
 * constructor, before any method runs. Sizes go through dpToPx and colors through resource tokens.
 * createComponent stands apart from the views: it wires a TripComponent graph from the same
 * context, with one store provider shared by many consumers.
 */
package app.trip.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.DefaultOptions
import app.core.ValueFactory
import app.di.ScopedProvider
import app.driver.ContextHelper
import app.driver2.ApiCompat
import app.driver2.DriverHelpers
import app.driver2.DriverUtils
import app.driver2.MarkerView
import app.driver2.QueueHandle
import app.driver2.StopType
import app.driver2.SwitchAction
import app.messaging.CallDispatcher
import app.messaging.RequestBuilder
import app.state.TripState
import app.view.CardViews
import app.view.ClientFactory
import app.view.ProviderFactory
import app.view.RepositoryFactory
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import java.util.ArrayList

/**
 * Builder programático de los cards del trip screen. Sin XML layouts.
 *
 * Contexto compartido via propiedad [context].
 */
class TripCardBuilder() {

    /**
     * Left unset by the no-argument constructor; every method here reads it, and reading it before
     * assignment throws, which createComponent checks for up front.
     */
    lateinit var context: Context

    /**
     * Assigns context immediately, so a builder made from the activity needs no further setup
     * before building views.
     */
    constructor(c: MainActivity) : this() {
        context = c
    }

    // ── Leaf helpers ────────────────────────────────────────────────────────
    fun dpToPx(dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Both text colors are resolved through the context on each call rather than cached, so they
     * follow whatever resources that context carries.
     */
    fun getSecondaryTextColor() = context.getColor(R.color.token_text_secondary)
    fun getPrimaryTextColor() = context.getColor(R.color.token_text_primary)

    /**
     * Shared factory for the card's text. textSize is read by Android as scaled pixels, and bold
     * keeps the current typeface family while adding the bold style.
     */
    fun createTextView(text: CharSequence?, sizeSp: Float, color: Int, bold: Boolean) =
        TextView(context).apply {
            this.text = text
            this.textSize = sizeSp
            this.setTextColor(color)
            if (bold) this.setTypeface(this.typeface, Typeface.BOLD)
        }

    // ── Dependency injection ──────────────────────────────────────────────
    /**
     * Crea el [TripComponent] a partir de [context]; falla si no se ha asignado.
     */
    fun createComponent(): TripComponent {
        // Turns an unassigned context into an IllegalStateException naming the Context class,
        // instead of the property-access error a later read would raise.
        if (!::context.isInitialized) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val appContext = context
        val component = TripComponent()
        // Stored on the component first because it is read back below for the request, the trip
        // state and the dispatcher.
        component.baseProvider = ScopedProvider.of(AppModule.instance)
        val contextFactory = ContextHelper(7, appContext)
        component.contextFactory = contextFactory
        val wrappedContext = ContextHelper(4, contextFactory)
        component.registryProvider = ScopedProvider.of(ClientFactory(contextFactory, wrappedContext))
        // Assigned before the repository factory is built, since that constructor reads
        // nameFactory back from the component.
        component.nameFactory = ValueFactory(contextFactory, 1)
        val cachedValue = ScopedProvider.of(ValueFactory(contextFactory, 0))
        // This one store provider is passed on as request items and action, as the trip state's
        // store, lock and cleanup providers, and twice to the dispatcher, so all of them hold the
        // same provider object.
        val storeProvider = ScopedProvider.of(RepositoryFactory(component.nameFactory, cachedValue))
        component.storeProvider = storeProvider
        val options = DefaultOptions()
        val stepFactory = ProviderFactory(contextFactory, storeProvider, options, 7)
        val baseProvider = component.baseProvider
        val registryProvider = component.registryProvider
        // The request is filled only from providers already built above, so it has to come after
        // them.
        val request = RequestBuilder(0)
        request.source = baseProvider
        request.destination = registryProvider
        request.subtitle = stepFactory
        request.items = storeProvider
        request.action = storeProvider
        val tripState = TripState()
        tripState.contextFactory = contextFactory
        tripState.registryProvider = registryProvider
        tripState.storeProvider = storeProvider
        tripState.stepFactory = stepFactory
        tripState.baseProvider = baseProvider
        tripState.lockProvider = storeProvider
        tripState.cleanupProvider = storeProvider
        val dispatcher = CallDispatcher(baseProvider, storeProvider, stepFactory, storeProvider)
        // Built last because it takes the request, trip state and dispatcher assembled above.
        component.runtimeProvider = ScopedProvider.of(ProviderFactory(request, tripState, dispatcher, 5))
        return component
    }

    // ── Header ──────────────────────────────────────────────────────────────
    /**
     * Fila de cabecera:
     *   [icono 44dp]  [título]  [chip de estado]
     *
     * Icono "reservas" / "viaje" (segun [isReserva]), activo si [isReady];
     * chip con fondo verde y texto blanco si [isWaiting], o neutro si no.
     */
    fun buildHeaderRow(
        headerText: String,
        stateBadge: String,
        isWaiting: Boolean,
        isReady: Boolean,
        isReserva: Boolean,
    ): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // dpToPx rounds by adding 0.5 before truncating: at density 2.75, 20 dp gives 55.5 and so
        // 55 px, and 9 dp gives 25.25 and so 25 px.
        setPadding(dpToPx(20), dpToPx(6), dpToPx(20), dpToPx(6))

        // Icono: "reservas" o "viaje"; trae sus propios LayoutParams.
        val icon = DriverUtils.makeIconBadge(
            context, DriverUtils.iconForKind(if (isReserva) "reservas" else "viaje"),
            44, 24, isReady,
        )
        (icon.layoutParams as LinearLayout.LayoutParams).marginEnd = dpToPx(12)
        // The cast on the icon's params assumes makeIconBadge returns LinearLayout params; any
        // other params type throws a ClassCastException before the icon is added.
        addView(icon)
        // Titulo (en negrita, ocupa el ancho restante)
        addView(
            TextView(context).apply {
                // Zero width with weight 1 gives the title whatever the icon and chip leave, which
                // keeps the chip at the row's end.
                text = headerText
                // The style is applied first so the bold typeface and primary color set after it
                // are not overwritten by it.
                setTextAppearance(context, android.R.style.TextAppearance_Material_DialogWindowTitle)
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(getPrimaryTextColor())
                // Accessibility headings exist from API 28, so older devices skip the call.
                if (Build.VERSION.SDK_INT >= 28) ApiCompat.setHeading(this)
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
        )
        // Chip de estado
        addView(
            TextView(context).apply {
                text = stateBadge
                textSize = 11f
                letterSpacing = 0.04f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setPadding(dpToPx(9), dpToPx(4), dpToPx(9), dpToPx(4))
                // isWaiting picks both this green fill and the white text below; otherwise the
                // chip gets a neutral fill with primary text.
                val fillColor = if (isWaiting) context.getColor(R.color.token_green_400) else context.getColor(R.color.token_bd_fill)
                background = GradientDrawable().apply {
                    cornerRadius = dpToPx(12).toFloat()
                    setColor(fillColor)
                }
                // The width cap that follows uses the screen's pixel width, not the row's: on a
                // 1080 px screen the chip stops at 388 px (1080 × 0.36 = 388.8, truncated).
                setTextColor(if (isWaiting) Color.WHITE else getPrimaryTextColor())
                // El chip no pasa del 36 % del ancho de pantalla.
                setMaxWidth(
                    (context.resources.displayMetrics.widthPixels * 0.36f).toInt(),
                )
                // The spoken label lowercases the badge, so a badge of EN CAMINO is read as
                // Estado: en camino.
                contentDescription = "Estado: ${stateBadge.lowercase()}"
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { marginStart = dpToPx(8) },
        )
    }

    // ── Route card ──────────────────────────────────────────────────────────
    /**
     * Builds the route card.
     *
     * Layout structure:
     *   [header block — title, labels, notes, bill link]   (only with [clock])
     *   [time rows]
     *   ── RECORRIDO ──
     *   [Marker] [Address]        [Ir nav]
     *   [button texts]
     *   [primary button]                                   (only with [primary])
     *   [avatar] [info]           [call button]
     *
     * Returns the card and the stops container.
     */
    fun buildRouteCard(
        clock: ClockSource?,
        timeRow: List<String>,
        queue: ArrayList<QueueHandle>,
        buttons: List<String>,
        primary: Pair<CharSequence, () -> Unit>?,
        header: RequestBuilder,
    ): CardViews {
        // Header fields are read through casts: subtitle, source and destination must hold
        // Strings, items a List and action a nullable function, or the cast throws while the card
        // is built.
        val subtitle = header.subtitle as String

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(20), dpToPx(2), dpToPx(20), dpToPx(10))
        }

        // Rich header content: title, labels, notes and optional bill link.
        if (clock != null) {
            // Clock fields are cast the same way; footnote, note, label and subLabel must be
            // non-null Strings because isBlank is called on each of them.
            val footnote = clock.footnote as String
            val note = clock.note as String

            val contentBlock = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                background = GradientDrawable().apply {
                    cornerRadius = dpToPx(14).toFloat()
                    setColor(context.getColor(R.color.token_mc_fill))
                }
                setPadding(dpToPx(14), dpToPx(11), dpToPx(14), dpToPx(11))
            }

            val label = clock.label as String
            // A non-null onOpenBill makes both the title and the bill link clickable; null leaves
            // the title plain and omits the link.
            val onOpenBill = clock.onOpenBill as (() -> Unit)?
            val title = clock.title as CharSequence
            // True when label or subLabel has non-blank text; only then is a label block built.
            val hasTitleValues = !(label.isBlank() && (clock.subLabel as String).isBlank())
            // Example: a 1080 px screen at density 2.625 gives 1080 − 84 − 74 = 922 px, so the
            // title may measure up to 507 px for the two-column layout.
            val effectiveTitleBudget = context.resources.displayMetrics.widthPixels -
                    dpToPx(32) -
                    dpToPx(28)
            // The labels go beside the title only when the title takes at most 55 % of the width.
            val twoColumnTitle =
                createTextView(
                    title,
                    26f,
                    getPrimaryTextColor(),
                    bold = true,
                ).paint.measureText(title.toString()) <= effectiveTitleBudget * 0.55f

            // The view measured above is thrown away; it only supplies a Paint with the same 26 sp
            // bold settings as the real title.
            val titleRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // A blank title measures 0 and so counts as two-column, letting the label block alone
            // fill the row.
            if (!title.isBlank()) {
                val nameView = createTextView(
                    title,
                    26f,
                    getPrimaryTextColor(),
                    bold = true,
                ).apply {
                    onOpenBill?.let { setOnClickListener { it() } }
                }
                // With two columns the title wraps its content and the label block takes the rest
                // by weight; otherwise the title takes the whole row and the labels move beneath
                // it.
                titleRow.addView(
                    nameView,
                    LinearLayout.LayoutParams(
                        if (twoColumnTitle) ViewGroup.LayoutParams.WRAP_CONTENT else 0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        if (twoColumnTitle) 0f else 1f,
                    ),
                )
            }

            // This condition and the one below are mutually exclusive, so the label block is added
            // at most once.
            if (hasTitleValues && twoColumnTitle) {
                titleRow.addView(
                    createLabelBlock(clock, trailing = true),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        .apply { marginStart = dpToPx(10) },
                )
            }

            contentBlock.addView(
                titleRow,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )

            if (hasTitleValues && !twoColumnTitle) {
                contentBlock.addView(
                    createLabelBlock(clock, trailing = false).apply {
                        setPadding(0, dpToPx(4), 0, 0)
                    },
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ),
                )
            }

            // The note comes before the footnote; each appears only when non-blank, 2 dp below the
            // line above it.
            if (!note.isBlank()) {
                contentBlock.addView(createTextView(note, 13f, getSecondaryTextColor(), bold = false).apply {
                    setPadding(0, dpToPx(2), 0, 0)
                })
            }
            if (!footnote.isBlank()) {
                contentBlock.addView(createTextView(footnote, 12f, getSecondaryTextColor(), bold = false).apply {
                    setPadding(0, dpToPx(2), 0, 0)
                })
            }
            // The link gets a 32 dp minimum height so the short line is easier to tap, and it
            // calls the same onOpenBill as the title.
            if (onOpenBill != null) {
                contentBlock.addView(createTextView("Ver la cuenta ›", 13f, context.getColor(R.color.token_accent), bold = true).apply {
                    setPadding(0, dpToPx(6), dpToPx(8), dpToPx(4))
                    minHeight = dpToPx(32)
                    gravity = Gravity.CENTER_VERTICAL
                    setOnClickListener { onOpenBill() }
                })
            }

            container.addView(
                contentBlock,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }

        // ── Time rows ──
        timeRow.filterNot { it.isBlank() }.forEach { time ->
            container.addView(
                createTextView(time, 13f, getSecondaryTextColor(), bold = false).apply {
                    // Blank entries were dropped before this point, so an empty or all-blank list
                    // adds nothing.
                    setPadding(0, dpToPx(6), 0, 0)
                },
            )
        }

        // ── Stops + navigation ──
        val stopsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // stopsContainer goes in empty, above the RECORRIDO header, and is returned in CardViews;
        // the stop rows below are added to container itself, not to it.
        container.addView(stopsContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // "RECORRIDO" section header
        container.addView(
            createTextView("RECORRIDO", 12f, getSecondaryTextColor(), bold = true).apply {
                letterSpacing = 0.05f
                setPadding(0, dpToPx(12), 0, dpToPx(2))
                if (Build.VERSION.SDK_INT >= 28) ApiCompat.setHeading(this)
            },
        )

        // Each queue entry becomes one row; its index sets isFirst and isLast, and a single entry
        // is both.
        queue.forEachIndexed { rowIndex, point ->
            val isFirst = rowIndex == 0
            val isLast = rowIndex == queue.lastIndex

            // fila supplies the stop's text fields; callback, read further down, is the optional
            // navigation action.
            val stop = point.fila

            // Row: [Marker]  [Address]  [Navigate icon]
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }

            // Address text block
            val address = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(0, dpToPx(7), 0, dpToPx(7))
            }
            val etiqueta = stop.etiqueta
            val referencia = stop.referencia
            // pin is shown as a detail line only when the address is unresolved.
            val detalle = stop.pin
            val principal = stop.principal
            val typeLabel = createTextView(etiqueta, 12f, getSecondaryTextColor(), bold = true)
            address.addView(typeLabel)
            // Sin dirección resuelta se muestra el aviso y, debajo, el detalle.
            val unresolvedAddress =
                principal == "Ver punto en el mapa" || principal == "Direcci\u00f3n no disponible"
            // The placeholder texts are matched exactly, so any other wording counts as resolved.
            // The unresolved check wins over secundaria: 15 sp bold secondary, then 14 sp regular
            // for secondary stops, else 16 sp bold primary.
            val addressText =
                if (unresolvedAddress) {
                    createTextView(
                        principal,
                        15f,
                        getSecondaryTextColor(),
                        bold = true,
                    )
                } else if (stop.secundaria) {
                    createTextView(
                        principal,
                        14f,
                        getPrimaryTextColor(),
                        bold = false,
                    )
                } else {
                    createTextView(
                        principal,
                        16f,
                        getPrimaryTextColor(),
                        bold = true,
                    )
                }
            address.addView(addressText)
            if (unresolvedAddress) {
                if (!detalle.isBlank()) {
                    address.addView(
                        createTextView(
                            detalle,
                            14f,
                            getPrimaryTextColor(),
                            bold = false,
                        ),
                    )
                }
            }
            // The reference line is always last in the stack, under the address or its detail.
            if (!referencia.isBlank()) {
                address.addView(createTextView(referencia, 12f, getSecondaryTextColor(), bold = false))
            }

            // 1. Marcador de la parada: tipo según la etiqueta; las paradas
            // numeradas llevan el número que sigue a "Parada ".
            val (markerType, markerNumber) = when {
                // Recogida and Destino match by prefix; anything else is a PARADA. Parada 3 gives
                // 3, while Parada alone or Origen lacks the delimiter, so substringAfter returns
                // the whole string, toIntOrNull yields null and the number falls back to 0.
                etiqueta.startsWith("Recogida") -> Pair(StopType.RECOGIDA, 0)
                etiqueta.startsWith("Destino") -> Pair(StopType.DESTINO, 0)
                else -> {
                    val step = etiqueta.substringAfter("Parada ")
                        .trim().toIntOrNull()
                    Pair(StopType.PARADA, step ?: 0)
                }
            }
            // The two booleans tell MarkerView whether a stop comes before and after this one; a
            // lone stop passes false for both.
            val markerView = MarkerView(context, markerType, markerNumber, !isFirst, !isLast, SwitchAction(3, address, typeLabel))
            // A fixed 28 dp width with MATCH_PARENT height lets the marker span the full height of
            // the address stack.
            row.addView(markerView, LinearLayout.LayoutParams(dpToPx(28), ViewGroup.LayoutParams.MATCH_PARENT).apply { marginEnd = dpToPx(8) })

            // 2. Address stack — fills remaining width
            row.addView(address, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

            // 3. Navigate button — only when the row carries an action callback
            val navAction = point.callback
            // Rows without a callback get no button, so their address block runs to the row's end.
            if (navAction != null) {
                val navButton = FrameLayout(context).apply {
                    background = DriverHelpers.buildRipple(context, context.getColor(R.color.token_bd_fill))
                    isClickable = true; isFocusable = true
                    // For the label Recogida this reads Navegar a recogida followed by the
                    // address.
                    contentDescription = "Navegar a ${etiqueta.lowercase()}: $principal"
                    val arrow = ImageView(context).apply {
                        setImageResource(R.drawable.ic_navigate_arrow)
                        imageTintList = ColorStateList.valueOf(getPrimaryTextColor())
                        // The arrow is hidden from accessibility so only the frame's description
                        // is spoken.
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                    addView(
                        arrow,
                        FrameLayout.LayoutParams(dpToPx(20), dpToPx(20), Gravity.CENTER),
                    )
                    setOnClickListener { navAction() }
                }
                // A 44 dp square touch target, centered vertically against the address stack.
                row.addView(navButton, LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    marginStart = dpToPx(8)
                })
            }

            container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // These strings are shown as plain secondary text lines, not as clickable buttons; blank
        // ones are skipped.
        buttons.filterNot { it.isBlank() }.forEach { action ->
            container.addView(
                createTextView(action, 13f, getSecondaryTextColor(), bold = false).apply {
                    setPadding(0, dpToPx(4), 0, dpToPx(2))
                },
            )
        }

        // ── Primary button ──
        if (primary != null) {
            // The pair's first value is the label and the second runs on click.
            val (buttonLabel, buttonCallback) = primary
            container.addView(Button(context).apply {
                text = buttonLabel; isAllCaps = false; textSize = 15f
                // TextView minHeight and View minimumHeight are separate limits, and both are set
                // to 48 dp.
                minHeight = dpToPx(48); minimumHeight = dpToPx(48)
                setTextColor(getPrimaryTextColor())
                setBackgroundResource(R.drawable.bg_trip_button_chip)
                setOnClickListener { buttonCallback() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(6) })
        }

        // ── Bottom row: avatar + info + call button ──
        val bottomRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Same radius and fill as the clock content block above.
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(14).toFloat()
                setColor(context.getColor(R.color.token_mc_fill))
            }
            setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10))
        }

        // Avatar — upper-cased first letter of the header source, or "·"
        val initial = (header.source as String).trim().firstOrNull()?.uppercaseChar()?.toString() ?: "·"

        // Example: a source of "  maría " trims to maría and shows M; a blank or empty source has
        // no first character, so the dot is shown.
        val avatarView = TextView(context).apply {
            text = initial; textSize = 16f; setTypeface(typeface, Typeface.BOLD)
            setTextColor(getPrimaryTextColor()); gravity = Gravity.CENTER
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(context.getColor(R.color.token_mc_avatar_fill)) }
            // Hidden from accessibility because it only repeats the first letter of header.source.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        bottomRow.addView(avatarView, LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)).apply {
            marginEnd = dpToPx(10)
        })

        // Destination info + highlights
        val infoBlock = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // destination is always added, even when blank; the subtitle and each non-blank item
        // follow in secondary color.
        infoBlock.addView(createTextView(header.destination as String, 15f, getPrimaryTextColor(), bold = true))
        if (!subtitle.isBlank()) {
            infoBlock.addView(createTextView(subtitle, 13f, getSecondaryTextColor(), bold = false))
        }
        (header.items as List<String>).filterNot { it.isBlank() }.forEach { highlight ->
            infoBlock.addView(createTextView(highlight, 13f, getSecondaryTextColor(), bold = false))
        }
        // Weight 1 fills the space between the avatar and the call button, or up to the row's end
        // when there is no call button.
        bottomRow.addView(infoBlock, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        // Call button — only when the header carries a call action.
        val contactHandler = header.action as (() -> Unit)?
        if (contactHandler != null) {
            // A 48 dp square with a green ripple and a white phone icon, added only for a non-null
            // action.
            val callButton = FrameLayout(context).apply {
                background = DriverHelpers.buildRipple(context, context.getColor(R.color.token_green_400))
                isClickable = true; isFocusable = true
                // The frame carries the spoken label because the icon inside is excluded from
                // accessibility.
                contentDescription = "Llamar al pasajero"
                val phoneIcon = ImageView(context).apply {
                    setImageResource(R.drawable.sfs_phone); imageTintList = ColorStateList.valueOf(Color.WHITE)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                addView(
                    phoneIcon,
                    FrameLayout.LayoutParams(dpToPx(22), dpToPx(22), Gravity.CENTER),
                )
                setOnClickListener { contactHandler() }
            }
            bottomRow.addView(callButton, LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)).apply { marginStart = dpToPx(8) })
        }
        // The 10 dp top margin separates the contact row from whatever was added last: a stop row,
        // a text line or the primary button.
        container.addView(bottomRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(10) })

        // The caller gets the outer card and the still-empty stopsContainer.
        return CardViews(container, stopsContainer)
    }

    // ── Label block builder ─────────────────────────────────────────────────

    /**
     * Builds the label / sub-label block of the header. Text is aligned to
     * the end when [trailing], to the start otherwise.
     */
    fun createLabelBlock(source: ClockSource, trailing: Boolean): LinearLayout =
        LinearLayout(context).apply {
            // In vertical orientation addView gives children match-parent width, so this layout
            // gravity alone does not move them sideways; each TextView's own gravity aligns its
            // text.
            orientation = LinearLayout.VERTICAL
            gravity = if (trailing) Gravity.END else Gravity.START
            val alignment = if (trailing) Gravity.END else Gravity.START
            val mainLabel = source.label as String
            val subLabel = source.subLabel as String

            // If both label and subLabel are blank the block stays empty; buildRouteCard only adds
            // it when at least one has text.
            if (!mainLabel.isBlank()) {
                addView(
                    createTextView(
                        source.label as String,
                        14f,
                        getPrimaryTextColor(),
                        bold = true,
                    ).apply {
                        gravity = alignment
                    },
                )
            }
            // The sub-label sits under the main label in smaller secondary text, with the same
            // alignment.
            if (!subLabel.isBlank()) {
                addView(
                    createTextView(subLabel, 12f, getSecondaryTextColor(), bold = false).apply {
                        this.gravity = alignment
                    },
                )
            }
        }
}
