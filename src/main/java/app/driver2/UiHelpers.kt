/*
 * Builds styled Android views and dialogs in code, sizing them in dp through dp. Picker dialogs
 * are kept in dialogs so dismissDialogs can close them together. fetchWithTimeout turns a network
 * call into a value plus a RequestState, and createStatusRow renders that state as a status line.
 * createFullScreenDialog returns its dialog together with the scroll view and body, and
 * refreshScroll rebuilds that body.
 */
package app.driver2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.melsalix.chofer.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

object UiHelpers {

    /**
     * Filled by showPickerDialog and emptied by dismissDialogs.
     */
    val dialogs = ArrayList<Dialog>()

    @JvmStatic
    fun createButton(c: Context, t: String, primary: Boolean, action: () -> Any?): Button {
        return Button(c).apply {
            this.text = t
            isAllCaps = false
            textSize = 16f
            setTypeface(typeface, 1)
            setTextColor(if (primary) 0xFF111111.toInt() else c.getColor(R.color.td2))
            setBackgroundResource(if (primary) R.drawable.bg_cta else R.drawable.bg_outline_btn)
            // Both the View minimum and the TextView minimum height are set, so neither leaves the
            // button shorter than 48dp.
            minimumHeight = dp(c, 48)
            minHeight = dp(c, 48)
            setPadding(dp(c, 14), dp(c, 8), dp(c, 14), dp(c, 8))
            setOnClickListener {
                action()
            }
        }
    }

    /**
     * Dialogs that are already closed are skipped, but every entry is removed afterwards.
     */
    fun dismissDialogs() {
        dialogs.forEach {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialogs.clear()
    }

    @JvmStatic
    fun dp(c: Context, value: Int): Int {
        return (value * c.resources.displayMetrics.density).toInt()
    }

    @JvmStatic
    fun createStatusRow(c: Context, t0: Long?, red: RequestState, now: Long, onRetry: () -> Unit): LinearLayout {
        val (texto, color) = when {
            t0 == null && red == RequestState.PIDIENDO -> {
                "Pidiendo tus datos al despacho…" to c.getColor(R.color.amber)
            }
            t0 == null && red == RequestState.SERVIDOR -> {
                "El despacho no pudo contestar ahora · todavía no hay nada guardado en este teléfono" to c.getColor(R.color.td)
            }
            t0 == null -> {
                "Sin señal · todavía no hay nada guardado en este teléfono" to c.getColor(R.color.td)
            }
            red == RequestState.BIEN -> {
                val s = "Actualizado · ${minutesAgo(t0, now)}"
                s to c.getColor(R.color.amber)
            }
            red == RequestState.PIDIENDO -> {
                "Guardado ${minutesAgo(t0, now)} · actualizando…" to c.getColor(R.color.amber)
            }
            red == RequestState.SERVIDOR -> {
                val s = "El despacho no pudo contestar ahora · lo guardado ${minutesAgo(t0, now)}"
                s to c.getColor(R.color.td)
            }
            else -> {
                val s = "Sin señal · lo guardado ${minutesAgo(t0, now)}"
                s to c.getColor(R.color.td)
            }
        }
        val container = LinearLayout(c).apply {
            orientation = 1
            setPadding(0, 0, 0, dp(c, 10))
        }
        container.addView(createLabel(c, texto, 14f, color, 16))
        // Only FALLO and SERVIDOR offer Reintentar, whether or not anything is stored.
        if (red == RequestState.FALLO || red == RequestState.SERVIDOR) {
            val boton = createButton(c, "Reintentar", false, TaskDispatcher(5, onRetry))
            boton.layoutParams = LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(c, 6) }
            container.addView(boton)
        }
        return container
    }

    @JvmStatic
    fun showPickerDialog(c: Context, title: String, items: List<String>, onPick: (Int) -> Unit) {
        val idx = Ref.IntRef()
        idx.element = -1
        dialogs.removeAll { SwitchFunction(4).invoke(it) as Boolean }
        val dialog = SheetDialogBuilder(c, 0)
            .setTitle(title)
            .setItems(items.toTypedArray<CharSequence>(), DialogClickHandler2(9, idx))
            .setNegativeButton("Cancelar", null)
            .setOnDismissListener(DialogDismissHandler(4, onPick, idx))
            .show()
        dialogs.add(dialog)
    }

    @JvmStatic
    fun createCollapsibleHeader(c: Context, titulo: String, expanded: Boolean, action: () -> Unit): TextView {
        // The glyph reflects expanded only when the header is built; tapping just calls action.
        val prefijo = if (expanded) "▾  " else "▸  "
        return createTextView(c, prefijo + titulo, 16f, c.getColor(R.color.td2), true).apply {
            minHeight = dp(c, 48)
            gravity = 16
            val typedValue = TypedValue()
            // The theme's selectableItemBackground is resolved to a resource id to give the
            // platform's touch feedback.
            c.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
            setOnClickListener {
                action()
            }
        }
    }

