/*
 * Small task run on the main thread: kind 0 refreshes the activity's status and reschedules
 * itself, and any other kind asks PonteService to update from the accessibility service.
 */
package app.actions;

import android.content.ContextWrapper;

import br.com.agentetotal.pontemovel.AcessibilidadeService;
import br.com.agentetotal.pontemovel.MainActivity;
import br.com.agentetotal.pontemovel.PonteService;

public final class StartupRunnable implements Runnable {
    // 0: atualiza a tela a cada 3 s; os demais repassam ao PonteService
    public final int kind;
    public final ContextWrapper context;

    public StartupRunnable(ContextWrapper contextWrapper, int kind) {
        this.kind = kind;
        this.context = contextWrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ContextWrapper contextWrapper = this.context;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) contextWrapper;
                mainActivity.refreshStatus();
                // Posts a fresh instance 3000 ms after each run, so the refresh repeats every 3
                // seconds.
                mainActivity.mainHandler.postDelayed(new StartupRunnable(mainActivity, 0), 3000L);
                return;
            default:
                // Requires the context to be an AcessibilidadeService.
                PonteService.update((AcessibilidadeService) contextWrapper);
                return;
        }
    }
}
