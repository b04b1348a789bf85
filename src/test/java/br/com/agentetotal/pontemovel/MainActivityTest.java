/*
 * The main screen's jobs through the real MainActivity and its listeners, then the rules that
 * KillerAppFinder rests on.
 */
package br.com.agentetotal.pontemovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.actions.ChipMonitor;
import app.actions.CleanupRisk;
import app.actions.KillerAppFinder;
import kotlin.Pair;
import stub.ShadowPonte;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void reset() {
        context = RuntimeEnvironment.getApplication();
        ShadowPonte.reset();
        KillerAppFinder.cachedResult = null;
    }

    // ---- the screen ----

    @Test
    public void statusCardShowsTheCoreAndASavedOutage() {
        Robolectric.buildService(PonteService.class).create();
        ChipMonitor.saveOutage(context, "portal", 1_000_000L, 1_000_000L + 5 * 60_000);
        String status = text(start(), "IPcel " + ponte.Ponte.Versao);
        assertTrue(status, status.contains("Núcleo: rodando"));
        assertTrue(status, status.contains("Internet do chip: " + ChipMonitor.networkState));
        assertTrue(status, status.contains(": portal, 5 min"));
    }

    @Test
    public void riskCardOpensAndUninstallsTheApp() {
        install("com.piriform.ccleaner", "CCleaner", false);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.piriform.ccleaner");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.piriform.ccleaner";
        ri.activityInfo.name = "com.piriform.ccleaner.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, ri);
        install("com.cleanmaster.mguard", "Clean Master", false);
        MainActivity activity = start();

        assertEquals("app de limpeza/otimização", text(activity, "CCleaner"));
        answer(activity, "CCleaner", DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.piriform.ccleaner", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        answer(activity, "CCleaner", DialogInterface.BUTTON_NEGATIVE);
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.piriform.ccleaner", delete.getDataString());

        answer(activity, "Clean Master", DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Não consegui abrir este app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rescanFindsANewAppAndToasts() throws InterruptedException {
        MainActivity activity = start();
        install("com.avg.cleaner", "AVG Cleaner", false);
        answer(activity, "IPcel " + ponte.Ponte.Versao, DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1 app(s) podem fechar o IPcel.", ShadowToast.getTextOfLatestToast());
        assertNotNull(card(activity, "AVG Cleaner"));
    }

    @Test
    public void vendorCardOpensTheVendorScreenUntilDone() {
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity activity = start();
        answer(activity, "Bateria (Xiaomi)", DialogInterface.BUTTON_POSITIVE);
        assertEquals(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
        answer(activity, "Bateria (Xiaomi)", DialogInterface.BUTTON_NEGATIVE);
        assertNull(card(activity, "Bateria (Xiaomi)"));
    }

    @Test
    public void settingsCardsOpenTheirScreens() {
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity activity = start();
        answer(activity, "Acessibilidade", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        for (String titulo : new String[]{"Telefone", "Notificações"}) {
            answer(activity, titulo, DialogInterface.BUTTON_POSITIVE);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            assertEquals("package:" + context.getPackageName(), intent.getDataString());
        }

        Settings.Secure.putString(context.getContentResolver(), "enabled_accessibility_services",
                context.getPackageName() + "/.AcessibilidadeService");
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_NUMBERS");
        activity.refreshStatus();
        assertNull(card(activity, "Acessibilidade"));
        assertNull(card(activity, "Telefone"));
    }

    @Test
    public void smsCardAsksForThePermission() {
        MainActivity activity = start();
        answer(activity, "SMS", DialogInterface.BUTTON_POSITIVE);
        assertEquals(41, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        activity.onRequestPermissionsResult(41, new String[0], new int[0]);
        assertNull(card(activity, "SMS"));
    }

    @Test
    public void leavingDeviceOwnerModeToastsAndUnblocksUninstall() {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        ComponentName dono = new ComponentName(context, DonoReceiver.class);
        shadowOf(dpm).setDeviceOwner(dono);
        dpm.setUninstallBlocked(dono, context.getPackageName(), true);
        answer(start(), "Modo empresa", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Modo empresa desligado.", ShadowToast.getTextOfLatestToast());
        // Robolectric's DevicePolicyManager keeps the owner through clearDeviceOwnerApp.
        assertFalse(dpm.isUninstallBlocked(dono, context.getPackageName()));
    }

    @Test
    public void dismissHidesACardFromThenOn() {
        click(card(start(), "SMS"), "Dispensar");
        assertNull(card(start(), "SMS"));
    }

    // ---- KillerAppFinder ----

    @Test
    public void scanIsCachedForTenMinutesUnlessForced() {
        assertEquals(0, KillerAppFinder.findKillerApps(context, false).size());
        install("com.avg.cleaner", "AVG Cleaner", false);
        assertEquals(0, KillerAppFinder.findKillerApps(context, false).size());
        assertEquals(1, KillerAppFinder.findKillerApps(context, true).size());
        shadowOf(context.getPackageManager()).removePackage("com.avg.cleaner");
        assertEquals(1, KillerAppFinder.findKillerApps(context, false).size());
        Pair cache = KillerAppFinder.cachedResult;
        KillerAppFinder.cachedResult = new Pair((Long) cache.getFirst() - 599_000, cache.getSecond());
        assertEquals(1, KillerAppFinder.findKillerApps(context, false).size());
        KillerAppFinder.cachedResult = new Pair((Long) cache.getFirst() - 600_000, cache.getSecond());
        assertEquals(0, KillerAppFinder.findKillerApps(context, false).size());
    }

    @Test
    public void knownCleanersAsUserAndSystemApps() {
        install("com.avast.android.cleaner", "Avast", false);
        install("com.piriform.ccleaner", "CCleaner", true);
        install("com.miui.securitycenter", "Segurança", true);
        List<CleanupRisk> riscos = KillerAppFinder.findKillerApps(context, true);
        assertEquals(2, riscos.size());
        assertEquals("Avast Cleanup", riscos.get(0).name);
        assertEquals("app de limpeza/otimização", riscos.get(0).reason);
        assertTrue(riscos.get(0).steps.startsWith("1. Abra o Avast Cleanup"));
        assertEquals("Segurança (Xiaomi)", riscos.get(1).name);
        assertEquals("limpeza da fabricante", riscos.get(1).reason);
    }

    @Test
    public void keywordAndKillPermissionAndAccessibilitySignals() {
        String kill = "android.permission.KILL_BACKGROUND_PROCESSES";
        install("com.a.both", "Super Booster", false, kill);
        install("com.b.keyword", "Turbo Tool", false);
        install("com.c.permission", "Notas", false, kill);
        install("com.d.keywordAcc", "Junk Fixer", false);
        install("com.e.permissionAcc", "Notas", false, kill);
        install("com.f.neitherAcc", "Notas", false);
        install("com.g.systemBoth", "Super Booster", true, kill);
        Settings.Secure.putString(context.getContentResolver(), "enabled_accessibility_services",
                "com.d.keywordAcc/.S:com.e.permissionAcc/com.e.permissionAcc.S:com.f.neitherAcc/.S:");
        List<CleanupRisk> riscos = KillerAppFinder.findKillerApps(context, true);
        assertEquals(3, riscos.size());
        assertEquals("com.a.both", riscos.get(0).packageName);
        assertEquals("pode encerrar apps em segundo plano", riscos.get(0).reason);
        assertEquals(KillerAppFinder.exclusionHint, riscos.get(0).steps);
        assertEquals("com.d.keywordAcc", riscos.get(1).packageName);
        assertEquals("controla a tela e pode forçar a parada de apps", riscos.get(1).reason);
        assertEquals("com.e.permissionAcc", riscos.get(2).packageName);
    }

    @Test
    public void vendorGuideFamilyOrderAndNone() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("POCO");
        assertEquals("Xiaomi", KillerAppFinder.findVendorGuide().label);
        ShadowBuild.setBrand("samsung");
        assertEquals(2, KillerAppFinder.findVendorGuide().screens.size());
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("vivo");
        assertEquals("Huawei", KillerAppFinder.findVendorGuide().label);
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        assertNull(KillerAppFinder.findVendorGuide());
    }

    // ---- helpers ----

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void install(String pacote, String rotulo, boolean sistema, String... permissoes) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pacote;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pacote;
        pi.applicationInfo.nonLocalizedLabel = rotulo;
        pi.applicationInfo.flags = sistema ? ApplicationInfo.FLAG_SYSTEM : 0;
        pi.requestedPermissions = permissoes.length > 0 ? permissoes : null;
        shadowOf(context.getPackageManager()).installPackage(pi);
    }

    /** The card whose title is titulo, or null. */
    static ViewGroup card(MainActivity activity, String titulo) {
        ViewGroup cartoes = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        cartoes = (ViewGroup) cartoes.getChildAt(0);
        for (int i = 0; i < cartoes.getChildCount(); i++) {
            ViewGroup cartao = (ViewGroup) cartoes.getChildAt(i);
            if (((TextView) cartao.getChildAt(0)).getText().toString().equals(titulo)) return cartao;
        }
        return null;
    }

    static String text(MainActivity activity, String titulo) {
        return ((TextView) card(activity, titulo).getChildAt(1)).getText().toString();
    }

    private static void click(ViewGroup cartao, String rotulo) {
        for (int i = 2; i < cartao.getChildCount(); i++) {
            Button botao = (Button) cartao.getChildAt(i);
            if (botao.getText().toString().equals(rotulo)) botao.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the card's dialog and presses one of its buttons. */
    private static void answer(MainActivity activity, String titulo, int botao) {
        click(card(activity, titulo), "Abrir");
        View b = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(botao);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
