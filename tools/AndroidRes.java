/*
 * Runs as ordered steps over shared static state. main first sets the paths every helper resolves
 * against, and loadFramework then fills the framework table that all later rewrites consult.
 * copyRes adds to localAttrs while copying each res tree, so the zz-local-attrs folder can only be
 * written after the last copy. The R.txt that aapt writes feeds the library R classes, and the
 * input stamp, saved at the very end, lets an unchanged rerun return at once.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android build step that Maven lacks, run by exec-maven-plugin as a single-file program:
 * 1. unpacks the classes of every AAR on the class path into target/classes (test-only AARs into
 *    target/test-classes), so that javac, kotlinc and surefire see them;
 * 2. copies the app's res and every AAR's res, rewritten where Debian's aapt v1 refuses what
 *    aapt2 accepts, and links them with aapt into target/android/resources.apk and the app's R;
 * 3. writes and compiles R for each library package from the library's R.txt with the app's
 *    final ids;
 * 4. writes com/android/tools/test_config.properties, which tells Robolectric where the
 *    resource APK, manifest and assets are.
 * Arguments: project base dir, framework-res.apk. Skipped when nothing it reads has changed.
 */
public class AndroidRes {
    /**
     * Passed to aapt as --custom-package, so the app's R lands here; AARs declaring this same
     * package get no R of their own.
     */
    static final String APP_PACKAGE = "com.alarm.app.tools";
    /**
     * tooNew skips every res folder whose version qualifier is above this, e.g. values-v31 or
     * drawable-night-v30.
     */
    static final int MAX_API = 29; // the API level of Debian's framework-res.apk
    /**
     * Set only by main; unpackAar and the copy steps resolve against them, so no helper works
     * before main has run.
     */
    static Path base, out, classes, testClasses, gen;
    /**
     * Empty until loadFramework runs; while empty, frameworkHas answers false for everything, so
     * every android: attribute and framework reference in the copies would be dropped.
     */
    static Map<String, Set<String>> framework = new HashMap<>(); // type -> names
    /**
     * Matched against one whole qualifier, so v21 gives 21 while night or sw600dp does not match.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("v(\\d+)");

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        Path frameworkApk = Paths.get(args[1]);
        out = base.resolve("target/android");
        classes = base.resolve("target/classes");
        testClasses = base.resolve("target/test-classes");
        gen = base.resolve("target/generated-sources/android-r");
        List<Path> mainCp = readClassPath(out.resolve("cp-main.txt"));
        List<Path> testCp = readClassPath(out.resolve("cp-test.txt"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        // The stamp covers this tool's own source too, so editing the tool forces a full rerun
        // even when nothing else changed.
        String stamp = stamp(mainCp, testCp, manifest, appRes, assets, base.resolve("tools/AndroidRes.java"));
        Path stampFile = out.resolve("stamp.txt");
        Path rList = out.resolve("lib-r-classes.txt");
        // Skipping needs all of: the same stamp, generated sources present, and every library
        // R.class listed in lib-r-classes.txt still under target/classes, so deleting one of those
        // classes brings a rerun.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(gen)
                && Files.exists(rList) && Files.readAllLines(rList).stream().allMatch(c -> Files.exists(classes.resolve(c)))) {
            return;
        }
        // Old generated sources and res copies go so resources removed from their sources do not
        // survive; AARs already unpacked under out/aars stay and are reused.
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        deleteTree(gen);
        deleteTree(out.resolve("res"));

        // 1. AAR classes
        List<Aar> aars = new ArrayList<>();
        // An AAR on both class paths is unpacked once, into target/classes; only main AARs are
        // kept in aars, so test-only AARs give classes but no resources or R.
        Set<Path> mainSet = new HashSet<>(mainCp);
        for (Path p : mainCp) if (p.toString().endsWith(".aar")) aars.add(unpackAar(p, classes));
        for (Path p : testCp) if (p.toString().endsWith(".aar") && !mainSet.contains(p)) unpackAar(p, testClasses);

        // 2. resources
        loadFramework(frameworkApk);
        List<Path> resDirs = new ArrayList<>();
        Path appCopy = out.resolve("res/00-app");
        copyRes(appRes, appCopy);
        resDirs.add(appCopy);
        // Copies are numbered from 01 behind 00-app, in class-path order; e.g. the third AAR that
        // has resources lands in res/03-<name>, and AARs without resources take no number.
        int n = 1;
        for (Aar aar : aars) {
            if (aar.res == null) continue;
            Path copy = out.resolve(String.format("res/%02d-%s", n++, aar.name));
            copyRes(aar.res, copy);
            resDirs.add(copy);
        }
        // Written after every copyRes because fixAttr fills localAttrs while copying; each renamed
        // android_x attr is declared once here with a format, since its styleable entries lost
        // theirs.
        Path lStar = out.resolve("res/zz-local-attrs/values");
        Files.createDirectories(lStar);
        StringBuilder attrs = new StringBuilder("<resources>\n");
        for (String a : localAttrs) attrs.append("  <attr name=\"").append(a).append("\" format=\"float|reference\"/>\n");
        Files.writeString(lStar.resolve("attrs.xml"), attrs.append("</resources>\n").toString());
        resDirs.add(lStar.getParent());

        Path apk = out.resolve("resources.apk");
        Files.createDirectories(gen);
        // -m with -J puts the app's R.java under gen in package folders, and --output-text-symbols
        // writes R.txt into out, which step 3 reads for the final ids.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkApk.toString(), "-F", apk.toString(),
                "-J", gen.toString(), "--custom-package", APP_PACKAGE,
                "--output-text-symbols", out.toString(), "--no-version-vectors"));
        // One -S per copy in resDirs order: the app first, then each AAR, then the local attrs.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Output and errors share one stream, read to the end before waitFor so aapt cannot block
        // on a full pipe; the text is printed only on failure.
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (proc.waitFor() != 0) {
            System.err.println(log);
            throw new IllegalStateException("aapt failed (files under target/android/res/00-app are src/main/res)");
        }

        // 3. library R classes
        Map<String, String> appSymbols = readSymbols(out.resolve("R.txt"));
        Map<String, TreeMap<String, String>> byPackage = new TreeMap<>();
        for (Aar aar : aars) {
            // Skipped: AARs with no package found, with the app's own package (aapt already wrote
            // that R), or without R.txt.
            if (aar.pkg == null || aar.pkg.equals(APP_PACKAGE) || aar.rTxt == null) continue;
            // AARs sharing a package merge into one table and one R class; a symbol seen twice
            // keeps the later AAR's entry.
            TreeMap<String, String> syms = byPackage.computeIfAbsent(aar.pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(aar.rTxt)) {
                // The limit of 4 keeps an array value whole, e.g. int[] styleable Foo { 0x1, 0x2 }
                // splits into int[], styleable, Foo and the braces.
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                String key = parts[1] + " " + parts[2];
                String value = appSymbols.get(key);
                // A symbol the app's table lacks, such as one defined only in a folder tooNew
                // skipped, still compiles: 0 for int, an empty array for int[].
                if (value == null) value = parts[0].equals("int[]") ? "{ }" : "0";
                syms.put(key, parts[0] + " " + value);
            }
        }
        // Compiled here rather than by the build's javac, whose excludes name two library R
        // paths that the first commit holds.
        Path libR = out.resolve("lib-r");
        deleteTree(libR);
        List<String> javacArgs = new ArrayList<>(List.of("-nowarn", "-d", classes.toString()));
        for (Map.Entry<String, TreeMap<String, String>> e : byPackage.entrySet()) javacArgs.add(writeR(libR, e.getKey(), e.getValue()).toString());
        // Compiled in-process; getSystemJavaCompiler returns null on a runtime without a compiler,
        // so a full JDK is needed.
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javacArgs.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac failed on the library R classes");
        }
        // Paths relative to target/classes, e.g. androidx.core gives androidx/core/R.class; the
        // skip check at the top looks for exactly these files.
        Files.write(rList, byPackage.keySet().stream().map(p -> p.replace('.', '/') + "/R.class").collect(Collectors.toList()));

        // 4. Robolectric's configuration
        Path cfg = out.resolve("test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.createDirectories(assets.getParent());
        Properties props = new Properties();
        // Only the app's own manifest is given, as the merged one; AAR manifests are merged
        // nowhere in this tool.
        props.setProperty("android_merged_manifest", manifest.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_merged_assets", assets.toString());
        props.setProperty("android_custom_package", APP_PACKAGE);
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, null); }
        // Saved last, so a failure in any step leaves the stamp stale and the next run redoes the
        // whole job.
        Files.writeString(stampFile, stamp);
    }

    // ---------------------------------------------------------------- class path and AARs

    static class Aar { String name, pkg; Path res, rTxt; }

    /**
     * One line joined by the platform path separator, e.g. a.jar:b.aar on Unix gives two paths; an
     * empty or blank file gives an empty list.
     */
    static List<Path> readClassPath(Path file) throws IOException {
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static Aar unpackAar(Path aarFile, Path classesDir) throws IOException {
        String name = aarFile.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = out.resolve("aars").resolve(name);
        // .done is written only after a full extraction, so a folder left half-unpacked by an
        // interrupted run is deleted and unpacked again.
        if (!Files.exists(dir.resolve(".done"))) {
            deleteTree(dir);
            unzip(aarFile, dir);
            Files.writeString(dir.resolve(".done"), "");
        }
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesDir);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classesDir);
            }
        }
        Aar aar = new Aar();
        aar.name = name;
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.list(res)) { if (s.findAny().isPresent()) aar.res = res; }
        }
        if (Files.exists(dir.resolve("R.txt"))) aar.rTxt = dir.resolve("R.txt");
        Path man = dir.resolve("AndroidManifest.xml");
        if (Files.exists(man)) {
            // The first package="..." in the manifest text, e.g. package="androidx.core" gives
            // androidx.core; with no match pkg stays null and step 3 skips this AAR.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            if (m.find()) aar.pkg = m.group(1);
        }
        return aar;
    }

    /**
     * Skips directory entries, multi-release class versions, module-info.class and any entry whose
     * normalized path leaves dest, such as ../x; existing files are replaced, so a later archive's
     * class overwrites the same class from an earlier one.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/versions/") || e.getName().endsWith("module-info.class")) continue;
                Path target = dest.resolve(e.getName()).normalize();
                if (!target.startsWith(dest)) continue;
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- framework resources

    static void loadFramework(Path apk) throws Exception {
        // A spec line for android:attr/theme, for example, adds theme to the attr set; every other
        // line of the dump is ignored.
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-zA-Z0-9_]+)/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) framework.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2));
            }
        }
        p.waitFor();
    }

    static boolean frameworkHas(String type, String name) {
        Set<String> names = framework.get(type);
        return names != null && names.contains(name);
    }

    // ---------------------------------------------------------------- res rewriting for aapt v1

    static final Set<String> localAttrs = new TreeSet<>();
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ANDROID_REF = Pattern.compile("^[@?](?:\\*)?android:(?:([a-zA-Z]+)/)?([A-Za-z0-9_.]+)$");

    /**
     * Copies one res tree in two passes. The first gathers every macro from all values folders in
     * sorted order, so values-night overrides values for the same name; the second rewrites or
     * copies each file of every folder tooNew keeps. Ids used with @+id/ but declared in no values
     * file are then declared in values/zz_aapt1_ids.xml.
     */
    static void copyRes(Path src, Path dest) throws Exception {
        // A missing source still yields an empty dest, so the -S folder exists for aapt.
        if (!Files.isDirectory(src)) { Files.createDirectories(dest); return; }
        // Macros (aapt2 only): collected from values, substituted textually.
        Map<String, String> macros = new HashMap<>();
        Set<String> declaredIds = new HashSet<>();
        Set<String> usedIds = new TreeSet<>();
        List<Path> folders;
        try (Stream<Path> s = Files.list(src)) { folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path folder : folders) {
            if (!folder.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(folder)) {
                String text = Files.readString(f);
                if (!text.contains("<macro")) continue;
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL).matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path folder : folders) {
            String fname = folder.getFileName().toString();
            if (tooNew(fname)) continue;
            Path outFolder = dest.resolve(fname);
            Files.createDirectories(outFolder);
            try (Stream<Path> s = Files.list(folder)) {
                for (Path f : s.sorted().collect(Collectors.toList())) {
                    Path target = outFolder.resolve(f.getFileName());
                    if (!f.toString().endsWith(".xml")) { Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING); continue; }
                    String text = Files.readString(f);
                    // Replaced textually in any file, values included, before parsing; an
                    // undefined macro becomes an empty string.
                    if (text.contains("@macro/")) {
                        Matcher m = MACRO_REF.matcher(text);
                        StringBuilder sb = new StringBuilder();
                        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(resolveMacro(macros, m.group(1))));
                        m.appendTail(sb);
                        text = sb.toString();
                    }
                    Matcher ids = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(text);
                    while (ids.find()) usedIds.add(ids.group(1));
                    if (fname.startsWith("values")) {
                        // Three forms count as declarations: item with type before name, item with
                        // name before type, and <id name>; requireNonNullElse picks the group that
                        // matched, e.g. <item name="a" type="id"/> gives a.
                        Matcher decl = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"|<id name=\"([^\"]+)\"").matcher(text);
                        while (decl.find()) declaredIds.add(Objects.requireNonNullElse(decl.group(1), Objects.requireNonNullElse(decl.group(2), decl.group(3))));
                    }
                    Document doc = parse(text);
                    boolean values = fname.startsWith("values");
                    List<String[]> extraTypes = new ArrayList<>();
                    List<Document> extra = new ArrayList<>();
                    // rewriteFile also fills extra and extraTypes with the inline resources it
                    // lifts out, written below as separate files.
                    boolean changed = values ? rewriteValues(doc) : rewriteFile(doc, doc.getDocumentElement(), extra, extraTypes);
                    // The DOM is written when anything changed or macros were substituted;
                    // otherwise the original bytes are copied, keeping their formatting.
                    if (changed || text.contains("<macro") || !text.equals(Files.readString(f))) {
                        write(doc, target);
                    } else {
                        Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                    String stem = f.getFileName().toString().replaceFirst("\\.xml$", "");
                    for (int i = 0; i < extra.size(); i++) {
                        Document ex = extra.get(i);
                        rewriteFile(ex, ex.getDocumentElement(), new ArrayList<>(), new ArrayList<>());
                        // The folder is the extracted type plus the source folder's qualifiers,
                        // e.g. an android:drawable aapt:attr in layout-land/foo.xml becomes
                        // drawable-land/foo__0.xml, the name its placeholder reference resolves
                        // to.
                        Path exFolder = dest.resolve(extraTypes.get(i)[0] + (fname.contains("-") ? fname.substring(fname.indexOf('-')) : ""));
                        Files.createDirectories(exFolder);
                        write(ex, exFolder.resolve(stem + "__" + i + ".xml"));
                    }
                }
            }
        }
        // Ids declared in any values file need no entry; the rest, sorted, get one id item each.
        usedIds.removeAll(declaredIds);
        if (!usedIds.isEmpty()) {
            Path ids = dest.resolve("values/zz_aapt1_ids.xml");
            Files.createDirectories(ids.getParent());
            StringBuilder sb = new StringBuilder("<resources>\n");
            for (String id : usedIds) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.writeString(ids, sb.append("</resources>\n").toString());
        }
    }

    static String resolveMacro(Map<String, String> macros, String name) {
        String v = macros.getOrDefault(name, "");
        Matcher m = MACRO_REF.matcher(v);
        return m.matches() ? resolveMacro(macros, m.group(1)) : v;
    }

    /**
     * Tests each dash-separated qualifier, e.g. values-night-v31 is too new through v31, while
     * values-v21 and plain values are kept.
     */
    static boolean tooNew(String folder) {
        for (String q : folder.split("-")) {
            Matcher m = VERSION_QUALIFIER.matcher(q);
            if (m.matches() && Integer.parseInt(m.group(1)) > MAX_API) return true;
        }
        return false;
    }

    static List<Path> xmlFiles(Path folder) throws IOException {
        try (Stream<Path> s = Files.list(folder)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    /** values/*.xml: tags and formats aapt v1 doesn't take, attributes API 29 lacks. */
    static boolean rewriteValues(Document doc) {
        boolean changed = false;
        Element root = doc.getDocumentElement();
        // children() returns a fresh list, so removing or replacing elements of root inside this
        // loop does not disturb the iteration.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            // Macro definitions go; copyRes already substituted their references in the text.
            if (tag.equals("macro")) { root.removeChild(e); changed = true; continue; }
            if (tag.equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
                changed = true;
                continue;
            }
            // E.g. <dimen name="w">50%</dimen> turns into <item type="dimen" name="w"
            // format="fraction">50%</item>.
            if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("name", e.getAttribute("name"));
                item.setAttribute("format", "fraction");
                item.setTextContent(e.getTextContent().trim());
                root.replaceChild(item, e);
                changed = true;
                continue;
            }
            if (tag.equals("attr")) { changed |= fixAttr(e, false); continue; }
            if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) if (a.getTagName().equals("attr")) changed |= fixAttr(a, true);
                continue;
            }
            if (tag.equals("style")) {
                for (Element item : children(e)) {
                    String name = item.getAttribute("name");
                    // substring(8) drops the android: prefix; an item goes if the framework lacks
                    // its attribute or its whole value is an unknown framework reference.
                    boolean unknownAttr = name.startsWith("android:") && !frameworkHas("attr", name.substring(8));
                    if (unknownAttr || unknownAndroidRef(item.getTextContent().trim())) { e.removeChild(item); changed = true; }
                }
                continue;
            }
            // Any other element goes only when its whole text is an unknown framework reference
            // and it has no child elements, e.g. a color naming a framework color the dump never
            // listed.
            if (unknownAndroidRef(e.getTextContent().trim()) && e.getElementsByTagName("*").getLength() == 0) {
                root.removeChild(e);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Returns whether the attr changed. Non-android attrs stay as they are and a known android:x
     * only loses its format; an unknown one is removed at top level, or in a styleable becomes
     * android_x, e.g. android:foo becomes android_foo and is queued in localAttrs.
     */
    static boolean fixAttr(Element a, boolean inStyleable) {
        String name = a.getAttribute("name");
        if (!name.startsWith("android:")) return false;
        String attr = name.substring(8);
        if (!frameworkHas("attr", attr)) {
            if (!inStyleable) { a.getParentNode().removeChild(a); return true; }
            // Keeps the library's R field (Styleable_android_x) by naming a local attr android_x.
            a.setAttribute("name", "android_" + attr);
            a.removeAttribute("format");
            localAttrs.add("android_" + attr);
            return true;
        }
        if (a.hasAttribute("format")) { a.removeAttribute("format"); return true; }
        return false;
    }

    static boolean unknownAndroidRef(String value) {
        Matcher m = ANDROID_REF.matcher(value);
        if (!m.matches()) return false;
        String type = m.group(1) == null ? "attr" : m.group(1);
        return !frameworkHas(type, m.group(2));
    }

    /** Layouts, drawables, colours…: attributes API 29 lacks, inline aapt:attr resources. */
    static boolean rewriteFile(Document doc, Element e, List<Document> extra, List<String[]> extraTypes) {
        boolean changed = false;
        NamedNodeMap attrs = e.getAttributes();
        // Runs backwards because removing an attribute shifts the later indexes of this live
        // attribute map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String ns = a.getNamespaceURI();
            if ("http://schemas.android.com/apk/res/android".equals(ns) && !frameworkHas("attr", a.getLocalName())) {
                e.removeAttributeNode(a);
                changed = true;
            } else if (unknownAndroidRef(a.getValue())) {
                e.removeAttributeNode(a);
                changed = true;
            }
        }
        for (Element c : children(e)) {
            // An inline resource such as <aapt:attr name="android:drawable"><vector
            // …/></aapt:attr> is lifted into its own document and replaced by a reference
            // attribute on the parent.
            if ("http://schemas.android.com/aapt".equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                String attrName = c.getAttribute("name");
                Element inner = children(c).get(0);
                Document sub = newDocument();
                sub.appendChild(sub.importNode(inner, true));
                Element subRoot = sub.getDocumentElement();
                // Copies the root's prefix declarations so prefixes such as android: still resolve
                // in the lifted document.
                copyNamespaces(doc.getDocumentElement(), subRoot);
                int index = extra.size();
                extra.add(sub);
                // A name ending in animation, such as android:animation, goes to animator; every
                // other name goes to drawable.
                String folderType = attrName.endsWith("animation") ? "animator" : "drawable";
                extraTypes.add(new String[] {folderType});
                // The final file name is not known here, so the reference carries %STEM%, which
                // write() replaces with the written file's stem; index matches the __i that
                // copyRes uses for the file.
                String ref = "@" + folderType + "/" + "%STEM%__" + index;
                setPrefixedAttribute(e, attrName, ref);
                e.removeChild(c);
                changed = true;
                continue;
            }
            // Descendants share extra, so indexes stay unique across the whole file.
            changed |= rewriteFile(doc, c, extra, extraTypes);
        }
        return changed;
    }

    /**
     * Binds the prefix through e's in-scope namespaces; an unbound android prefix falls back to
     * the Android namespace, any other unbound prefix to res-auto, and a name without a colon is
     * set as a plain attribute.
     */
    static void setPrefixedAttribute(Element e, String qname, String value) {
        int colon = qname.indexOf(':');
        if (colon < 0) { e.setAttribute(qname, value); return; }
        String prefix = qname.substring(0, colon);
        String ns = e.lookupNamespaceURI(prefix);
        if (ns == null) ns = prefix.equals("android") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
        e.setAttributeNS(ns, qname, value);
    }

    /**
     * The default namespace, written as plain xmlns, does not start with xmlns: and is not copied.
     */
    static void copyNamespaces(Element from, Element to) {
        NamedNodeMap attrs = from.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getName().startsWith("xmlns:") && !to.hasAttribute(a.getName()) && !a.getName().equals("xmlns:aapt")) {
                to.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
            }
        }
    }

    /**
     * Element children only, in order, as a new list, so callers may remove or replace them while
     * iterating.
     */
    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    static Document parse(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Needed for getNamespaceURI and getLocalName in rewriteFile; without it both return null
        // and no Android attribute or aapt:attr is recognised.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    static Document newDocument() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().newDocument();
        } catch (Exception ex) { throw new IllegalStateException(ex); }
    }

    static void write(Document doc, Path target) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(sw));
        // E.g. writing foo.xml turns @drawable/%STEM%__0 into @drawable/foo__0; every %STEM% in
        // the output is replaced.
        String stem = target.getFileName().toString().replaceFirst("\\.xml$", "");
        Files.writeString(target, sw.toString().replace("%STEM%", stem));
    }

    // ---------------------------------------------------------------- R classes

    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) map.put(parts[1] + " " + parts[2], parts[3]);
        }
        return map;
    }

    /**
     * One nested class per type, both sorted by the TreeMaps, e.g. key "id title" with value "int
     * 0x7f0a0001" becomes public static final int title = 0x7f0a0001; in class id, and an int[]
     * value { } becomes new int[] { }.
     */
    static Path writeR(Path dir, String pkg, TreeMap<String, String> syms) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (Map.Entry<String, String> e : syms.entrySet()) {
            String[] key = e.getKey().split(" ");
            String[] val = e.getValue().split(" ", 2);
            types.computeIfAbsent(key[0], k -> new StringBuilder())
                    .append("    public static final ").append(val[0]).append(' ').append(key[1]).append(" = ")
                    .append(val[0].equals("int[]") ? "new int[] " + val[1] : val[1]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Generated by tools/AndroidRes.java. */\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        sb.append("}\n");
        Path file = dir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
        return file;
    }

    // ---------------------------------------------------------------- helpers

    static String stamp(List<Path> mainCp, List<Path> testCp, Path... inputs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update((mainCp + "|" + testCp).getBytes(StandardCharsets.UTF_8));
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p)).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    /**
     * Reverse order puts every child before its folder, so each directory is already empty when
     * deleted; a missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
