/*
 * Tracks the internet state of the default data SIM, keeps a short history of outages and posts a
 * phone notification when the SIM stays without internet. onNetworkChanged turns each
 * NetworkCapabilities update into a state name. While an offline stretch is open it adds up how
 * long each non-ok state lasted in outageDurations, and on recovery it saves the longest one as
 * the outage cause. notifyChipWithoutInternet reads the same static fields (networkState,
 * stateSince, offlineSince, notified) to decide whether to post or cancel the warning. The other
 * helpers read the phone's subscriptions and the number of the data SIM.
 */
package app.actions;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import br.com.agentetotal.pontemovel.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 * Monitor dedicado da conectividade do chip: carrega as operadoras do celular,
 * acompanha a internet do chip (por onNetworkChanged) e, se ela cair por muito
 * tempo, avisa direto no celular.
 */
public final class ChipMonitor {

    /**
     * Single instance. onNetworkChanged is synchronized on it, but every field it updates is
     * static.
     */
    public static final ChipMonitor INSTANCE = new ChipMonitor();
    /**
     * Starts as "?" until the first capabilities update. "?" and "ok" are never counted as offline
     * time.
     */
    public static volatile String networkState = "?";      // "ok", "portal", "semInternet", "semRede", "?"
    /**
     * Wall-clock millisecond time at which networkState last changed. It is set when the class
     * loads.
     */
    public static volatile long stateSince = System.currentTimeMillis();
    /**
     * 0 means no offline stretch is open. Otherwise it holds the time the first non-ok state of
     * the current stretch began, and it stays unchanged while the state moves between non-ok
     * values.
     */
    public static long offlineSince = 0;
    /**
     * True while this class has notification 5 posted, so the warning fires once per stretch.
     */
    public static boolean notified = false;

    // ---- monitor do chip em si: queda de internet do chip a partir de 3 min avisa direto no celular ----