    /**
     * scrollY is read before the body is cleared and rebuilt by a. It is then passed to a
     * ScrollRunnable queued with post, which runs on the UI thread after the current work.
     */
    fun refreshScroll(scroll: ScrollView, cuerpo: LinearLayout, a: () -> Unit) {
        val y = scroll.scrollY
        cuerpo.removeAllViews()
        a()
        scroll.post(ScrollRunnable(scroll, y, 1))
    }

    @JvmStatic
    fun createSelectorRow(c: Context, label: String, valor: String, items: List<String>, onPick: (Int) -> Unit): LinearLayout {
        val container = LinearLayout(c).apply {
            orientation = 1
            setPadding(0, dp(c, 6), 0, dp(c, 2))
        }
        container.addView(createLabel(c, label, 13f, c.getColor(R.color.amber), 16))
        val boton = createButton(c, valor + "  ▾", false, DeferredAction(c, label, items, onPick, 1)).apply {
            gravity = 8388627
            setTypeface(typeface, 0)
            layoutParams = LinearLayout.LayoutParams(-1, -2)
        }
        container.addView(boton)
        return container
    }

    @JvmStatic
    fun createDivider(c: Context): View {
        return View(c).apply {
            setBackgroundColor(c.getColor(R.color.rule))
            layoutParams = LinearLayout.LayoutParams(-1, dp(c, 1)).apply {
                topMargin = dp(c, 14)
                bottomMargin = dp(c, 6)
            }
        }
    }

    @JvmStatic
    fun createTextView(c: Context, t: CharSequence, size: Float, color: Int, bold: Boolean): TextView {
        return TextView(c).apply {
            text = t
            textSize = size
            setTextColor(color)
            if (bold) setTypeface(typeface, 1)
        }
    }

    @JvmStatic
    fun createLabel(ctx: Context, label: String, size: Float, color: Int, bottomDp: Int): TextView {
        // con el bit 8 se usa el color por defecto en lugar del recibido
        val color = if ((bottomDp and 8) != 0) ctx.getColor(R.color.td2) else color
        return createTextView(ctx, label, size, color, false)
    }

    /**
     * Builds but does not show the dialog. A header holds a back control, a badge when icon is not
     * 0, and the title, above a ScrollView that wraps cuerpo. Zero height with weight 1 makes the
     * scroll view fill the space under the header.
     */
    fun createFullScreenDialog(a: Activity, title: String, icon: Int): Triple<Dialog, ScrollView, LinearLayout> {
        val dialog = Dialog(a, R.style.FullScreenDialog)
        val root = LinearLayout(a).apply {
            orientation = 1
            setBackgroundColor(a.getColor(R.color.bg))
        }
        val header = LinearLayout(a).apply {
            orientation = 0
            gravity = 16
            setPadding(dp(a, 4), dp(a, 4), dp(a, 16), dp(a, 4))
        }
        val volver = TextView(a).apply {
            text = "‹"
            textSize = 30f
            setTextColor(a.getColor(R.color.td2))
            gravity = 17
            contentDescription = "Volver"
            val typedValue = TypedValue()
            a.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
            layoutParams = LinearLayout.LayoutParams(dp(a, 52), dp(a, 52))
            setOnClickListener(ClickDispatcher(9, dialog))
        }
        header.addView(volver)
        if (icon != 0) {
            val badge = DriverUtils.makeIconBadgeDefault(a, icon, 28).apply {
                (layoutParams as LinearLayout.LayoutParams).marginEnd = dp(a, 8)
            }
            header.addView(badge)
        }
        header.addView(createTextView(a, title, 22f, a.getColor(R.color.td2), true).apply {
            setPadding(dp(a, 4), 0, 0, 0)
        })
        root.addView(header)
        val cuerpo = LinearLayout(a).apply {
            orientation = 1
            setPadding(dp(a, 16), 0, dp(a, 16), dp(a, 24))
        }
        val scroll = ScrollView(a).apply {
            addView(cuerpo)
            layoutParams = LinearLayout.LayoutParams(-1, 0, 1.0f)
        }
        root.addView(scroll)
        dialog.setContentView(root)
        return Triple(dialog, scroll, cuerpo)
    }

    /**
     * Runs block with a 25-second limit. A timeout or a null result gives FALLO, an
     * HttpStatusException gives SERVIDOR, any other exception gives FALLO, and only a non-null
     * value gives BIEN.
     */
    suspend fun <T> fetchWithTimeout(block: suspend () -> T?): Pair<T?, RequestState> {
        return try {
            val cuenta = withTimeoutOrNull(25000L) { block() }
            if (cuenta != null) {
                cuenta to RequestState.BIEN
            } else {
                null to RequestState.FALLO
            }
        } catch (e: HttpStatusException) {
            null to RequestState.SERVIDOR
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null to RequestState.FALLO
        }
    }
}
