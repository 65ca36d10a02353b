/*
 * Builds the trip status card that floats over the map and keeps it in step with the current
 * screen state. The card is a vertical layout and the only child of a scroll view. Top to bottom
 * it holds a drag handle, a chat notice row, the status and detail texts, a banner for the next
 * ride, a navigate button, a waiting panel with retry and cancel buttons, and the pickup button.
 * `bind` refreshes every row from a `TripState`. It also borrows the activity's current action
 * button from its own row, appends it to the card and adds the scroll view to `mapSheet`.
 * `detachButton` undoes that, using the parent, index and params saved during the borrow. Both
 * methods share the `attached*` fields, and `detachButton` does nothing until `bind` has attached
 * a button.
 */
package app.driver2

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.melsalix.chofer.FichaSobreMapa
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import com.melsalix.chofer.ServicioChofer

/**
 * `bindings` is only handed to swipe-to-dismiss on the handle and status column. `chatAction` is
 * only wired to the chat row's click, so neither is kept beyond construction.
 */
internal class TripStatusCard(
    @JvmField val activity: MainActivity,
    private val mapSheet: FichaSobreMapa,
    private val bindings: MainActivityAction,
    chatAction: MainActivityAction,
) {
    /**
     * The borrowed action button is appended after every child added in `init`, so it always sits
     * at the bottom of this layout.
     */
    /** What "Más opciones" opens; whoever shows the card sets it before the card is on screen. */
    lateinit var callback: () -> Unit

    private val card: LinearLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        background = activity.getDrawable(R.drawable.bg_panel)
        setPadding(dp(14), 0, dp(14), dp(6))
    }
    private val statusText = TextView(activity).apply {
        setTextColor(activity.getColor(R.color.texto))
        typeface = Typeface.DEFAULT_BOLD
        textSize = 20f
    }
    private val detailText = TextView(activity).apply {
        setTextColor(activity.getColor(R.color.texto))
        textSize = 16f
        setPadding(0, dp(2), 0, 0)
    }
    /**
     * Stays hidden until `bind` finds a next ride in `p.proximoViaje`. `bind` hides it again when
     * there is none.
     */
    private val pendingBanner = LinearLayout(activity).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(10), dp(8), dp(12), dp(8))
        background = GradientDrawable().apply {
            cornerRadius = dp(14).toFloat()
            setColor(-15324866)
            setStroke(dp(1), activity.getColor(R.color.estado_ocupado))
        }
        visibility = View.GONE
    }
    private val laterText = TextView(activity).apply {
        setTextColor(-1)
        textSize = 14f
        typeface = Typeface.DEFAULT_BOLD
    }
    private val subtitleText = TextView(activity).apply {
        setTextColor(-2694934)
        textSize = 12f
    }
    /**
     * Its size, colours, padding and visibility are all rewritten on each `bind`, so the styling
     * from `createButton` only lasts until the first bind.
     */
    private val navigateButton = createButton("Navegar", ConfirmPickupAction(this, 0))
    /**
     * Shown only while `RideHelpers.isAvailableSlot` returns true. The polite live region makes
     * accessibility services announce changes to `timerText` without interrupting.
     */
    private val actionsLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(12), dp(10), dp(12), dp(10))
        background = GradientDrawable().apply {
            cornerRadius = dp(14).toFloat()
            setColor(-2858)
            setStroke(dp(1), -2055936)
        }
        accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        visibility = View.GONE
    }
    private val timerText = TextView(activity).apply {
        setTextColor(-12965376)
        textSize = 14f
    }
    /**
     * Public so other code can reach it. `bind` disables it and drops it to half alpha while
     * `p.llegueEsperando` is true.
     */
    val retryButton = createButton("Reintentar", MainThreadTask(0)).apply {
        setSingleLine(true)
        contentDescription = "Reintentar «Llegué» con mi ubicación actual"
    }
    val pickupButton = createButton("Ya recogí al pasajero", ConfirmPickupAction(this, 2))
    /**
     * Hidden until `showChatNotice` receives a non-null name. Its 48dp minimum height and
     * focusability let the whole row act as one touch target that fires `chatAction`.
     */
    private val chatRow = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = GradientDrawable().apply {
            cornerRadius = dp(14).toFloat()
            setColor(activity.getColor(R.color.fondo_seco))
        }
        setPadding(dp(12), dp(8), dp(12), dp(8))
        minimumHeight = dp(48)
        visibility = View.GONE
        isClickable = true
        isFocusable = true
        accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        setOnClickListener(ClickDispatcher(3, chatAction))
    }
    private val chatText = TextView(activity).apply {
        textSize = 15f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(activity.getColor(R.color.texto))
    }
    /**
     * The same listener type is installed on the scroll view and on the card, differing only in
     * the last argument, so a layout change of either the viewport or the content reaches this
     * card.
     */
    private val scrollView = ScrollView(activity).apply {
        addView(card)
        addOnLayoutChangeListener(
            LayoutScrollListener(
                this@apply,
                this@TripStatusCard, 0
            )
        )
        card.addOnLayoutChangeListener(
            LayoutScrollListener(
                this@apply,
                this@TripStatusCard, 1
            )
        )
    }
    /**
     * Holds the key `"<action id>|<banner first line>"` from the previous bind. It starts null, so
     * the first bind with a trip always posts the deferred runner.
     */
    private var lastState: String? = null
    /**
     * Non-null exactly while a button borrowed from its own row sits inside the card. The private
     * setter keeps `bind` and `detachButton` as the only writers.
     */
    var attachedButton: Button? = null
        private set
    /**
     * Parent, params and index are recorded before removal so `detachButton` can put the button
     * back in the same slot. They are not cleared on detach, only overwritten by the next borrow.
     */
    private var attachedParent: LinearLayout? = null
    private var attachedParams: LinearLayout.LayoutParams? = null
    private var attachedIndex = 0

    /**
     * Children are appended in display order, so reordering these `addView` calls reorders the
     * card.
     */
    init {
            // Drag handle at the top of the card
            val handle = FrameLayout(activity).apply {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                setPadding(0, dp(8), 0, dp(6))
                addView(
                    View(activity).apply {
                        background = GradientDrawable().apply {
                            cornerRadius = dp(2).toFloat()
                            setColor(activity.getColor(R.color.texto_seco))
                        }
                    },
                    FrameLayout.LayoutParams(dp(36), dp(4), Gravity.CENTER_HORIZONTAL)
                )
            }
            card.addView(
                handle,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            chatRow.addView(
                View(activity).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(-13648015)
                    }
                },
                LinearLayout.LayoutParams(dp(10), dp(10)).apply {
                    marginEnd = dp(10)
                })
            chatRow.addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(chatText)
                addView(TextView(activity).apply {
                    setText("Toca para responder")
                    textSize = 13f
                    setTextColor(activity.getColor(R.color.texto_muted))
                })
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            chatRow.addView(TextView(activity).apply {
                setText("›")
                textSize = 22f
                setTextColor(activity.getColor(R.color.texto))
            })
            card.addView(
                chatRow,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = dp(8)
                })
            val statusColumn = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(statusText)
                addView(detailText)
            }
            card.addView(LinearLayout(activity).apply { gravity = Gravity.CENTER_VERTICAL }
                .apply {
                    addView(statusColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    addView(
                        buildMoreActionsButton(),
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            marginStart = dp(8)
                        })
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Only the handle and status column get the swipe gesture. The buttons keep their
            // normal clicks.
            DriverUtils.installSwipeToDismiss(handle, bindings)
            DriverUtils.installSwipeToDismiss(statusColumn, bindings)
            // The cast needs the returned badge to already carry `LinearLayout.LayoutParams`. With
            // null or other params it throws during construction.
            pendingBanner.addView(DriverUtils.makeIconBadgeDefault(activity, DriverUtils.iconForKind("de_camino"), 16).apply {
                (layoutParams as LinearLayout.LayoutParams).marginEnd = dp(10)
            })
            pendingBanner.addView(
                LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(laterText)
                    addView(subtitleText)
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            )
            card.addView(pendingBanner, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(8)
            })
            card.addView(
                navigateButton,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply
                {
                    topMargin = dp(6)
                    bottomMargin = dp(2)
                })
            actionsLayout.addView(timerText)
            actionsLayout.addView(LinearLayout(activity).apply {
                addView(retryButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(
                    cancelButton(),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(8) })
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) })
            card.addView(
                actionsLayout,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply
                {
                    topMargin = dp(6)
                })
            card.addView(
                pickupButton,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(6)
                })
        }

    /**
     * Does nothing when `p.viaje` is null, leaving the views as the previous bind left them. The
     * borrowed button and the scroll view's presence in `mapSheet` are unchanged in that case.
     */
    fun bind(p: TripState, inZone: Boolean) {
        val mapa = p.viaje
        if (mapa != null) {
            val _id = RideHelpers.markerIcon(p, mapa)
            // True only for the `btnLlegue` action while `inZone` is false. It switches the
            // navigate button to its large style below.
            val gpsSignalLow = _id == R.id.btnLlegue && !inZone
            statusText.text = RideHelpers.arrivalStatusText(
                _id,
                inZone,
                mapa.passengerName,
                mapa.isCargo || mapa.isShipment
            )
            // Stops done are stored as "<tripId>:<count>"
            val paradas = activity.getSharedPreferences("chofer", 0).getString("paradas_hechas", null)
            // Worked cases: stored `"abc:3"` with trip `"abc"` gives 3. `"xyz:3"` gives 0 because
            // the trip differs. `":3"` gives 0 because the separator must be past index 0.
            // `"abc:-1"` and `"abc:x"` give 0.
            var paradasHechas = 0
            if (paradas != null) {
                val separator = paradas.indexOf(':')
                if (separator > 0 && paradas.substring(0, separator) == mapa.tripId) {
                    paradasHechas = paradas.substring(separator + 1).toIntOrNull()?.takeIf { it >= 0 } ?: 0
                }
            }
            detailText.text = DriverUtils.tripDetailText(mapa, paradasHechas)
            navigateButton.apply {
                // Large style is 21sp bold text, a 76dp minimum height and 20dp vertical padding.
                // Otherwise the button gets 14sp, 48dp and 10dp, with 14dp horizontal padding
                // either way.
                textSize = if (gpsSignalLow) 21f else 14f
                typeface = if (gpsSignalLow) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                setBackgroundResource(if (gpsSignalLow) R.drawable.bg_boton_llegue else R.drawable.bg_boton_secundario)
                setTextColor(if (gpsSignalLow) -15066598 else activity.getColor(R.color.texto))
                minHeight = dp(if (gpsSignalLow) 76 else 48)
                val _value = dp(14)
                val _value2 = dp(if (gpsSignalLow) 20 else 10)
                setPadding(_value, _value2, _value, _value2)
            }
            val _ride = p.proximoViaje
            // A pair of the banner's first line and its subtitle, or null when there is no next
            // ride. A null pair both hides the banner and feeds "null" into the state key.
            val behindClosedDoors = _ride?.let {
                "Después: ${DriverUtils.pickupAddress(it).text}" to
                    "Viaje de camino aceptado · ${it.price} CUP"
            }
            pendingBanner.visibility = if (behindClosedDoors != null) View.VISIBLE else View.GONE
            if (behindClosedDoors != null) {
                // The width check divides by the font scale, floored at 0.5. For example, 360dp at
                // scale 1.3 gives about 277, which is under 300, so one ellipsized line is shown
                // and the subtitle is hidden. At scale 1.0 it gives 360 and the full two-line form
                // is used.
                val f = maxOf(0.5f, activity.resources.configuration.fontScale)
                val hayEspacioSuficiente = activity.resources.configuration.screenWidthDp / f >= 300f
                laterText.apply {
                    text = if (hayEspacioSuficiente) behindClosedDoors.first
                    else p.proximoViaje?.let { "Después · ${it.price} CUP · ${DriverUtils.pickupAddress(it).text}" }
                    maxLines = if (hayEspacioSuficiente) Int.MAX_VALUE else 1
                    ellipsize = if (hayEspacioSuficiente) null else TextUtils.TruncateAt.END
                }
                subtitleText.apply {
                    text = behindClosedDoors.second
                    visibility = if (hayEspacioSuficiente) View.VISIBLE else View.GONE
                }
            }
            val estadoActual = "$_id|${behindClosedDoors?.first}"
            // The post runs only when the action id or the banner line changes, so repeated binds
            // with the same state do not queue repeated work on the scroll view.
            if (estadoActual != lastState) {
                lastState = estadoActual
                scrollView.post(DeferredRunner(this, 1))
            }
            // Before pickup the origin coordinates decide whether navigation is offered. After
            // pickup the destination coordinates decide it.
            val hayMapa = if (mapa.picked) mapa.destinationLat != null
            else mapa.originLat != null
            navigateButton.visibility = if (hayMapa) View.VISIBLE else View.GONE
            val timestamp = p.llegueNo
            // The `!!` below requires `isAvailableSlot` to return true only when `p.llegueNo` is
            // non-null. Otherwise it throws.
            val availableSlot = RideHelpers.isAvailableSlot(
                    timestamp,
                    mapa.tripId,
                    mapa.picked,
                    mapa.arrivedTs)
            if (availableSlot) {
                // When there is no service instance, both location values are passed as null.
                val snapshot = ServicioChofer.instance?.locationSnapshot()
                timerText.text = RideHelpers.arrivalWaitText(
                    timestamp!!,
                    snapshot?.first,
                    snapshot?.second,
                    p.llegueEsperando,
                    p.llegueReintento)
                retryButton.apply {
                    isEnabled = !p.llegueEsperando
                    alpha = if (isEnabled) 1f else 0.5f
                }
            }
            actionsLayout.visibility = if (availableSlot) View.VISIBLE else View.GONE
            pickupButton.apply {
                visibility = if (_id == R.id.btnRecogio) View.VISIBLE else View.GONE
                text = if (mapa.isCargo) "Ya recogí el pedido" else "Ya recogí al pasajero"
            }
            // Move the current action button from its own row into the card
            if (attachedButton?.id != _id) {
                // Returns the previously borrowed button and removes the scroll view first, so the
                // scroll view is added to `mapSheet` at most once. On the first bind
                // `attachedButton` is null, so the id test always passes.
                detachButton()
                // The id must resolve to a `Button` whose parent is a `LinearLayout`. Otherwise
                // this lookup or the cast below throws.
                val button = activity.findViewById<Button>(_id)
                val parent = button.parent as LinearLayout
                attachedParent = parent
                attachedParams = button.layoutParams as LinearLayout.LayoutParams
                // The index is read before `removeView`, while the button still occupies its slot.
                attachedIndex = parent.indexOfChild(button)
                parent.removeView(button)
                card.addView(
                    button,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                attachedButton = button
                mapSheet.addView(scrollView)
            }
        }
    }

    /**
     * Both TextView `minWidth` and View `minimumWidth` are set, since they are separate
     * constraints, and likewise for height. Together they keep the button at least 76 by 56 dp.
     */
    private fun buildMoreActionsButton(): Button =
        Button(activity).apply {
            text = "Más\nopciones"
            isAllCaps = false
            textSize = 12f
            typeface = Typeface.DEFAULT_BOLD
            contentDescription = "Más opciones"
            setTextColor(activity.getColor(R.color.texto))
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_moon, 0, 0)
            compoundDrawableTintList = ColorStateList.valueOf(
                activity.getColor(R.color.texto)
            )
            setBackgroundResource(R.drawable.bg_boton_secundario)
            minWidth = dp(76)
            minimumWidth = dp(76)
            minHeight = dp(56)
            minimumHeight = dp(56)
            setPadding(dp(8), dp(4), dp(8), dp(4))
            stateListAnimator = null
            setOnClickListener(ClickDispatcher(2, this@TripStatusCard))
        }

    /**
     * Reuses the shared button setup, then overrides the background and text colour and forces a
     * single line.
     */
    private fun cancelButton(): Button =
        createButton("Cancelar", ConfirmPickupAction(this, 1)).apply {
            setBackgroundResource(R.drawable.bg_boton_contacto)
            setTextColor(-25958)
            setSingleLine(true)
            contentDescription = "Cancelar el viaje"
        }

    /**
     * No-op when nothing is attached. Otherwise it puts the button back into its original parent
     * at the saved index with the saved params, and takes the card off the map sheet.
     */
    fun detachButton() {
        val activityPosition = attachedButton ?: return
        card.removeView(activityPosition)
        attachedParent?.addView(activityPosition, attachedIndex, attachedParams)
        mapSheet.removeView(scrollView)
        attachedButton = null
    }

    /**
     * Every button built here gets a 48dp minimum height, no all-caps, and the secondary
     * background. The click goes through `ActionClickListener` with the given action.
     */
    private fun createButton(label: String, action: () -> Any?): Button =
        Button(activity).apply {
            text = label
            isAllCaps = false
            minHeight = dp(48)
            setTextColor(activity.getColor(R.color.texto))
            setBackgroundResource(R.drawable.bg_boton_secundario)
            setOnClickListener(ActionClickListener(action, 5))
        }

    /**
     * A null argument hides the row. The text and content description are rewritten only when the
     * name differs from what is shown, while the tag is set on every call.
     */
    fun showChatNotice(nombreUid: String?) {
        val row = chatRow
        row.tag = "aviso_chat_viaje"
        row.visibility = if (nombreUid != null) View.VISIBLE else View.GONE
        if (nombreUid != null && chatText.text.toString() != nombreUid) {
            chatText.text = nombreUid
            row.contentDescription = "$nombreUid. Toca para responder"
        }
    }

    /**
     * `r.bottom` is relative to the card, which is the scroll content. For example, bottom 900
     * plus 18 padding is 918. With scrollY 200 and height 600 the visible bottom is 800, so the
     * view scrolls down 118. Offsets of 0 or less leave it alone.
     */
    fun scrollToButton() {
        val r = attachedButton ?: return
        val _offset =
            r.bottom + card.paddingBottom -
                (scrollView.scrollY + scrollView.height)
        if (_offset > 0) scrollView.scrollBy(0, _offset)
    }

    /**
     * Rounds to the nearest pixel. At density 2.625, 14dp is 36.75 plus 0.5, which truncates to
     * 37.
     */
    private fun dp(v: Int): Int = (v * activity.resources.displayMetrics.density + 0.5f).toInt()
}
