/*
 * Works out what on this device can stop the app in the background and builds guidance for the
 * user. findVendorGuide maps the build's manufacturer and brand to one vendor entry that carries a
 * label, Portuguese step text and settings component names. findKillerApps checks installed
 * packages against the knownCleaners table, then against a keyword pattern, a kill-permission
 * check and the enabled accessibility services, and records one CleanupRisk per flagged package.
 * The static initializer fills knownCleaners, oemSecurityPackages, killerMatcher and
 * exclusionHint, and class initialization guarantees this happens before any scan reads them. Scan
 * results are shared through the volatile cachedResult and live for ten minutes.
 */
package app.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Holds only static members, so every caller in the process shares the same cache and lookup
 * tables.
 */
public abstract class KillerAppFinder {

    /**
     * Generic steps for any package that the heuristic scan flags rather than the knownCleaners
     * table, so all such entries carry the same text.
     */
    public static final String exclusionHint;

    /**
     * Wraps the case-insensitive keyword pattern built in the static block; findKillerApps runs
     * find() against its pattern.
     */
    public static final Regex killerMatcher;

    /**
     * findKillerApps reads this once into a local, so the age check and the returned list come
     * from the same snapshot even if another thread replaces the field meanwhile. The first value
     * holds the scan time in milliseconds as a Long and the second holds the result list.
     */
    public static volatile Pair cachedResult;

    /**
     * Lists the known cleaner packages that are reported even when they are system apps; any other
     * system package in knownCleaners is skipped.
     */
    public static final Set oemSecurityPackages;

    /**
     * Maps a package name to a pair of display name and step text. Iteration follows the array
     * order in the static block, and a repeated key would keep only the later entry.
     */
    public static final LinkedHashMap knownCleaners;

