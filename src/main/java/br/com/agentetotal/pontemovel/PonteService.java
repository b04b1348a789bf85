/*
 * The foreground service that runs the Go core and is the Plataforma it calls back. It starts the
 * core, feeds it the cellular network, drives ChipMonitor from the system's network callbacks and
 * every 30 s checks whether the SIM has been without internet for long.
 */
package br.com.agentetotal.pontemovel;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

import app.actions.AppLog;
import app.actions.ChipMonitor;
import ponte.Plataforma;
import ponte.Ponte;

public class PonteService extends Service implements Plataforma {

    /** The connected accessibility service, used by trocarIP; null until it connects. */
    private static volatile AcessibilidadeService acessibilidade;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable vigiaChip = new Runnable() {
        @Override
        public void run() {
            ChipMonitor.notifyChipWithoutInternet(PonteService.this);
            handler.postDelayed(this, 30_000);
        }
    };
    private final ConnectivityManager.NetworkCallback redeCelular = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
            ChipMonitor.INSTANCE.onNetworkChanged(PonteService.this, caps);
        }

        @Override
        public void onLost(Network network) {
            ChipMonitor.INSTANCE.onNetworkChanged(PonteService.this, null);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties lp) {
            List<LinkAddress> enderecos = lp.getLinkAddresses();
            String addr = enderecos.isEmpty() ? "" : enderecos.get(0).getAddress().getHostAddress();
            Ponte.definirRede(addr, lp.getMtu(), lp.getDomains() != null ? lp.getDomains() : "");
        }
    };

    public static void update(AcessibilidadeService servico) {
        acessibilidade = servico;
        AppLog.log("acessibilidade conectada");
        Ponte.acordar();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager nm = getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("ponte", "IPcel ativo", NotificationManager.IMPORTANCE_LOW));
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        startForeground(1, new Notification.Builder(this, "ponte")
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle("IPcel ativo")
                .setContentText("Usando a internet do chip.")
                .setContentIntent(pi).build());
        Ponte.iniciar(createDeviceProtectedStorageContext().getFilesDir().getPath(), getFilesDir().getPath(), "", this);
        getSystemService(ConnectivityManager.class).registerNetworkCallback(new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), redeCelular);
        handler.postDelayed(vigiaChip, 30_000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Ponte.parar();
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(redeCelular);
        handler.removeCallbacks(vigiaChip);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // ---- Plataforma: o núcleo Go chama estes métodos ----

    @Override
    public void log(String msg) {
        AppLog.log(msg);
    }

    @Override
    public String saude() {
        try {
            return new JSONObject()
                    .put("rede", ChipMonitor.networkState)
                    .put("desde", ChipMonitor.stateSince)
                    .put("chips", ChipMonitor.getSubscriptionsJson(this))
                    .put("numero", ChipMonitor.getPhoneNumber(this))
                    .put("quedas", ChipMonitor.loadOutages(this)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Liga e desliga o modo avião pelo painel rápido; "" quando trocou, senão o motivo. */
    @Override
    public String trocarIP() {
        AcessibilidadeService servico = acessibilidade;
        if (servico == null) return "acessibilidade desligada";
        servico.performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
        pausa(1000);
        AccessibilityNodeInfo aviao = blocoAviao(servico.getRootInActiveWindow());
        if (aviao == null) {
            servico.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
            return "botão do modo avião não encontrado";
        }
        aviao.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        pausa(2000);
        aviao.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        servico.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        AppLog.log("IP trocado pelo modo avião");
        return "";
    }

    @Override
    public String vincular(long uid, String txId) {
        createDeviceProtectedStorageContext().getSharedPreferences("ponte", MODE_PRIVATE).edit()
                .putLong("uid", uid).putString("txId", txId).apply();
        AppLog.log("vinculado: " + uid + " " + txId);
        return "";
    }

    /** O primeiro nó clicável cujo texto ou descrição fala do modo avião. */
    private static AccessibilityNodeInfo blocoAviao(AccessibilityNodeInfo no) {
        if (no == null) return null;
        String rotulo = (no.getText() + " " + no.getContentDescription()).toLowerCase(Locale.ROOT);
        if (no.isClickable() && (rotulo.contains("avião") || rotulo.contains("airplane"))) return no;
        for (int i = 0; i < no.getChildCount(); i++) {
            AccessibilityNodeInfo achado = blocoAviao(no.getChild(i));
            if (achado != null) return achado;
        }
        return null;
    }

    private static void pausa(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
