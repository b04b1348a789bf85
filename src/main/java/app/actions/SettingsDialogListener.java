/*
 * Handles dialog buttons on the main screen by kind: opening system or vendor settings, saving the
 * vendor confirmation, asking for SMS permission, or leaving device-owner mode. Every path that
 * changes stored or policy state refreshes the activity's status afterwards.
 */
package app.actions;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import br.com.agentetotal.pontemovel.DonoReceiver;
import br.com.agentetotal.pontemovel.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    // qual botao de dialogo este listener atende (0 a 5; os demais desligam o modo empresa)
    public final int kind;
    public final MainActivity activity;

    public SettingsDialogListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                return;
            case 1:
                // Kinds 1 and 4 both open the app's settings.
                activity.openAppSettings();
                return;
            case 2:
                // The vendor guide may be null, and so may its screen list; either way the empty
                // list is used instead.
                Manufacturer manufacturer = KillerAppFinder.findVendorGuide();
                List screens = manufacturer != null ? manufacturer.screens : null;
                if (screens == null) {
                    screens = CollectionsKt.emptyList();
                }
                // tenta cada tela do fabricante; se nenhuma abrir, cai nos detalhes do app
                Iterator it = screens.iterator();
                // A screen that fails to start, or a list entry that is not a ComponentName, is
                // skipped. With an empty list the loop is skipped and the app details screen
                // opens.
                while (it.hasNext()) {
                    try {
                        activity.startActivity(new Intent().setComponent((ComponentName) it.next()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    } catch (Exception ignored) {
                    }
                }
                activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case 3:
                // Stored in device-protected storage under "ponte", so the flag survives restarts.
                activity.createDeviceProtectedStorageContext().getSharedPreferences("ponte", Context.MODE_PRIVATE).edit().putBoolean("fabricanteOk", true).apply();
                activity.refreshStatus();
                return;
            case 4:
                activity.openAppSettings();
                return;
            case 5:
                // Request code 41. The result comes back through the activity's permission
                // callback.
                activity.requestPermissions(new String[]{"android.permission.RECEIVE_SMS"}, 41);
                return;
            default:
                String msg;
                try {
                    // Every kind not listed above leaves device-owner mode.
                    DevicePolicyManager dpm = activity.getSystemService(DevicePolicyManager.class);
                    ComponentName dono = new ComponentName(activity, DonoReceiver.class);
                    // Uninstall blocking is lifted first because that call needs device-owner
                    // rights, which clearDeviceOwnerApp removes. If this call throws, the owner is
                    // not cleared.
                    dpm.setUninstallBlocked(dono, activity.getPackageName(), false);
                    dpm.clearDeviceOwnerApp(activity.getPackageName());
                    AppLog.log("modo empresa desligado pelo app");
                    msg = "Modo empresa desligado.";
                } catch (Exception e) {
                    AppLog.log("modo empresa: sair: " + e.getMessage());
                    msg = "Não consegui desligar.";
                }
                // The toast and the status refresh run on success and on failure alike.
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                activity.refreshStatus();
                return;
        }
    }
}