    public static void notifyChipWithoutInternet(Context c) {
        // Fetched up front because both the post branch and the cancel branch use it.
        NotificationManager nm = c.getSystemService(NotificationManager.class);
        // a queda precisa ter DURADO (offlineSince: so conta sem internet sustentado)
        boolean offlineLong = (networkState.equals("semInternet") || networkState.equals("portal"))
                && isSimReady(c);
        // semRede and a SIM that is not ready do not count as offline here. Once notified is set,
        // later calls do nothing until the state stops qualifying; then the flag is cleared and
        // notification 5 is cancelled.
        if (offlineLong && !notified) {
            // Time is measured from the start of the whole offline stretch, so moving from
            // semInternet to portal does not restart the count. stateSince is used only when
            // offlineSince is unset.
            long since = networkState.equals("ok") || offlineSince <= 0
                    ? stateSince : offlineSince;
            long dur = System.currentTimeMillis() - since;
            // 180_000 ms is 3 minutes. For example, offlineSince 1,000,000 and now 1,180,000 give
            // dur 180,000, so the notification is posted.
            if (dur >= 180_000) {
                notified = true;
                String canal = "chip";
                nm.createNotificationChannel(new NotificationChannel(canal, "Chip sem internet",
                        NotificationManager.IMPORTANCE_HIGH));
                // Request code 5 matches the notification id. Android 12+ requires an explicit
                // mutability flag on PendingIntents.
                PendingIntent pi = PendingIntent.getActivity(c, 5, new Intent(c, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE);
                // Auto-cancel removes the notification when tapped, but notified stays true until
                // recovery, so it is not posted again in the same stretch.
                nm.notify(5, new Notification.Builder(c, canal)
                        .setSmallIcon(android.R.drawable.stat_sys_warning)
                        .setContentTitle("Chip sem internet")
                        .setContentText("Provável falta de crédito ou pacote. Faça uma recarga; o IPcel volta sozinho.")
                        .setStyle(new Notification.BigTextStyle().bigText(
                                "O chip está ligado à operadora, mas sem internet. Quase sempre é crédito ou pacote de dados que acabou. "
                                        + "Faça uma recarga ou confira o plano; o IPcel volta sozinho."))
                        .setContentIntent(pi).setAutoCancel(true).build());
                AppLog.log("aviso no celular: chip sem internet");
            }
        } else if (!offlineLong && notified) {
            notified = false;
            nm.cancel(5);
        }
    }

    // ---- as operadoras do celular (id, slot, nome, se é o chip de dados) ----

    public static JSONArray getSubscriptionsJson(Context c) throws JSONException {
        // Builds one JSON object per active subscription.
        JSONArray arr = new JSONArray();
        try {
            // Each subscription id is compared against this value to set the "dados" flag.
            int dadosId = SubscriptionManager.getDefaultDataSubscriptionId();
            List<SubscriptionInfo> subs = c.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
            // A null list leaves the array empty.
            if (subs != null) for (SubscriptionInfo s : subs) {
                // The slot is 1-based, so SIM index 0 is reported as 1. The name falls back from
                // display name to carrier name to "".
                arr.put(new JSONObject()
                        .put("id", s.getSubscriptionId())
                        .put("slot", s.getSimSlotIndex() + 1)
                        .put("operadora", s.getDisplayName() != null ? s.getDisplayName().toString()
                                : s.getCarrierName() != null ? s.getCarrierName().toString() : "")
                        .put("dados", s.getSubscriptionId() == dadosId));
            }
        } catch (SecurityException ignored) {
        }
        // After a SecurityException the array holds whatever was added before it, possibly
        // nothing.
        return arr;
    }

    /**
     * Returns "" without phone permission. Otherwise it tries up to three sources for the data
     * SIM's number in order, with trailing and leading whitespace removed.
     */
    public static String getPhoneNumber(Context c) {
        if (!hasPhoneStatePermission(c)) return "";
        try {
            int dadosId = SubscriptionManager.getDefaultDataSubscriptionId();
            String num = "";
            // getPhoneNumber(int) exists only from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && dadosId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                num = c.getSystemService(SubscriptionManager.class).getPhoneNumber(dadosId);
            }
            // The line number is consulted only when the value found so far is blank.
            if (StringsKt.isBlank(num)) {
                String line = getTelephonyManager(c).getLine1Number();
                num = line != null ? line : "";
            }
            // The last source, SubscriptionInfo.getNumber, is tried under the same check.
            if (StringsKt.isBlank(num)) {
                SubscriptionInfo info = c.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfo(dadosId);
                num = info != null && info.getNumber() != null ? info.getNumber() : "";
            }
            // tira os espacos das pontas (inclui espacos Unicode)
            int start = 0;
            int end = num.length() - 1;
            boolean startFound = false;
            // Scans inward from each end. For " 12 ", start moves to 1 and end to 2, giving "12".
            while (start <= end) {
                char ch = num.charAt(startFound ? end : start);
                boolean space = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
                if (!startFound) {
                    if (!space) startFound = true;
                    else start++;
                } else {
                    if (!space) break;
                    end--;
                }
            }
            // An empty or all-blank number ends with start == end + 1, so this yields "".
            return num.subSequence(start, end + 1).toString();
        } catch (Exception e) {
            // Any failure, such as a SecurityException, yields "".
            return "";
        }
    }

    /** Em Android 11+ so READ_PHONE_NUMBERS conta; antes, basta uma das duas. */
    public static boolean hasPhoneStatePermission(Context c) {
        boolean phoneState = c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
        boolean phoneNumbers = c.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return phoneNumbers;
        return phoneState || phoneNumbers;
    }

    // ---- historico de quedas: quando, quanto tempo e o motivo ----

    /** Salva uma queda que durou (motivo = estado dominante). Guarda as ultimas 10. */
    public static void saveOutage(Context c, String tipo, long de, long ate) {
        try {
            // Appends to the stored list rather than replacing it, so earlier outages are kept.
            JSONArray arr = loadOutages(c);
            arr.put(new JSONObject().put("tipo", tipo).put("de", de).put("ate", ate));
            while (arr.length() > 10) arr.remove(0);
            // armazenamento device-protected
            c.createDeviceProtectedStorageContext().getSharedPreferences("chip", Context.MODE_PRIVATE)
                    .edit().putString("quedas", arr.toString()).apply();
        } catch (Throwable t) {
            // A failure, for example a JSONException from put, leaves this method unwrapped even
            // though none is declared.
            throw rethrow(t);
        }
    }

