/*
 * The accessibility service: once connected it hands itself to PonteService, which uses it to
 * switch airplane mode when the core asks for a new IP.
 */
package br.com.agentetotal.pontemovel;

import android.accessibilityservice.AccessibilityService;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import app.actions.StartupRunnable;

public class AcessibilidadeService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        new Handler(Looper.getMainLooper()).post(new StartupRunnable(this, 1));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