    /**
     * Tests manufacturer families in a fixed order and returns the first match, so text that
     * matches two families gets the earlier one. Returns null when nothing matches, so callers
     * must handle a device that has no vendor guide.
     */
    public static Manufacturer findVendorGuide() {
        // Joining manufacturer and brand lets a match in either field count; for MANUFACTURER
        // "Xiaomi" and BRAND "Redmi" the text is "xiaomi redmi". Locale.ROOT keeps the lowercasing
        // independent of the device language, and find() matches a family name anywhere in the
        // text, not only the whole value.
        String tudo = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        Pattern padraoXiaomi = Pattern.compile("xiaomi|redmi|poco");
        Intrinsics.checkNotNullExpressionValue(padraoXiaomi, "compile(...)");
        boolean ehXiaomi = padraoXiaomi.matcher(tudo).find();
        if (ehXiaomi) {
            // Each result carries a family label, the user-facing steps and the vendor's settings
            // component or components; these pass through listOf, for one component or several.
            return new Manufacturer("Xiaomi", "1. Na tela que vai abrir, ligue o IPcel (Início automático).\n2. Depois: Configurações → Apps → Gerenciar apps → IPcel → Economia de bateria → Sem restrições.\n3. Na tela de apps recentes, segure o IPcel e toque no cadeado.", CollectionsKt.listOf(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")));
        }
        // The Samsung and Vivo checks call indexOf with a plain string instead of a compiled
        // Pattern, and the branch is taken when it returns a non-negative value.
        if (StringsKt.indexOf(tudo, "samsung", 0, false) >= 0) {
            return new Manufacturer("Samsung", "1. Na tela que vai abrir: Limites de uso em segundo plano → Apps que nunca entram em suspensão → + → IPcel.\n2. Em Manutenção do aparelho, desligue a \"otimização automática\".", CollectionsKt.listOf(new ComponentName[]{new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"), new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.battery.ui.BatteryActivity")}));
        }
        Pattern padraoHuawei = Pattern.compile("huawei|honor");
        Intrinsics.checkNotNullExpressionValue(padraoHuawei, "compile(...)");
        if (padraoHuawei.matcher(tudo).find()) {
            return new Manufacturer("Huawei", "1. Na tela que vai abrir, procure o IPcel → Gerenciar manualmente → ligue as 3 opções.", CollectionsKt.listOf(new ComponentName[]{new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")}));
        }
        Pattern padraoOppo = Pattern.compile("oppo|realme|oneplus");
        Intrinsics.checkNotNullExpressionValue(padraoOppo, "compile(...)");
        if (padraoOppo.matcher(tudo).find()) {
            return new Manufacturer("Oppo/Realme/OnePlus", "1. Na tela que vai abrir, ligue o IPcel (início automático).\n2. Configurações → Bateria → IPcel → Permitir atividade em segundo plano.\n3. Nos apps recentes, trave o IPcel.", CollectionsKt.listOf(new ComponentName[]{new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"), new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"), new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")}));
        }
        if (StringsKt.indexOf(tudo, "vivo", 0, false) >= 0) {
            return new Manufacturer("Vivo", "1. Na tela que vai abrir, ligue o IPcel (início em segundo plano).\n2. Bateria → Alto consumo em segundo plano → permita o IPcel.", CollectionsKt.listOf(new ComponentName[]{new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"), new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")}));
        }
        Pattern padraoTecno = Pattern.compile("tecno|infinix|itel");
        Intrinsics.checkNotNullExpressionValue(padraoTecno, "compile(...)");
        if (padraoTecno.matcher(tudo).find()) {
            return new Manufacturer("Tecno/Infinix", "1. Phone Master → Boost → ⚙ → Lista de permissões → adicione o IPcel.\n2. Configurações → Bateria → IPcel → sem restrição.", CollectionsKt.listOf(new ComponentName("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity")));
        }
        // Any manufacturer not matched above ends here.
        return null;
    }

    /**
     * Lista os apps instalados que podem encerrar o IPcel em segundo plano, com os passos para cada um.
     * O resultado fica em cache por 10 minutos, a menos que forceRefresh seja true.
     */
    public static List findKillerApps(Context c, boolean forceRefresh) {
        Intrinsics.checkNotNullParameter(c, "c");
        // The time is taken before the scan and stored with the result, so the ten-minute window
        // starts when scanning began, not when it ended.
        long agora = System.currentTimeMillis();
        Pair cacheAtual = cachedResult;
        // 10 * 60 * 1000 is 600000 ms: a result stored at t is reused for calls up to t + 599999,
        // and a call at t + 600000 rescans. forceRefresh skips the cache, but the fresh scan still
        // replaces it.
        if (cacheAtual != null && !forceRefresh && agora - ((Number) cacheAtual.getFirst()).longValue() < 10 * 60 * 1000) {
            return (List) cacheAtual.getSecond();
        }
        PackageManager pm = c.getPackageManager();
        LinkedHashMap processos = new LinkedHashMap();
        String servicosAtivos = Settings.Secure.getString(c.getContentResolver(), "enabled_accessibility_services");
        // The setting can be absent; substituting an empty string keeps null out of the parsing
        // below.
        if (servicosAtivos == null) {
            servicosAtivos = "";
        }
        // Os serviços de acessibilidade ativos vêm como "pacote/serviço" separados por ':'
        String separador = ":";
        // Splits on every ':' by hand. For "p1/.A:p2/p2.B" the loop adds "p1/.A", and the tail
        // after the last separator adds "p2/p2.B". A trailing ':' yields an empty last part, which
        // is dropped below.
        int fim = StringsKt.indexOf(servicosAtivos, separador, 0, false);
        List<String> servicos;
        if (fim != -1) {
            ArrayList<String> partes = new ArrayList<>(10);
            int inicio = 0;
            do {
                partes.add(servicosAtivos.subSequence(inicio, fim).toString());
                // Stepping past the separator's full length, not by one, keeps the next search
                // starting right after it.
                inicio = fim + separador.length();
                fim = StringsKt.indexOf(servicosAtivos, separador, inicio, false);
            } while (fim != -1);
            partes.add(servicosAtivos.subSequence(inicio, servicosAtivos.length()).toString());
            servicos = partes;
        } else {
            servicos = CollectionsKt.listOf(servicosAtivos);
        }
        ArrayList pacotes = new ArrayList();
        for (String servico : servicos) {
            Intrinsics.checkNotNullParameter(servico, "<this>");
            // Only the text before the first '/' is the package. A part with no '/' is taken
            // whole, and an empty package is skipped.
            int barra = servico.indexOf('/', 0);
            String pacote = servico;
            if (barra != -1) {
                pacote = servico.substring(0, barra);
                Intrinsics.checkNotNullExpressionValue(pacote, "substring(...)");
            }
            String pacoteNaoVazio = pacote.length() == 0 ? null : pacote;
            if (pacoteNaoVazio != null) {
                pacotes.add(pacoteNaoVazio);
            }
        }
        // Holds the empty set when no package was found, a singleton for exactly one, and a
        // LinkedHashSet for two or more. The set also merges a package that appears for several services into
        // one entry, and only contains() is called on it later.
        Set ativosNaAcessibilidade = SetsKt.emptySet();
        int quantidade = pacotes.size();
        if (quantidade != 0) {
            if (quantidade != 1) {
                ativosNaAcessibilidade = new LinkedHashSet(MapsKt.mapCapacity(pacotes.size()));
                for (Object item : pacotes) {
                    ativosNaAcessibilidade.add(item);
                }
            } else {
                ativosNaAcessibilidade = Collections.singleton(pacotes.get(0));
            }
        }
        List instalados = CollectionsKt.emptyList();
        // If the query throws, the exception is swallowed and the scan falls back to the empty
        // list, so the method still returns and caches a result.
        try {
            // GET_PERMISSIONS fills requestedPermissions for the kill-permission test below.
            List<PackageInfo> pacotesInstalados = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            Intrinsics.checkNotNull(pacotesInstalados);
            instalados = pacotesInstalados;
        } catch (Exception ignored) {
        }
        for (PackageInfo packageInfo : (List<PackageInfo>) instalados) {
            ApplicationInfo ai = packageInfo.applicationInfo;
            // Packages with a null applicationInfo are skipped, and so is this app's own package
            // on the next check.
            if (ai != null) {
                String packageName = packageInfo.packageName;
                if (!Intrinsics.areEqual(packageName, c.getPackageName())) {
                    // FLAG_SYSTEM marks apps installed on the system image.
                    boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    Pair conhecidoPair = (Pair) knownCleaners.get(packageName);
                    if (conhecidoPair != null) {
                        String nome = (String) conhecidoPair.getFirst();
                        String passos = (String) conhecidoPair.getSecond();
                        // A known cleaner is listed when it is a user app, or when it is a system
                        // app in oemSecurityPackages. Its reason text depends on the system flag,
                        // and its steps come from the table rather than exclusionHint.
                        if (!isSystemApp || oemSecurityPackages.contains(packageName)) {
                            Intrinsics.checkNotNull(packageName);
                            processos.put(packageName, new CleanupRisk(packageName, nome, isSystemApp ? "limpeza da fabricante" : "app de limpeza/otimização", passos));
                        }
                    }
                    // The heuristic runs only for user apps that are not already listed. A known
                    // user cleaner therefore never gets a second, generic entry, and system apps
                    // outside the table are never checked by name or permission.
                    if (!processos.containsKey(packageName) && !isSystemApp) {
                        String rotulo = null;
                        Intrinsics.checkNotNull(pm);
                        try {
                            rotulo = pm.getApplicationLabel(ai).toString();
                        } catch (Exception ignored) {
                        }
                        // If the label lookup throws, the package name is used as the label for
                        // both matching and display.
                        if (rotulo == null) {
                            rotulo = ai.packageName;
                        }
                        // Joins label and package name with a space so a keyword can match in
                        // either. The space also lets "ram " match a label ending in RAM, as in
                        // "Free RAM com.x.y".
                        String textoBusca = rotulo + " " + packageName;
                        Intrinsics.checkNotNullParameter(textoBusca, "input");
                        // find() matches keywords anywhere, even inside words, so "kill" matches
                        // in "skills"; a keyword match alone therefore never lists an app.
                        boolean pareceLimpeza = killerMatcher.toPattern().matcher(textoBusca).find();
                        String[] permissoes = packageInfo.requestedPermissions;
                        // permissaoMatar is true only when requestedPermissions is non-null and
                        // contains finds android.permission.KILL_BACKGROUND_PROCESSES.
                        boolean permissaoMatar = permissoes != null && ArraysKt.contains(permissoes, "android.permission.KILL_BACKGROUND_PROCESSES");
                        // A keyword match plus the permission gives the "can end background apps"
                        // entry. Exactly one of the two gives the accessibility entry, but only if
                        // the package has an enabled accessibility service. Neither signal lists
                        // nothing, even for an accessibility service.
                        if (!permissaoMatar || !pareceLimpeza) {
                            boolean naAcessibilidade = ativosNaAcessibilidade.contains(packageName);
                            if (naAcessibilidade && (pareceLimpeza || permissaoMatar)) {
                                Intrinsics.checkNotNull(packageName);
                                Intrinsics.checkNotNull(rotulo);
                                processos.put(packageName, new CleanupRisk(packageName, rotulo, "controla a tela e pode forçar a parada de apps", exclusionHint));
                            }
                        } else {
                            Intrinsics.checkNotNull(packageName);
                            Intrinsics.checkNotNull(rotulo);
                            // Heuristic matches get the generic exclusionHint because no
                            // app-specific steps exist for them.
                            processos.put(packageName, new CleanupRisk(packageName, rotulo, "pode encerrar apps em segundo plano", exclusionHint));
                        }
                    }
                }
            }
        }
        // Values come out in insertion order, which follows the installed-package list, and each
        // package appears at most once because the map is keyed by package name.
        List resultadoList = CollectionsKt.toMutableList(processos.values());
        // The cache is written on every scan, forced or not, stamped with the start time taken
        // above.
        cachedResult = new Pair(Long.valueOf(agora), resultadoList);
        return resultadoList;
    }

    static {
        // Each entry pairs a package name with a nested pair of display name and user steps. The
        // array size and the loop bound below are both 22, so they must change together with the
        // entries.
        Pair[] entradas = new Pair[22];
        entradas[0] = new Pair("com.piriform.ccleaner", new Pair("CCleaner", "1. Abra o CCleaner → menu ☰ → Configurações → procure \"Apps ignorados\", \"Lista de ignorados\" ou \"Exceções\" → adicione o IPcel.\n2. Só se não achar essa lista: desligue \"Hibernar apps\" (ou \"Parar apps\").\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[1] = new Pair("com.cleanmaster.mguard", new Pair("Clean Master", "1. Abra o Clean Master → Eu/⚙ → Configurações → Lista de ignorados (Whitelist) → adicione o IPcel.\n2. Só se não achar: desligue \"Acelerar memória/Limpar ao bloquear a tela\".\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[2] = new Pair("com.cleanmaster.security", new Pair("Clean Master Security", "1. Abra o app → ⚙ → Lista de ignorados → adicione o IPcel.\n2. Só se não achar: desligue \"Acelerar memória\".\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[3] = new Pair("com.avast.android.cleaner", new Pair("Avast Cleanup", "1. Abra o Avast Cleanup → Apps hibernados/Otimizar → garanta que o IPcel NÃO está na lista, e marque-o como ignorado se houver a opção.\n2. Só se ele voltar para a lista: desligue \"Hibernação automática\".\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[4] = new Pair("com.avg.cleaner", new Pair("AVG Cleaner", "1. Abra o AVG Cleaner → Apps hibernados/Otimizar → garanta que o IPcel NÃO está na lista, e marque-o como ignorado se houver a opção.\n2. Só se ele voltar para a lista: desligue \"Hibernação automática\".\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[5] = new Pair("com.avast.android.mobilesecurity", new Pair("Avast Antivírus", "O antivírus pode continuar ligado. Se houver \"Potencializar RAM\"/\"Acelerar\", ponha o IPcel nas exceções ou desligue só essa parte.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[6] = new Pair("com.antivirus", new Pair("AVG Antivírus", "O antivírus pode continuar ligado. Se houver \"Acelerar\"/\"Potencializar RAM\", ponha o IPcel nas exceções ou desligue só essa parte.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[7] = new Pair("com.iobit.mobilecare", new Pair("AMC Security", "1. Abra o AMC → ⚙ → Lista de ignorados → adicione o IPcel.\n2. Só se não achar: desligue \"Acelerar/Economia de bateria\".\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[8] = new Pair("com.lionmobi.powerclean", new Pair("Power Clean", "1. Abra o Power Clean → ⚙ → Lista de ignorados → adicione o IPcel.\n2. Só se não achar: desligue \"Acelerar memória\".\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[9] = new Pair("com.lionmobi.battery", new Pair("Power Battery", "1. Abra o Power Battery → ⚙ → Lista de ignorados → adicione o IPcel.\n2. Só se não achar: desligue a economia automática.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[10] = new Pair("com.cleaner.booster", new Pair("Cleaner Booster", "Abra o app → ⚙ → Lista de ignorados → adicione o IPcel. Só se não achar: desligue a aceleração automática.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[11] = new Pair("com.kms.free", new Pair("Kaspersky", "O antivírus em si não fecha apps e pode continuar ligado. Se houver \"Acelerar\", ponha o IPcel nas exceções.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[12] = new Pair("com.bitdefender.security", new Pair("Bitdefender", "O antivírus em si não fecha apps e pode continuar ligado. Se houver otimização de apps, ponha o IPcel nas exceções.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[13] = new Pair("com.psafe.msuite", new Pair("dfndr (PSafe)", "1. Abra o dfndr → menu → Configurações → procure \"Apps ignorados\"/\"Exceções\" → adicione o IPcel.\n2. Só se não achar: desligue \"Turbo\"/\"Acelerar memória\" automático.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[14] = new Pair("com.duapps.cleaner", new Pair("DU Speed Booster", "1. Abra o app → ⚙ → Lista de ignorados → adicione o IPcel.\n2. Só se não achar: desligue a aceleração automática.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[15] = new Pair("com.boost.speed.cleaner", new Pair("Phone Cleaner", "Abra o app → ⚙ → Lista de ignorados → adicione o IPcel. Só se não achar: desligue a aceleração automática.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[16] = new Pair("com.hyperspeed.rocketclean", new Pair("Rocket Cleaner", "Abra o app → ⚙ → Lista de ignorados → adicione o IPcel. Só se não achar: desligue a aceleração automática.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[17] = new Pair("com.coloros.phonemanager", new Pair("Gerenciador do telefone (Oppo/Realme)", "Abra o Gerenciador do telefone → ⚙ → Apps protegidos/Exceções → adicione o IPcel. Veja também o passo da bateria.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[18] = new Pair("com.miui.securitycenter", new Pair("Segurança (Xiaomi)", "Abra o app Segurança → Acelerar/Limpeza → ⚙ → Exceções → adicione o IPcel. Veja também o passo da bateria.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[19] = new Pair("com.samsung.android.lool", new Pair("Manutenção do aparelho (Samsung)", "Configurações → Bateria → Limites de uso em segundo plano → Apps que nunca entram em suspensão → adicione o IPcel. A otimização automática pode continuar.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[20] = new Pair("com.huawei.systemmanager", new Pair("Gerenciador do telefone (Huawei)", "Abra o Gerenciador do telefone → ⚙ → Apps protegidos/Limpeza ao bloquear → deixe o IPcel protegido. Veja também o passo da bateria.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        entradas[21] = new Pair("com.transsion.phonemaster", new Pair("Phone Master (Tecno/Infinix)", "Abra o Phone Master → Boost → ⚙ → Lista de permissões → adicione o IPcel.\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada."));
        LinkedHashMap tabela = new LinkedHashMap(MapsKt.mapCapacity(22));
        int i = 0;
        do {
            Pair pair = entradas[i];
            tabela.put(pair.getFirst(), pair.getSecond());
            i++;
        } while (i < 22);
        knownCleaners = tabela;
        // Keep this set within the knownCleaners keys; a package listed here but missing from the
        // table is never reported.
        oemSecurityPackages = SetsKt.setOf(new String[]{"com.miui.securitycenter", "com.samsung.android.lool", "com.huawei.systemmanager", "com.coloros.phonemanager", "com.transsion.phonemaster"});
        // CASE_INSENSITIVE with UNICODE_CASE means "Limpeza" and "LIMPEZA" both
        // match "limp". "task ?kill" matches both "taskkill" and "task kill", and the trailing
        // space in "ram " stops it from matching a bare "ram" at the end of the text.
        Pattern pattern = Pattern.compile("clean|limp|boost|turbo|acelera|optimi|otimiz|battery|bateria|ram |junk|lixo|cooler|resfri|speed|task ?kill|kill|tarefa|master|antivir|security|seguran|power", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        killerMatcher = new Regex(pattern);
        exclusionHint = "1. Abra este app → Configurações (⚙) → procure \"Lista de ignorados\", \"Exceções\", \"Lista de permissões\" ou \"Apps protegidos\" → adicione o IPcel.\n2. Só se não achar essa lista: desligue a parte que fecha/hiberna apps (\"acelerar\", \"hibernar\", \"fechar apps ao bloquear a tela\").\n\nA limpeza de arquivos (cache, lixo) pode continuar ligada: ela não fecha o IPcel. O que derruba o IPcel é só \"fechar/hibernar apps\". Se você pôs o IPcel na lista de exceções, não precisa desligar mais nada.";
    }
}
