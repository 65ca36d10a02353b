/*
 * Runs the driver's private chat with dispatch: a sheet dialog shows the cached conversation of
 * the signed-in account, keeps a per-account draft in preferences, and sends, refreshes and marks
 * messages read through one request routine. Every server call goes through sendMessage, which
 * holds the shared mutex, checks the account before and after the request, caches non-send replies
 * per account and publishes them into state. sendDraft builds on it to deliver the stored draft
 * and announces the result through sentLog. The dialog's coroutines run on the main-thread scope,
 * collect state and sentLog to redraw messages, update the banner and clear the draft, and are
 * cancelled on dismiss or window detach. The collectors and the read check recheck currentAccount,
 * so anything arriving after an account change is ignored.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

object DispatchMessenger {
    // Set when the server answered the current request without "ok".
    @JvmField @Volatile var offline = false
    /**
     * Conversation shown for one account. It starts empty and inactive, refreshState reloads it
     * from the per-account cache, each successful non-send reply replaces it with an active view,
     * and a request that throws flips it to inactive.
     */
    @JvmField val state = MutableStateFlow(
        ConversationView("", 0, JSONObject(), false)
    )
    /**
     * Main dispatcher, so launched work and collectors touch views directly; the SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    @JvmField val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )
    /**
     * Serialises sendMessage calls. Mutex is not reentrant, so nothing inside the locked block may
     * call sendMessage again; sendDraft takes the lock twice in turn, once for the send and once
     * for the refresh.
     */
    @JvmField val mutex =
        Mutex()
    // The read check of the dispatch chat dialog now open, if any; cleared on dismiss.
    @Volatile private var openReadCheck: (() -> Unit)? = null
    /**
     * Conflated, so trySend in syncInbox never suspends and a burst of refresh requests collapses
     * into one pending signal.
     */
    @JvmField val refreshSignal =
        Channel<Unit>(
            Channel.CONFLATED
        )
    // "<account>|<mid>" of the last draft the server stored.
    @JvmField val sentLog =
        MutableStateFlow("")

    @JvmStatic
    fun openDialog(activity: Activity) {
        // Loads this account's cached conversation into state first, so the conversation captured
        // below belongs to the account being opened.
        refreshState(activity)
        val account =
            currentAccount(activity)
        // Signed out: no dialog is shown.
        if (account.isEmpty()) {
            return
        }
        val messages =
            LinearLayout(activity).apply {
                orientation =
                    LinearLayout.VERTICAL
                setPadding(24, 16, 24, 16)
            }
        val scroll = ScrollView(activity)
            .apply { addView(messages) }
        val banner =
            StatusTextView(activity)
        val content =
            LinearLayout(activity).apply {
                orientation =
                    LinearLayout.VERTICAL
                isFocusableInTouchMode =
                    true
                addView(
                    banner,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ),
                )
                // Height 0 with weight 1 gives the scroll view all remaining height, leaving the
                // banner and the composer added later at their natural size.
                addView(
                    scroll,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f,
                    ),
                )
            }
        // Drafts are stored per account as a JSON string holding texto and, once Send is pressed,
        // mid and ts; unreadable JSON falls back to an empty draft.
        val drafts =
            activity.getSharedPreferences(
                "buzon_despacho_borradores",
                Context.MODE_PRIVATE,
            )
        var draft =
            try {
                JSONObject(
                    drafts.getString(
                        account,
                        "{}",
                    ) ?: "{}"
                )
            } catch (_: Exception) {
                JSONObject()
            }
        val input =
            EditText(activity).apply {
                hint = "Mensaje a Despacho"
                imeOptions =
                    EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                    EditorInfo
                        .IME_FLAG_NO_FULLSCREEN
                setTextColor(
                    activity.getColor(
                        R.color.app_text
                    )
                )
                setHintTextColor(
                    activity.getColor(
                        R.color.app_secondary
                    )
                )
                // Limits the field's height to four lines; the length filter caps the text itself
                // at 2000 characters.
                maxLines = 4
                filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        2000,
                    )
                )
                setText(
                    draft.optString("texto")
                )
            }
        val sendFeedback =
            TextView(activity).apply {
                setTextColor(
                    activity.getColor(
                        R.color.app_secondary
                    )
                )
            }
        val sendButton =
            Button(activity).apply {
                text = "Enviar"
            }
        val composer =
            LinearLayout(activity).apply {
                orientation =
                    LinearLayout.VERTICAL
                addView(input)
                addView(sendButton)
            }
        content.addView(sendFeedback)
        content.addView(composer)
        // Keeps the typed text as a draft for this account.
        input.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit

                override fun afterTextChanged(
                    editable: Editable?
                ) {
                    // Only texto changes here, so a draft that was typed but never sent has no ts
                    // and sendDraft leaves it alone, while the mid and ts set by a pressed Send
                    // survive further typing. apply() writes asynchronously.
                    draft.put(
                        "texto",
                        editable?.toString().orEmpty(),
                    )
                    drafts
                        .edit()
                        .putString(
                            account,
                            draft.toString(),
                        )
                        .apply()
                }
            }
        )
        // The container takes focus ahead of the text field, so the field is not focused when the
        // sheet opens.
        content.requestFocus()
        val dialog: AlertDialog =
            SheetDialogBuilder(
                activity,
                0,
            )
                .setTitle("Despacho de RadioMovil")
                .setView(content)
                .setNegativeButton(
                    "Atrás",
                    null,
                ).show()
        // Each listed view scrolls itself into sight when it gains focus, while the window resizes
        // above the keyboard.
        dialog
            .configureLongFormDialog {
                listOf(
                    composer,
                    input,
                    sendFeedback,
                    sendButton,
                )
            }
        if (activity is MainActivity) {
            activity.dialogShowing =
                true
        }
        // Tapping the banner asks for a refresh and retries any pending draft, but only while this
        // dialog is still up.
        banner.setOnClickListener {
            if (
                dialog.isShowing
            ) {
                syncInbox(
                    activity
                )
            }
        }
        val bannerJob =
            scope.launch {
                // StateFlow hands over its current value at once, so the banner is set as soon as
                // the job starts; states of another account are skipped.
                state.collect { current ->
                    if (
                        current.account ==
                            account &&
                        currentAccount(
                            activity
                        ) ==
                            account
                    ) {
                        banner.isActivated =
                            current.active
                    }
                }
            }
        // Latest conversation this dialog rendered; the read check looks only at its active flag.
        var conversation =
            state.value
        // marking blocks a second read request while one is in flight; markedAt holds the highest
        // id confirmed read, so ids at or below it are never sent again.
        var marking =
            false
        var markedAt = 0L

        // Marks the newest message as read once it is fully visible.
        fun markReadIfVisible() {
            // No read marks while the view is inactive, the dialog is hidden or without window
            // focus, or the account has changed.
            if (
                marking ||
                !conversation.active ||
                !dialog.isShowing ||
                !scroll.hasWindowFocus() ||
                currentAccount(
                    activity
                ) != account
            ) {
                return
            }
            // Only the bottom row counts; the header and the empty-list placeholder carry no Long
            // tag, so they end the check here.
            val row =
                messages.getChildAt(
                    messages.childCount -
                        1
                )
                    ?: return
            val id =
                row.tag as? Long
                    ?: return
            if (id <= markedAt) {
                return
            }
            val visible =
                Rect()
            val location =
                IntArray(2)
            row.getLocationInWindow(
                location
            )
            // Fully visible means the visible bottom reaches the row's bottom within one pixel: a
            // row at window y 800 with height 120 needs visible.bottom of at least 919.
            if (
                row.getGlobalVisibleRect(
                    visible
                ) &&
                visible.bottom >=
                    row.height +
                        location[1] -
                        1
            ) {
                marking =
                    true
                // markedAt advances only when sendMessage returns a reply, so a failed leer
                // request is tried again on the next layout, scroll or focus change.
                scope.launch {
                    try {
                        if (
                            dialog.isShowing &&
                            sendMessage(
                                activity,
                                "leer",
                                id,
                                null,
                                account,
                            ) != null
                        ) {
                            markedAt =
                                id
                        }
                    } finally {
                        marking =
                            false
                    }
                }
            }
        }

        // Published so the static markReadIfVisible(activity) can run this dialog's check; the
        // dismiss listener clears it.
        openReadCheck = { markReadIfVisible() }
        val renderJob =
            scope.launch {
                // Rebuilds the list for each state of this account, then after layout scrolls to
                // the end and runs the read check on the new bottom row.
                state.collect { current ->
                    if (
                        !dialog.isShowing ||
                        current.account !=
                            account ||
                        currentAccount(
                            activity
                        ) !=
                            account
                    ) {
                        return@collect
                    }
                    conversation =
                        current
                    renderMessages(
                        messages,
                        activity,
                        conversation,
                    )
                    scroll.post {
                        scroll.fullScroll(
                            View.FOCUS_DOWN
                        )
                        markReadIfVisible()
                    }
                }
            }
        val sentJob =
            scope.launch {
                // Scrolls to the end when a draft of this account is stored. Because sentLog hands
                // its current value to new collectors, this also fires once on open if this
                // account sent before.
                sentLog.collect { sent ->
                    if (
                        dialog.isShowing &&
                        currentAccount(
                            activity
                        ) ==
                            account &&
                        sent.startsWith(
                            "$account|"
                        )
                    ) {
                        scroll.post {
                            scroll.fullScroll(
                                View.FOCUS_DOWN
                            )
                        }
                    }
                }
            }
        val draftJob =
            scope.launch {
                sentLog.collect { sent ->
                    if (
                        !dialog.isShowing ||
                        currentAccount(
                            activity
                        ) != account
                    ) {
                        return@collect
                    }
                    // Only the send of the draft held here clears the field, since the stored
                    // value must carry this draft's mid. Clearing the text triggers the
                    // TextWatcher, which saves the fresh draft with an empty texto.
                    if (
                        sent ==
                        "$account|${draft.optString("mid")}"
                    ) {
                        draft =
                            JSONObject()
                        input.text.clear()
                        sendFeedback.text =
                            "Mensaje enviado"
                        sendButton.isEnabled =
                            true
                    }
                }
            }
        // Cancels the collectors when the window goes away even without a dismiss callback;
        // cancelling again after the dismiss listener has run does nothing more.
        dialog
            .window
            ?.decorView
            ?.addOnAttachStateChangeListener(
                object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(
                        view: View
                    ) = Unit

                    override fun onViewDetachedFromWindow(
                        view: View
                    ) {
                        listOf(
                            bannerJob,
                            renderJob,
                            sentJob,
                            draftJob,
                        ).forEach {
                            it.cancel()
                        }
                        view
                            .removeOnAttachStateChangeListener(
                                this
                            )
                    }
                }
            )
        // Ends read checks and marks the dialog closed on MainActivity before stopping the
        // collectors.
        dialog.setOnDismissListener {
            openReadCheck = null
            if (
                activity
                    is
                    MainActivity
            ) {
                activity
                    .dialogShowing =
                    false
            }
            listOf(
                bannerJob,
                renderJob,
                sentJob,
                draftJob,
            ).forEach {
                it.cancel()
            }
        }
        // The read check runs after every layout, scroll and window focus change; its guards
        // return early when nothing new is visible.
        scroll.viewTreeObserver
            .addOnGlobalLayoutListener {
                markReadIfVisible()
            }
        scroll.setOnScrollChangeListener(
            View.OnScrollChangeListener
            { _, _, _, _, _ ->
                markReadIfVisible()
            }
        )
        scroll.viewTreeObserver
            .addOnWindowFocusChangeListener(
                {
                    markReadIfVisible()
                }
            )
        // Blank or whitespace-only text is ignored.
        sendButton.setOnClickListener {
            val text =
                input.text
                    .toString()
                    .trim()
            if (
                text.isEmpty()
            ) {
                return@setOnClickListener
            }
            // The random mid and the current time make this draft eligible for sendDraft; the mid
            // also links the later sentLog value back to this draft.
            draft =
                JSONObject()
                    .put(
                        "texto",
                        text,
                    )
                    .put(
                        "mid",
                        UUID.randomUUID().toString(),
                    )
                    .put(
                        "ts",
                        System.currentTimeMillis(),
                    )
            // commit() writes synchronously, because sendDraft reads the draft back from
            // preferences rather than from this object.
            drafts
                .edit()
                .putString(
                    account,
                    draft.toString(),
                )
                .commit()
            sendButton.isEnabled =
                false
            sendFeedback.text =
                "Enviando"
            // The button is re-enabled for any result. Every non-ENVIADO result, NADA included,
            // shows "No enviado", while the success text comes from draftJob through sentLog.
            scope.launch {
                val result =
                    sendDraft(
                        activity
                    )
                sendButton.isEnabled =
                    true
                if (
                    dialog.isShowing &&
                    result !=
                        SendState.ENVIADO
                ) {
                    sendFeedback.text =
                        "No enviado"
                }
            }
        }
        // Shows the cached conversation at once, then asks for a refresh with a pending-draft
        // retry and fetches the history; errors are swallowed by runCatching and by sendMessage's
        // own catch.
        renderMessages(
            messages,
            activity,
            conversation,
        )
        syncInbox(
            activity
        )
        scope.launch {
            runCatching {
                sendMessage(
                    activity
                )
            }
        }
    }
    /**
     * Rebuilds the list from scratch: a status header (private chat when active, offline
     * otherwise), a placeholder when mensajes is missing or empty, and one bubble per item whose
     * tag holds its id for the read check.
     */
    fun renderMessages(
        messages: LinearLayout,
        activity: Activity,
        state: ConversationView,
    ) {
        messages.removeAllViews()
        messages.addView(
            TextView(activity).apply {
                text =
                    if (
                        state.active
                    ) {
                        "Conversación privada"
                    } else {
                        "Sin conexión · Última información guardada"
                    }
                setTextColor(
                    activity.getColor(
                        R.color.app_secondary
                    )
                )
            }
        )
        val includedMessages =
            state.json.optJSONArray(
                "mensajes"
            )
        if (
            includedMessages ==
                null ||
            includedMessages.length() ==
                0
        ) {
            messages.addView(
                TextView(activity).apply {
                    text =
                        "No hay mensajes guardados"
                    setTextColor(
                        activity.getColor(
                            R.color.app_text
                        )
                    )
                }
            )
        }
        if (
            includedMessages ==
                null
        ) {
            return
        }
        // Each bubble shows sender, text, and ts as a short local date and time, so a missing ts
        // shows the epoch. Items on the destinatario side get a read-status line from visto.
        for (i in 0 until includedMessages.length()) {
            val item =
                includedMessages
                    .getJSONObject(i)
            messages.addView(
                TextView(activity).apply {
                    text =
                        buildString {
                            append(
                                item.optString(
                                    "de"
                                )
                            )
                            append(
                                "\n"
                            )
                            append(
                                item.optString(
                                    "texto"
                                )
                            )
                            append(
                                "\n"
                            )
                            append(
                                DateFormat
                                    .getDateTimeInstance(
                                        DateFormat
                                            .SHORT,
                                        DateFormat
                                            .SHORT,
                                    )
                                    .format(
                                        Date(
                                            item.optLong(
                                                "ts"
                                            ),
                                        )
                                    )
                            )
                            if (
                                item.optString(
                                    "lado"
                                ) ==
                                "destinatario"
                            ) {
                                append(
                                    "\n"
                                )
                                append(
                                    if (
                                        item.optBoolean(
                                            "visto"
                                        )
                                    ) {
                                        "Visto"
                                    } else {
                                        "Enviado · lectura no confirmada"
                                    }
                                )
                            }
                        }
                    textSize =
                        16f
                    setTextColor(
                        activity.getColor(
                            R.color.app_text
                        )
                    )
                    setBackgroundResource(
                        R.drawable
                            .message_bubble
                    )
                    setPadding(
                        24,
                        18,
                        24,
                        18,
                    )
                    // Stored as a Long so the read check's cast succeeds; a missing id gives 0,
                    // which never passes the markedAt check.
                    tag =
                        item.optLong(
                            "id"
                        )
                }
            )
        }
    }

    /** Runs the read check of the open dispatch chat dialog (it checks the account and focus itself). */
    @JvmStatic
    fun markReadIfVisible(activity: Activity) {
        // Does nothing when no dispatch chat dialog is open.
        openReadCheck?.invoke()
    }

    /**
     * The same check as the dialog's own markReadIfVisible, for listeners that hold its state in
     * refs: the marking flag, the last marked id and the current view.
     */
    @JvmStatic
    fun markReadIfVisible(
        activity: Activity,
        dialog: AlertDialog,
        messages: LinearLayout,
        scroll: ScrollView,
        marking: Ref.BooleanRef,
        markedAt: Ref.LongRef,
        conversation: Ref.ObjectRef<ConversationView>,
        account: String,
    ) {
        // Same guards as the dialog's check, with the flag, the last marked id and the view held
        // in refs so the caller sees every update.
        if (marking.element || !conversation.element.vigente || !dialog.isShowing || !scroll.hasWindowFocus() || currentAccount(activity) != account) {
            return
        }
        val row = messages.getChildAt(messages.childCount - 1) ?: return
        val id = row.tag as? Long ?: return
        if (id <= markedAt.element) {
            return
        }
        val visible = Rect()
        val location = IntArray(2)
        row.getLocationInWindow(location)
        if (row.getGlobalVisibleRect(visible) && visible.bottom >= row.height + location[1] - 1) {
            marking.element = true
            scope.launch {
                try {
                    if (dialog.isShowing && sendMessage(activity, "leer", id, null, account) != null) {
                        // Written through the ref, so the caller holding it sees the new highest
                        // read id.
                        markedAt.element = id
                    }
                } finally {
                    marking.element = false
                }
            }
        }
    }

    // Lets the dialog resize above the keyboard and brings each of the given views into sight
    // when it takes focus.
    private fun AlertDialog.configureLongFormDialog(views: () -> List<View>) {
        // ADJUST_RESIZE shrinks the dialog window above the keyboard instead of letting the
        // keyboard cover it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        for (view in views()) {
            view.setOnFocusChangeListener { focused, hasFocus ->
                if (hasFocus) {
                    // Posted to run after the current focus change; true asks for an immediate
                    // scroll rather than an animated one.
                    focused.post { focused.requestRectangleOnScreen(Rect(0, 0, focused.width, focused.height), true) }
                }
            }
        }
    }

    /** The screen just became active: the chat is fetched again ([refresh]). */
    @JvmStatic
    fun notifyActive(activity: MainActivity) = refresh(activity)

    /**
     * Fetches the history and runs syncInbox with the application context, so the launched work
     * holds no reference to the activity.
     */
    fun refresh(
        wrapper: ContextWrapper
    ) {
        val appContext =
            wrapper
                .applicationContext
        scope.launch {
            runCatching {
                sendMessage(
                    appContext
                )
            }
        }
        syncInbox(
            appContext
        )
    }

    @JvmStatic
    fun syncInbox(
        context: Context
    ) {
        val appContext =
            context
                .applicationContext
        // Raises the conflated refresh signal and retries any pending draft; both are
        // fire-and-forget, and runCatching drops any error.
        refreshSignal.trySend(
            Unit
        )
        scope.launch {
            runCatching {
                sendDraft(
                    appContext
                )
            }
        }
    }

    // Account key: the stored driver id behind a fixed prefix, or "" when signed out.
    @JvmStatic
    fun currentAccount(
        context: Context
    ): String {
        val preferences =
            context.getSharedPreferences(
                "chofer",
                Context.MODE_PRIVATE,
            )
        val userId =
            PrefsMigration.parseUserId(
                preferences
            )
        return userId
            ?.let {
                "https://radiomovil.example|$it"
            }
            ?: ""
    }

    /**
     * Same lenient read as in openDialog: a missing or unreadable draft becomes an empty object.
     */
    fun loadDraft(
        context: Context,
        account: String,
    ): JSONObject =
        try {
            JSONObject(
                context.getSharedPreferences(
                    "buzon_despacho_borradores",
                    Context.MODE_PRIVATE,
                ).getString(
                    account,
                    "{}",
                ) ?: "{}"
            )
        } catch (_: Exception) {
            JSONObject()
        }

    fun refreshState(
        context: Context
    ) {
        val account =
            currentAccount(
                context
            )
        // Reloads only when the signed-in account differs from the one in state, so a live view of
        // the same account is not replaced by its cached copy.
        if (
            state.value.account ==
            account
        ) {
            return
        }
        val json =
            try {
                JSONObject(
                    context.getSharedPreferences(
                        "buzon_despacho",
                        Context.MODE_PRIVATE,
                    ).getString(
                        account,
                        "{}",
                    ) ?: "{}"
                )
            } catch (_: Exception) {
                JSONObject()
            }
        // A cached conversation is published inactive until a live reply arrives; sinLeer comes
        // from the cache, or 0 when it is absent.
        state.value =
            ConversationView(
                account,
                json.optInt(
                    "sinLeer"
                ),
                json,
                false,
            )
    }

    /**
     * Reports the unread count only while state belongs to the signed-in account; otherwise 0.
     */
    @JvmStatic
    fun unreadCount(
        context: Context
    ): Int =
        if (
            state.value.account ==
            currentAccount(
                context
            )
        ) {
            state.value.sinLeer
        } else {
            0
        }

    /**
     * Runs one request under the mutex and returns the reply. It returns null when there is no
     * account, the expected account differs, no token is stored, the reply is rejected or anything
     * throws.
     */
    suspend fun sendMessage(
        context: Context,
        operation: String = "historia",
        beforeMessageId: Long? = null,
        messageDraft: JSONObject? = null,
        expectedAccount: String? = null,
    ): JSONObject? =
        mutex.withLock {
            try {
                // Makes state match the signed-in account before the request, so a later failure
                // marks the right conversation inactive.
                refreshState(
                    context
                )
                val account =
                    currentAccount(
                        context
                    )
                if (
                    account.isEmpty() ||
                    (
                        expectedAccount !=
                            null &&
                            expectedAccount !=
                                account
                    )
                ) {
                    return@withLock null
                }
                // Cleared for each request, and only a matching reply without ok sets it again, so
                // sendDraft reads the outcome of this call alone.
                offline =
                    false
                val token =
                    context
                        .getSharedPreferences(
                            "chofer",
                            Context.MODE_PRIVATE,
                        )
                        .getString(
                            "token",
                            null,
                        )
                        ?: return@withLock null
                // A fresh id per request, echoed back as lectura, lets a reply meant for another
                // request be told apart.
                val requestId =
                    UUID.randomUUID().toString()
                val body =
                    JSONObject()
                        .put(
                            "op",
                            operation,
                        )
                        .put(
                            "lectura",
                            requestId,
                        )
                if (
                    beforeMessageId !=
                        null
                ) {
                    body.put(
                        "hasta",
                        beforeMessageId,
                    )
                }
                if (
                    messageDraft !=
                        null
                ) {
                    // getString throws when the draft lacks texto or mid, and the catch below then
                    // returns null; ts is sent only when positive.
                    body
                        .put(
                            "texto",
                            messageDraft.getString(
                                "texto"
                            ),
                        )
                        .put(
                            "mid",
                            messageDraft.getString(
                                "mid"
                            ),
                        )
                    if (
                        messageDraft.optLong(
                            "ts",
                            0L,
                        ) > 0L
                    ) {
                        body.put(
                            "ts",
                            messageDraft.getLong(
                                "ts"
                            ),
                        )
                    }
                }
                // The fetch runs on the IO dispatcher, and the result comes back on the main
                // dispatcher before state is touched.
                val view =
                    withContext(
                        Dispatchers.IO
                    ) {
                        (DispatchChatFetcher(
                            token,
                            body,
                            null,
                        ) as suspend CoroutineScope.() -> JSONObject).invoke(this)
                    }
                // Example: for request id R, a reply with lectura R and ok false sets offline and
                // returns null, while a reply with any other lectura also returns null but leaves
                // offline false.
                if (
                    view.optString(
                        "lectura"
                    ) ==
                    requestId &&
                    !view.optBoolean(
                        "ok"
                    )
                ) {
                    offline =
                        true
                }
                // The reply is also dropped if the signed-in account changed while the request was
                // out.
                if (
                    currentAccount(
                        context
                    ) != account ||
                    view.optString(
                        "lectura"
                    ) !=
                    requestId ||
                    !view.optBoolean(
                        "ok"
                    )
                ) {
                    return@withLock null
                }
                // History and read replies overwrite the per-account cache and become the live
                // state. A send reply is only returned, and sendDraft fetches the history
                // afterwards.
                if (
                    operation !=
                    "enviar"
                ) {
                    context
                        .getSharedPreferences(
                            "buzon_despacho",
                            Context.MODE_PRIVATE,
                        )
                        .edit()
                        .putString(
                            account,
                            view.toString(),
                        )
                        .commit()
                    state.value =
                        ConversationView(
                            account,
                            view.optInt(
                                "sinLeer"
                            ),
                            view,
                            true,
                        )
                }
                view
            } catch (
                _: Exception
            ) {
                // On any error the conversation stays on screen but is marked inactive, as long as
                // it still belongs to the signed-in account.
                val current =
                    state.value
                if (
                    current.account ==
                    currentAccount(
                        context
                    )
                ) {
                    state.value =
                        ConversationView(
                            current.account,
                            current.sinLeer,
                            current.json,
                            false,
                        )
                }
                null
            }
        }

    /**
     * Delivers the stored draft of the signed-in account. It returns NADA when nothing is ready;
     * PARA when the server answered without ok, did not report the draft stored, or the account
     * changed; FALLO on other failures; and ENVIADO after success.
     */
    suspend fun sendDraft(
        context: Context
    ): SendState {
        val account =
            currentAccount(
                context
            )
        if (
            account.isEmpty()
        ) {
            return SendState
                .NADA
        }
        val draft =
            loadDraft(
                context,
                account,
            )
        // A draft that was only typed has no ts and is skipped: one holding just texto abc reads
        // ts as 0 and returns NADA.
        if (
            draft.optLong(
                "ts",
                0L,
            ) <= 0 ||
            draft.optString(
                "texto",
            )
                .isBlank() ||
            draft.optString(
                "mid"
            )
                .isEmpty()
        ) {
            return SendState
                .NADA
        }
        // expectedAccount makes sendMessage refuse the request if the account changed after the
        // draft was read.
        val sent =
            sendMessage(
                context,
                operation =
                    "enviar",
                messageDraft =
                    draft,
                expectedAccount =
                    account,
            )
                ?: return SendState
                    .PARA
                    .takeIf {
                        offline
                    }
                    ?: SendState.FALLO
        if (
            !sent.optBoolean(
                "guardado"
            ) ||
            currentAccount(
                context
            ) != account
        ) {
            return SendState.PARA
        }
        val current =
            loadDraft(
                context,
                account,
            )
        // Removes the stored draft only if it is still the one just sent; a newer Send made in the
        // meantime has another mid and is kept.
        if (
            draft
                .optString("mid")
                .isNotEmpty() &&
            current
                .optString("mid") ==
            draft.optString("mid")
        ) {
            context
                .getSharedPreferences(
                    "buzon_despacho_borradores",
                    Context.MODE_PRIVATE,
                )
                .edit()
                .remove(account)
                .commit()
        }
        // Announces the delivery. StateFlow ignores a value equal to its current one, and the
        // random mid keeps each value distinct.
        sentLog.value =
            "$account|${draft.getString("mid")}"
        // A second locked call refreshes the history so the sent message appears; its result is
        // not checked.
        sendMessage(
            context,
            expectedAccount =
                account,
        )
        return SendState
            .ENVIADO
    }
}
