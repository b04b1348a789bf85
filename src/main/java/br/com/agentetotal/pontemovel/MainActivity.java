/*
 * The main screen: a column of cards, rebuilt every 3 s, with the core's status and one card for
 * each app or setting that can stop the app in the background. Each card's button opens a dialog
 * whose buttons are served by the listeners in app.actions.
 */
package br.com.agentetotal.pontemovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.actions.ActionClickListener;
import app.actions.ActivityAction;
import app.actions.ChipMonitor;
import app.actions.CleanupRisk;
import app.actions.DialogActionListener;
import app.actions.InfoCard;
import app.actions.KillerAppFinder;
import app.actions.Manufacturer;
import app.actions.SettingsDialogListener;
import app.actions.StartupRunnable;
import app.actions.ToastRunnable;
import ponte.Ponte;

public class MainActivity extends Activity {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LinearLayout cartoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartoes = new LinearLayout(this);
        cartoes.setOrientation(LinearLayout.VERTICAL);
        cartoes.setPadding(24, 24, 24, 24);
        ScrollView rolagem = new ScrollView(this);
        rolagem.addView(cartoes);
        setContentView(rolagem);
        startForegroundService(new Intent(this, PonteService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainHandler.post(new StartupRunnable(this, 0));
    }

    @Override
    protected void onPause() {
        // StartupRunnable posts a new instance each time, so all of them go.
        mainHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        refreshStatus();
    }

    public void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName())));
    }

    private SharedPreferences prefs() {
        return createDeviceProtectedStorageContext().getSharedPreferences("ponte", MODE_PRIVATE);
    }

    public void refreshStatus() {
        Set<String> dispensados = prefs().getStringSet("dispensados", new HashSet<>());
        cartoes.removeAllViews();
        for (InfoCard cartao : cards()) {
            if (!dispensados.contains(cartao.id)) cartoes.addView(mostrar(cartao));
        }
    }

    private List<InfoCard> cards() {
        List<InfoCard> lista = new ArrayList<>();
        ActivityAction procurar = () -> new Thread(() -> {
            int n = KillerAppFinder.findKillerApps(this, true).size();
            mainHandler.post(new ToastRunnable(this, n == 0 ? "Nenhum app de risco encontrado."
                    : n + " app(s) podem fechar o IPcel.", 0));
        }).start();
        lista.add(cartao("status", "IPcel " + Ponte.Versao, null, status(),
                "Procurar de novo os apps que podem fechar o IPcel?",
                "Procurar", new DialogActionListener(procurar, this), null, null));

        for (Object item : KillerAppFinder.findKillerApps(this, false)) {
            CleanupRisk risco = (CleanupRisk) item;
            lista.add(cartao("risco:" + risco.packageName, risco.name, Boolean.TRUE, risco.reason, risco.steps,
                    "Abrir o app", new DialogActionListener(this, risco, 1),
                    "Desinstalar", new DialogActionListener(this, risco, 0)));
        }

        Manufacturer fabricante = KillerAppFinder.findVendorGuide();
        if (fabricante != null && !prefs().getBoolean("fabricanteOk", false)) {
            lista.add(cartao("fabricante", "Bateria (" + fabricante.label + ")", null,
                    "O sistema pode fechar o IPcel. Libere-o nas configurações.", fabricante.steps,
                    "Abrir configurações", new SettingsDialogListener(this, 2),
                    "Já fiz", new SettingsDialogListener(this, 3)));
        }
        String acessibilidade = Settings.Secure.getString(getContentResolver(), "enabled_accessibility_services");
        if (acessibilidade == null || !acessibilidade.contains(getPackageName() + "/")) {
            lista.add(cartao("acessibilidade", "Acessibilidade", null,
                    "Ligue o IPcel em Acessibilidade para ele poder trocar o IP.",
                    "Em Acessibilidade, toque em IPcel e ligue.",
                    "Abrir", new SettingsDialogListener(this, 0), null, null));
        }
        if (!ChipMonitor.hasPhoneStatePermission(this)) {
            lista.add(cartao("telefone", "Telefone", null,
                    "Sem esta permissão o IPcel não vê o número do chip.",
                    "Em Permissões, permita Telefone.",
                    "Abrir", new SettingsDialogListener(this, 1), null, null));
        }
        if (!getSystemService(NotificationManager.class).areNotificationsEnabled()) {
            lista.add(cartao("notificacoes", "Notificações", Boolean.TRUE,
                    "Ligue as notificações para saber quando o chip ficar sem internet.",
                    "Em Notificações, ligue as do IPcel.",
                    "Abrir", new SettingsDialogListener(this, 4), null, null));
        }
        if (checkSelfPermission("android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
            lista.add(cartao("sms", "SMS", Boolean.TRUE,
                    "Permita receber SMS para o IPcel ler os avisos da operadora.",
                    "O Android vai pedir a permissão.",
                    "Permitir", new SettingsDialogListener(this, 5), null, null));
        }
        if (getSystemService(DevicePolicyManager.class).isDeviceOwnerApp(getPackageName())) {
            lista.add(cartao("empresa", "Modo empresa", null,
                    "O IPcel é o dono do aparelho e não pode ser desinstalado.",
                    "Sair do modo empresa? O IPcel volta a poder ser desinstalado.",
                    "Sair", new SettingsDialogListener(this, 6), null, null));
        }
        return lista;
    }

    private String status() {
        StringBuilder s = new StringBuilder("Núcleo: ").append(Ponte.estado());
        s.append("\nInternet do chip: ").append(ChipMonitor.networkState)
                .append(" desde ").append(hora(ChipMonitor.stateSince));
        String numero = ChipMonitor.getPhoneNumber(this);
        s.append("\nNúmero: ").append(numero.isEmpty() ? "desconhecido" : numero);
        try {
            JSONArray chips = ChipMonitor.getSubscriptionsJson(this);
            for (int i = 0; i < chips.length(); i++) {
                JSONObject chip = chips.getJSONObject(i);
                s.append("\nChip ").append(chip.getInt("slot")).append(": ").append(chip.getString("operadora"))
                        .append(chip.getBoolean("dados") ? " (dados)" : "");
            }
            JSONArray quedas = ChipMonitor.loadOutages(this);
            for (int i = 0; i < quedas.length(); i++) {
                JSONObject queda = quedas.getJSONObject(i);
                long de = queda.getLong("de");
                s.append("\nQueda ").append(hora(de)).append(": ").append(queda.getString("tipo"))
                        .append(", ").append((queda.getLong("ate") - de) / 60_000).append(" min");
            }
        } catch (JSONException ignored) {
        }
        SharedPreferences ponte = prefs();
        String txId = ponte.getString("txId", null);
        if (txId != null) s.append("\nVínculo: ").append(ponte.getLong("uid", 0)).append(" / ").append(txId);
        return s.toString();
    }

    private static CharSequence hora(long ms) {
        return DateFormat.format("dd/MM HH:mm", ms);
    }

    /** Um cartão cujo botão abre um diálogo com o detalhe e até dois botões. */
    private InfoCard cartao(String id, String titulo, Boolean dispensavel, String texto, String detalhe,
                            String sim, DialogInterface.OnClickListener aoSim,
                            String outro, DialogInterface.OnClickListener aoOutro) {
        return new InfoCard(id, titulo, dispensavel, texto, detalhe, () -> new AlertDialog.Builder(this)
                .setTitle(titulo).setMessage(detalhe)
                .setPositiveButton(sim, aoSim).setNegativeButton(outro, aoOutro).show());
    }

    private LinearLayout mostrar(InfoCard cartao) {
        LinearLayout v = new LinearLayout(this);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setPadding(0, 16, 0, 16);
        TextView titulo = new TextView(this);
        titulo.setText(cartao.title);
        titulo.setTypeface(Typeface.DEFAULT_BOLD);
        v.addView(titulo);
        TextView texto = new TextView(this);
        texto.setText(cartao.text);
        v.addView(texto);
        if (cartao.action != null) {
            Button botao = new Button(this);
            botao.setText("Abrir");
            botao.setOnClickListener(new ActionClickListener(cartao.action));
            v.addView(botao);
        }
        if (Boolean.TRUE.equals(cartao.dismissible)) {
            Button dispensar = new Button(this);
            dispensar.setText("Dispensar");
            dispensar.setOnClickListener(b -> {
                SharedPreferences ponte = prefs();
                Set<String> ids = new HashSet<>(ponte.getStringSet("dispensados", new HashSet<>()));
                ids.add(cartao.id);
                ponte.edit().putStringSet("dispensados", ids).apply();
                refreshStatus();
            });
            v.addView(dispensar);
        }
        return v;
    }
}