    public static JSONArray loadOutages(Context c) {
        try {
            // A missing key reads as "[]", and unparsable text falls back to an empty array.
            return new JSONArray(c.createDeviceProtectedStorageContext().getSharedPreferences("chip", Context.MODE_PRIVATE)
                    .getString("quedas", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    // ---- estado do chip pelo monitor de rede do sistema ----

    /** Atualiza o estado do chip a partir das capacidades da rede. */
    public final synchronized void onNetworkChanged(Context c, NetworkCapabilities caps) {
        String novo;
        // The captive portal check comes before VALIDATED, so a network reporting both is classed
        // as portal.
        if (caps == null) novo = "semRede";
        else if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) novo = "portal";
        else if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) novo = "ok";
        else novo = "semInternet";
        // Repeated updates with the same state leave stateSince at the time the state was entered,
        // so time is not counted twice.
        if (novo.equals(networkState)) return;
        long now = System.currentTimeMillis();
        // guarda por quanto tempo ficou no estado que acabou
        if (offlineSince > 0 && !networkState.equals("ok") && !networkState.equals("?")) {
            // Adds the time spent in the state that is ending, keyed by its name, but only inside
            // an open offline stretch.
            Long acc = outageDurations.get(networkState);
            outageDurations.put(networkState, (acc == null ? 0 : acc) + (now - stateSince));
        }
        if (!novo.equals("ok")) {
            // The first non-ok state opens a stretch and clears the totals of the previous one.
            // Later non-ok changes keep the original start.
            if (offlineSince == 0) {
                offlineSince = now;
                outageDurations.clear();
            }
        } else if (offlineSince > 0) {
            // voltou: o motivo do buraco e o estado que mais durou; quedas com menos de 2 min nao entram
            String motivo = "";
            // Picks the state with the largest total. Ties go to whichever entry the HashMap
            // yields first.
            long max = Long.MIN_VALUE;
            for (Map.Entry<String, Long> e : outageDurations.entrySet()) {
                if (e.getValue() > max) {
                    max = e.getValue();
                    motivo = e.getKey();
                }
            }
            // Example: semInternet from 1,000,000, portal from 1,030,000, ok at 1,150,000. Totals
            // are 30,000 and 120,000, so "portal" is saved for 1,000,000 to 1,150,000.
            if (now - offlineSince >= 120_000 && !motivo.isEmpty()) {
                saveOutage(c, motivo, offlineSince, now);
            }
            // Closes the stretch so the next non-ok state starts a new one.
            offlineSince = 0;
            outageDurations.clear();
        }
        AppLog.log("chip: " + networkState + " → " + novo);
        networkState = novo;
        stateSince = now;
    }

    /**
     * Milliseconds spent in each non-ok state during the open offline stretch. It is cleared when
     * a stretch opens and when it closes, and it is written only inside onNetworkChanged.
     */
    public static final java.util.HashMap<String, Long> outageDurations = new java.util.HashMap<>();

    // ---- ajudantes do chip ----

    public static boolean isSimReady(Context c) {
        try {
            // Queries the data SIM's manager, not the default one.
            return getTelephonyManager(c).getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            // A failed query counts as ready, so the warning logic still runs.
            return true;
        }
    }

    /** TelephonyManager do chip de dados (multi-SIM). */
    public static TelephonyManager getTelephonyManager(Context c) {
        // Scoped to the default data subscription when one is set; otherwise the plain manager is
        // returned.
        TelephonyManager tm = c.getSystemService(TelephonyManager.class);
        int id = SubscriptionManager.getDefaultDataSubscriptionId();
        return id != SubscriptionManager.INVALID_SUBSCRIPTION_ID
                ? tm.createForSubscriptionId(id) : tm;
    }

    /** Repassa a excecao sem embrulhar, mesmo as verificadas. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so thrown leaves as it is and callers need no throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
