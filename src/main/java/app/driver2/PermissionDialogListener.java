/*
 * Handles the buttons of the activity's setup dialogs. action picks the dialog and enabled is the
 * flag fixed at construction. Actions 0, 1 and 2 first record their prompt through markSeen: 0
 * deals with notification permission, 1 opens battery settings and 2 only moves on to the next
 * prompt. Any other action handles location. Before leaving the app or requesting a permission,
 * branches set flags on the activity (isSaved, isQueued, isPinned) or in the "chofer" preferences.
 */
package app.driver2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Respuestas a los diálogos que piden permisos (avisos, batería y ubicación). */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final boolean enabled;

    public PermissionDialogListener(int action, MainActivity activity, boolean enabled) {
        this.action = action;
        this.activity = activity;
        this.enabled = enabled;
    }

    public PermissionDialogListener(MainActivity activity, boolean enabled) {
        // The two-argument form fixes action at 3, so every click lands in the default location
        // branch.
        this.action = 3;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                MainActivity activity = this.activity;
                boolean enabled = this.enabled;
                activity.markSeen("pidio_avisos_dia");
                // With enabled, the request is remembered in preferences and POST_NOTIFICATIONS is
                // requested with activity.retryCount3 as the request code. Otherwise the app's
                // notification settings screen is opened, and any exception from that falls back
                // to openAppSettings.
                if (enabled) {
                    activity.getSharedPreferences("chofer", 0).edit().putBoolean("pidio_avisos", true).apply();
                    activity.isSaved = true;
                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, activity.retryCount3);
                } else {
                    activity.isQueued = true;
                    try {
                        activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                    } catch (Exception e) {
                        activity.openAppSettings();
                    }
                }
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                boolean enabled = this.enabled;
                activity.markSeen("pidio_bateria_dia");
                activity.isQueued = enabled;
                // Three screens are tried in order: the direct exemption request for this package,
                // the general battery-optimisation list, then the app details page. The first
                // startActivity that does not throw ends the handler, with isQueued left equal to
                // enabled.
                Intent[] intents = new Intent[]{new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + activity.getPackageName())), new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"), new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()))};
                List list = ArraysKt.asList(intents);
                // Se prueba cada pantalla de ajustes hasta que una abra.
                if (!list.isEmpty()) {
                    for (Intent intent : (List<Intent>) list) {
                        try {
                            activity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }

                // Reached only when all three intents threw. isQueued is cleared, the user is told
                // to change the setting by hand, and with enabled the setup flow goes on.
                activity.isQueued = false;
                Toast.makeText(activity, "Abre Ajustes → Batería y quita a RutaApp del ahorro.", 1).show();
                if (enabled) {
                    activity.showNextSetupPrompt();
                }
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                boolean enabled = this.enabled;
                activity.markSeen("pidio_bateria_dia");
                if (enabled) {
                    activity.showNextSetupPrompt();
                }
                return;
            }
            default: {
                boolean enabled = this.enabled;
                MainActivity activity = this.activity;
                // With enabled, isPinned is cleared and app settings open. Otherwise the
                // preference flag is stored, isPinned is set, and fine plus coarse location are
                // requested with activity.paddingDp as the request code.
                if (enabled) {
                    activity.isPinned = false;
                    activity.openAppSettings();
                } else {
                    activity.getSharedPreferences("chofer", 0).edit().putBoolean("pidio_ubicacion", true).apply();
                    activity.isPinned = true;
                    activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, activity.paddingDp);
                }
                return;
            }
        }
    }
}
