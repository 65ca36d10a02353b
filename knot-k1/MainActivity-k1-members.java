    // --- k1 members that name pending classes (MapListLoader, MapDownloadJob2, ActivityCoroutine,
    // --- MapDownloadCoroutine.kt): paste between the k1 markers of MainActivity when the knot lands.

    /** The "Mapas sin datos" sheet: every province with an offline map (MapListLoader). */
    public final void showMapaCajaSheet() {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> new app.driver2.MapListLoader(this, new app.driver2.DialogCallback(0, this, true), false, this.scope).invoke(c));
    }

    /** When the map sheet was last opened (elapsedRealtime). */
    public long cajaSheetShownAt;

    /** showMapaCajaSheet, once for taps closer than isDuplicateTap's window. */
    public final void showCajaSheetDebounced() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (RideHelpersKt.isDuplicateTap("cajas", "cajas", this.cajaSheetShownAt, now)) {
            return;
        }
        this.cajaSheetShownAt = now;
        showMapaCajaSheet();
    }

    /** The offer to download the province's map over Wi-Fi, at most once a day ("mapa_wifi_dia"). */
    public final void checkOfflineMapOffer() {
        SharedPreferences prefs = getSharedPreferences("chofer", MODE_PRIVATE);
        String today = LocalDate.now().toString();
        if (today.equals(prefs.getString("mapa_wifi_dia", null))) {
            return;
        }
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> app.driver2.MapDownloadCoroutineKt.mapDownloadCoroutine(prefs, this, today, c));
    }

    /**
     * The download of a province's map with its progress sheet; MapDownloadJob2 runs it in this
     * screen's scope and «Detener» stops it (what is down is kept). Plainest reading of the
     * callers: the values come in this order and the default-argument mask is not used.
     */
    public static void showMapDialog(MainActivity activity, JSONObject config, Province mapInfo, boolean startNavigation, boolean pausable, Long expectedBytes, Function0 navigationCallback, int mask) {
        android.widget.ProgressBar bar = new android.widget.ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        TextView status = new TextView(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(50, 20, 50, 0);
        box.addView(bar);
        box.addView(status);
        app.driver2.StopGuard guard = new app.driver2.StopGuard();
        AlertDialog dialog = RideHelpersKt.buildDialogTitle(new SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), "Bajando el mapa", false)
                .setView(box).setCancelable(false)
                .setNegativeButton("Detener", (d, w) -> guard.tryCancel())
                .show();
        kotlin.jvm.internal.Ref.BooleanRef toastOnly = new kotlin.jvm.internal.Ref.BooleanRef();
        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> new app.driver2.MapDownloadJob2(activity, pausable, guard, config, mapInfo, startNavigation, expectedBytes, pausable, dialog, null,
                        toastOnly, new app.driver2.DialogCallback(0, activity, true), (Function0<Unit>) navigationCallback, s, bar, status).invoke(c));
    }

    /** «Descargar y guiarme»: the map downloads and guidance starts in this app when it is ready. */
    public final void downloadMap(JSONObject manifest, Province province, app.driver2.ActivityRouteTask finishCallback) {
        showMapDialog(this, manifest, province, false, false, null, finishCallback, 0);
    }

    /** «Bajarlo» on the trip offer: the province's map is looked up and offered for download. */
    public final void downloadProvinceMap(String serverUrl, Province province) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> resolveMapDownload(serverUrl, province, false, c));
    }

    /**
     * Suspends: reads the province's manifest and what it still needs, then shows the download
     * offer (or that it is already down). forceOpen: guidance starts when the download ends.
     * ActivityCoroutine resumes it.
     */
    public final Object resolveMapDownload(String url, Province province, boolean forceOpen, Continuation<? super Unit> completion) {
        app.driver2.ActivityCoroutine cont;
        if (completion instanceof app.driver2.ActivityCoroutine && (((app.driver2.ActivityCoroutine) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (app.driver2.ActivityCoroutine) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new app.driver2.ActivityCoroutine(this, (Continuation<Object>) (Continuation) completion);
        }
        Object result = cont.result;
        try {
            switch (cont.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    cont.L$0 = url;
                    cont.L$1 = new app.driver2.MapRequest(province);
                    cont.Z$0 = forceOpen;
                    cont.label = 1;
                    result = BuildersKt.withContext(Dispatchers.getIO(), new app.driver2.RemoteJsonFetcher(url, province.manifest, null), cont);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    // fall through
                case 1:
                    ResultKt.throwOnFailure(result);
                    cont.L$3 = (JSONObject) result;
                    cont.label = 2;
                    result = BuildersKt.withContext(Dispatchers.getIO(), new app.driver2.DownloadSizeCalculator(cont.L$3, this, null), cont);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    // fall through
                case 2:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Exception e) {
            showMapDialog("No se pudo consultar el mapa", "Revisa tu conexión e inténtalo otra vez.");
            return Unit.INSTANCE;
        }
        Province p = cont.L$1.province;
        long bytes = ((Number) result).longValue();
        cont.L$4 = new app.driver2.MapResult(bytes, String.format(Locale.US, "%.1f MB", bytes / 1024.0 / 1024.0).replace('.', ','));
        if (bytes <= 0) {
            showMapDialog("Mapa listo", "Ya tienes el mapa de " + p.name + ".");
            return Unit.INSTANCE;
        }
        AlertDialog dialog = RideHelpersKt.buildDialogTitle(new SheetDialogBuilder(this, 0), DriverUtils.iconForKind("mapa"), "Mapa de " + p.name, false)
                .setMessage("Para verlo sin señal. Pesa " + cont.L$4.sizeText + ".\n\nSi se corta, sigue donde iba.")
                .setPositiveButton("Descargar (" + cont.L$4.sizeText + ")", new app.driver2.ConfirmClickListener2(this, cont.L$3, p, cont.Z$0, Long.valueOf(bytes)))
                .setNegativeButton("Ahora no", (DialogInterface.OnClickListener) null)
                .show();
        bindDialogScope(dialog);
        return Unit.INSTANCE;
    }

    // --- places (PlaceQueueCoroutine.kt, ChoferTask) ---

    /**
     * Runs the action with the gas-station catalog; before it has loaded, the action waits in
     * pendingItems and the first one starts the load (ChoferTask 11, off the main thread).
     */
    public final void runOrQueueSpeech(kotlin.jvm.functions.Function1 action) {
        if (this.tripQueue != null) {
            action.invoke(this.tripQueue);
            return;
        }
        boolean loading = this.pendingItems != null;
        if (!loading) {
            this.pendingItems = new ArrayList();
        }
        this.pendingItems.add(action);
        if (!loading) {
            new Thread(new app.driver2.ChoferTask(this, 11)).start();
        }
    }

    /**
     * Sends the places waiting under the driver's keys (placeQueueCoroutine); justSaved is the one
     * the driver just saved, whose outcome goes to onResult.
     */
    public final void uploadData(String justSaved, kotlin.jvm.functions.Function3 onResult) {
        SharedPreferences prefs = getSharedPreferences("chofer", MODE_PRIVATE);
        kotlin.Triple<String, String, String> keys = loadChatSettings();
        String token = prefs.getString("token", "");
        this.isMuted = true;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> app.driver2.PlaceQueueCoroutineKt.placeQueueCoroutine(this, keys, token, onResult, justSaved, prefs, c));
    }
