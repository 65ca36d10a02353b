    // --- k5 landing block: goes between "// k5 members begin/end" of MainActivity once the knot
    // lands (it names pending classes: DriverActions, MainActivityAction, MainClickHandler,
    // TurnCheckTask, ScrollAnimationAction, ScrollDialogOnShow, ClickDispatcher2, DialogClickListener3).
    // Imports it needs: android.widget.ScrollView, android.widget.Switch, kotlin.jvm.internal.Ref,
    // app.driver2.{ClickDispatcher2, DialogClickListener3, DriverActions, DriverState, ListItem2,
    // MainActivityAction, MainClickHandler, PauseRow, ScrollAnimationAction, ScrollDialogOnShow,
    // TurnCheckTask}.

    /**
     * Opens the driver menu: the shift card on top, the rows below. It is kept in turnDialog while
     * open, and ScrollDialogOnShow rebuilds it each time the window gets focus back (after a dialog
     * opened from a row closes); the first focus gain, right after it is built, is skipped.
     */
    public final void openMenu() {
        float density = getResources().getDisplayMetrics().density;
        android.widget.ScrollView scroll = new android.widget.ScrollView(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        column.addView(top);
        column.addView(rows);
        scroll.addView(column);
        AlertDialog dialog = new SheetDialogBuilder(this, 0).setTitle("Menú").setView(scroll).setNegativeButton("Cerrar", null).create();
        int fill = isDarkMode() ? 0xFF2A2A2A : 0xFFF4F4F4;
        int border = getColor(2131034138);
        int text = getColor(2131034146);
        int muted = getColor(2131034144);
        kotlin.jvm.internal.Ref.BooleanRef skip = new kotlin.jvm.internal.Ref.BooleanRef();
        skip.element = true;
        dialog.setOnShowListener(new app.driver2.ScrollDialogOnShow(dialog, skip, this, scroll, top, rows, fill, border, density, 12, text, muted, 14));
        dialog.setOnDismissListener(d -> {
            if (turnDialog == dialog) {
                turnDialog = null;
            }
        });
        buildMenu(this, scroll, top, rows, fill, border, -675071, density, 12, dialog, text, muted, 14);
        turnDialog = dialog;
        dialog.show();
    }

    /** Rebuilds the menu's rows and shows the dialog again when it had closed. */
    public static void showMenu(MainActivity activity, android.widget.ScrollView scrollView, LinearLayout container, LinearLayout content, int primaryColor, int secondaryColor, int accentColor, float scale, int padding, AlertDialog dialog, int textColor, int mutedColor, int cornerRadius) {
        buildMenu(activity, scrollView, container, content, primaryColor, secondaryColor, accentColor, scale, padding, dialog, textColor, mutedColor, cornerRadius);
        if (!dialog.isShowing() && !activity.isFinishing()) {
            activity.turnDialog = dialog;
            dialog.show();
        }
    }

    /**
     * Fills the menu from the current state: container gets the shift card (the row DriverHelpers
     * gives for the driver state), content the rows. Row cards are drawn in primaryColor with a
     * secondaryColor border, cornerRadius and padding in dp; values in accentColor.
     */
    public static void buildMenu(MainActivity activity, android.widget.ScrollView scrollView, LinearLayout container, LinearLayout content, int primaryColor, int secondaryColor, int accentColor, float scale, int padding, AlertDialog dialog, int textColor, int mutedColor, int cornerRadius) {
        TripState s = (TripState) RideStore.store.getValue();
        SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
        container.removeAllViews();
        content.removeAllViews();
        if (s.enServicio) {
            // The same order of checks as TurnCheckTask 0, which compares this card's title with a fresh one.
            app.driver2.PauseRow card = DriverHelpers.cardFor(s.cuentaDesactivada ? app.driver2.DriverState.DESACTIVADA
                    : s.sesionVencida ? app.driver2.DriverState.VENCIDA
                    : !s.conectado ? app.driver2.DriverState.SIN_CONEXION
                    : s.viaje != null ? app.driver2.DriverState.EN_VIAJE
                    : !s.disponible ? app.driver2.DriverState.EN_PAUSA
                    : !s.gpsBueno ? app.driver2.DriverState.BUSCANDO_UBICACION : app.driver2.DriverState.RECIBIENDO, s.disponible);
            app.driver2.TurnCheckTask cardAction = new app.driver2.TurnCheckTask(card, activity, scrollView, container, content, primaryColor, secondaryColor, accentColor, scale, padding, dialog, textColor, mutedColor, cornerRadius, 0);
            addMenuRow(activity, container, new app.driver2.ListItem2("pausa", card.titulo, card.sub, null, null, cardAction, 88), dialog, primaryColor, secondaryColor, accentColor, scale, padding, textColor, mutedColor, cornerRadius);
        }
        // During a trip, the rows that would leave it (end shift, log out) only say so (DriverActions 0).
        boolean enViaje = s.viaje != null;
        List<app.driver2.ListItem2> filas = new ArrayList<>();
        filas.add(new app.driver2.ListItem2("ganancias", "Ganancias", "Lo que llevas hoy y en la semana", null, null, new app.driver2.DriverActions(activity, 13), 88));
        filas.add(new app.driver2.ListItem2("viajes", "Mis viajes", "Historial de viajes hechos", null, null, new app.driver2.DriverActions(activity, 16), 88));
        filas.add(new app.driver2.ListItem2("reservas", "Reservas", "Viajes programados que aceptaste", null, null, new app.driver2.DriverActions(activity, 17), 88));
        filas.add(new app.driver2.ListItem2("despacho_chat", "Conversaciones", "Pasajero y despacho", null, null, new app.driver2.MainActivityAction(activity, 4), 88));
        filas.add(new app.driver2.ListItem2("turnos", "Mis turnos", "Turnos cerrados", null, null, new app.driver2.DriverActions(activity, 3), 88));
        filas.add(new app.driver2.ListItem2("horario_avisos", "Horario", "Cuándo quieres recibir viajes", null, null, new app.driver2.ScrollAnimationAction(activity, scrollView, container, content, primaryColor, secondaryColor, accentColor, scale, padding, dialog, textColor, mutedColor, cornerRadius, 0), 88));
        filas.add(new app.driver2.ListItem2("alcance", "Distancia máxima", "Viajes más largos no te llegan", prefs.getInt("alcance_km", 0) == 0 ? "Sin límite" : prefs.getInt("alcance_km", 0) + " km", null, new app.driver2.MainActivityAction(activity, 23), 80));
        filas.add(new app.driver2.ListItem2("asientos", "Pasajeros que lleva mi vehículo", "", String.valueOf(prefs.getInt("asientos", 4)), null, new app.driver2.MainActivityAction(activity, 24), 84));
        filas.add(new app.driver2.ListItem2("volumen", "Volumen de los viajes", "Nivel y tono del aviso", null, null, new app.driver2.MainActivityAction(activity, 27), 88));
        filas.add(new app.driver2.ListItem2("voz", "Avisarme por voz si olvido algo", "", null, prefs.getBoolean("voz_olvido", true), new app.driver2.TurnCheckTask(prefs, activity, scrollView, container, content, primaryColor, secondaryColor, accentColor, scale, padding, dialog, textColor, mutedColor, cornerRadius, 1), 108));
        filas.add(new app.driver2.ListItem2("nav", "App de navegación", "Con qué app vas a los puntos", null, null, new app.driver2.MainActivityAction(activity, 25), 88));
        filas.add(new app.driver2.ListItem2("vista", "Vista de inicio", "Mapa o lista", null, null, new app.driver2.DriverActions(activity, 18), 88));
        filas.add(new app.driver2.ListItem2("bateria", "Batería sin restricciones", "Para que la app no se cierre en turno", null, null, new app.driver2.MainActivityAction(activity, 28), 88));
        filas.add(new app.driver2.ListItem2("lluvia", "Reportar lluvia", "", null, null, () -> {
            activity.reportarLluviaConModo();
            return Unit.INSTANCE;
        }, 92));
        filas.add(new app.driver2.ListItem2("fotos", "Foto de perfil", "", null, null, new app.driver2.DriverActions(activity, 1), 92));
        filas.add(new app.driver2.ListItem2("segundo", "Segundo chofer de mi vehículo", "", null, null, new app.driver2.DriverActions(activity, 2), 92));
        filas.add(new app.driver2.ListItem2("tarjeta", "Mi tarjeta", "", null, null, new app.driver2.DriverActions(activity, 9), 92));
        filas.add(new app.driver2.ListItem2("precio", "Dime tú el precio", "", null, null, new app.driver2.DriverActions(activity, 8), 92));
        filas.add(new app.driver2.ListItem2("escuela", "Escuela de choferes", "", null, null, new app.driver2.DriverActions(activity, 5), 92));
        filas.add(new app.driver2.ListItem2("ayuda_despacho", "Ayuda rápida", "", null, null, new app.driver2.DriverActions(activity, 14), 92));
        filas.add(new app.driver2.ListItem2("tutorial", "Ver el recorrido otra vez", "", null, null, new app.driver2.DriverActions(activity, 7), 92));
        filas.add(new app.driver2.ListItem2("reportar", "Reportar un problema", "", null, null, new app.driver2.DriverActions(activity, 4), 92));
        filas.add(new app.driver2.ListItem2("acerca", "Acerca de la aplicación", "", null, null, new app.driver2.DriverActions(activity, 6), 92));
        if (s.enServicio) {
            filas.add(new app.driver2.ListItem2("terminar", "Terminar turno", "", null, null, new app.driver2.DriverActions(activity, enViaje ? 0 : 10), 92));
        }
        filas.add(new app.driver2.ListItem2("salir", "Cerrar sesión", "", null, null, enViaje ? new app.driver2.DriverActions(activity, 0) : () -> {
            new app.driver2.MainClickHandler(activity, 8).onClick(null);
            return Unit.INSTANCE;
        }, 92));
        for (app.driver2.ListItem2 fila : filas) {
            addMenuRow(activity, content, fila, dialog, primaryColor, secondaryColor, accentColor, scale, padding, textColor, mutedColor, cornerRadius);
        }
    }

    /** One menu row: icon badge, title and subtitle, then its value or switch; a tap runs ClickDispatcher2 6. */
    private static void addMenuRow(MainActivity activity, LinearLayout parent, app.driver2.ListItem2 fila, AlertDialog dialog, int fill, int border, int accent, float scale, int padding, int textColor, int mutedColor, int cornerRadius) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (padding * scale);
        row.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(fill);
        bg.setStroke((int) scale, border);
        bg.setCornerRadius(cornerRadius * scale);
        row.setBackground(bg);
        int icon = DriverHelpers.INSTANCE.iconResourceFor(fila.id);
        if (icon != 0) {
            View badge = DriverUtils.makeIconBadge(activity, icon, 36, 20, fila.alert);
            ((LinearLayout.LayoutParams) badge.getLayoutParams()).setMarginEnd(pad);
            row.addView(badge);
        }
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(fila.title);
        title.setTextColor(textColor);
        title.setTextSize(16.0f);
        texts.addView(title);
        if (fila.subtitle.length() > 0) {
            TextView sub = new TextView(activity);
            sub.setText(fila.subtitle);
            sub.setTextColor(mutedColor);
            sub.setTextSize(13.0f);
            texts.addView(sub);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        if (fila.value != null) {
            TextView value = new TextView(activity);
            value.setText(fila.value);
            value.setTextColor(accent);
            value.setTextSize(15.0f);
            row.addView(value);
        }
        if (fila.toggle != null) {
            android.widget.Switch sw = new android.widget.Switch(activity);
            sw.setChecked(fila.toggle.booleanValue());
            // The row's tap flips the setting; the switch only shows it.
            sw.setClickable(false);
            row.addView(sw);
        }
        row.setOnClickListener(new app.driver2.ClickDispatcher2(6, fila, dialog));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (6 * scale);
        parent.addView(row, lp);
    }

    /**
     * The navigation app picker: this app's voice guidance or another map app; the choice is
     * stored as "nav_app" (DialogClickListener3 4), then onChosen runs, if given.
     */
    public final void showNavigationAppPicker(Function0 onChosen) {
        // Plainest reading: two choices, this app ("melsalix", the value the other callers store) or any other map app.
        String[] valores = {"melsalix", "externa"};
        String[] nombres = {"Guía de esta app", "Otra app de mapas"};
        new SheetDialogBuilder(this, 0).setTitle("App de navegación").setItems(nombres, new app.driver2.DialogClickListener3(this, valores, onChosen, 4)).setNegativeButton("Cancelar", null).show();
    }

    /**
     * Sends the SOS (the confirm of MainActivityAction 11) with the stored token, one at a time:
     * eventBus.inProgress is set here and noticeCoroutine clears it when the answer comes.
     */
    public final void refreshSession() {
        String token = getSharedPreferences("chofer", 0).getString("token", null);
        if (token == null || this.eventBus.inProgress) {
            return;
        }
        this.eventBus.inProgress = true;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> app.driver2.NoticeCoroutineKt.noticeCoroutine(token, this, c));
    }

    /** Which profile photo to take: the driver's (item 0) or the car's; MainDialogClickListener 9 starts the capture. */
    public final void showPhotoPicker() {
        new SheetDialogBuilder(this, 0).setTitle("Foto de perfil").setItems(new String[]{"Mi foto", "Foto del carro"}, new app.driver2.MainDialogClickListener(this, 9)).setNegativeButton("Cancelar", null).show();
    }
