/*
 * Handles dialog buttons. Each listener is tied to a risky app (uninstall or open it) or to an
 * ActivityAction that it runs, and failures to open are reported with a toast.
 */
package app.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import br.com.agentetotal.pontemovel.MainActivity;


public final class DialogActionListener implements DialogInterface.OnClickListener {
    // 0: desinstala o app de risco, 1: abre o app de risco, 2: executa a acao
    public final int kind;
    /**
     * A CleanupRisk for kinds 0 and 1, which cast it to that type. Any other kind casts it to
     * ActivityAction.
     */
    public final Object target;
    public final MainActivity activity;

    public DialogActionListener(MainActivity mainActivity, CleanupRisk cleanupRisk, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.target = cleanupRisk;
    }

    /**
     * Always kind 2, so the click runs the action.
     */
    public DialogActionListener(ActivityAction acao, MainActivity activity) {
        this.kind = 2;
        this.target = acao;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.target;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                CleanupRisk r = (CleanupRisk) obj;
                String pacote = r.packageName;
                // ACTION_DELETE with a package: URI shows the system uninstall prompt.
                mainActivity.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:".concat(pacote))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case 1:
                CleanupRisk riskToOpen = (CleanupRisk) obj;
                String pacoteAbrir = riskToOpen.packageName;
                // Null when the package has no launcher activity.
                Intent launchIntentForPackage = mainActivity.getPackageManager().getLaunchIntentForPackage(pacoteAbrir);
                if (launchIntentForPackage != null) {
                    try {
                        mainActivity.startActivity(launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    } catch (Exception ignored) {
                    }
                }
                // Reached when there is no launch intent or starting the activity threw.
                Toast.makeText(mainActivity, "Não consegui abrir este app.", Toast.LENGTH_SHORT).show();
                return;
            default:
                ActivityAction acao = (ActivityAction) obj;
                try {
                    acao.execute();
                    return;
                } catch (Exception e) {
                    // Errors from the action are caught here and shown as a long toast.
                    Toast.makeText(mainActivity, "Não consegui abrir: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
