/*
 * Prepares AAR libraries for a Maven build and aapt 1, in three independent modes chosen by the
 * first argument. The classes and res modes each walk the .aar files from aars() in name order.
 * classes merges every embedded jar into one class tree. res writes, for each AAR, a directory
 * named after the file that holds its filtered and rewritten res/ tree and a package.txt. The aapt
 * mode needs res to have run first: it passes each of those res directories to aapt, names their
 * packages so aapt writes extra R classes, then patches the generated R.java files.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper for AARs, which Maven can't put on a class path, and for Debian's aapt (version 1).
 *   classes AARDIR OUTDIR      explodes each AAR's classes.jar and libs/*.jar into OUTDIR
 *   res AARDIR OUTDIR          extracts each AAR's res/ (rewritten for aapt 1 and API 29's framework) and its package
 *   aapt MANIFEST FRAMEWORK APPRES AARRES GENDIR APK PACKAGE   links the resources and writes R for every package
 */
public class AarTool {
    /**
     * A missing first argument throws ArrayIndexOutOfBoundsException, and an unknown mode throws
     * with the mode as its message.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "classes" -> classes(Path.of(args[1]), Path.of(args[2]));
            case "res" -> res(Path.of(args[1]), Path.of(args[2]));
            case "aapt" -> aapt(args);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    /**
     * Only files directly in dir whose names end in .aar are returned, sorted so that every run
     * sees the same order; a missing directory yields an empty list, so the modes then do nothing.
     */
    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void classes(Path aarDir, Path out) throws IOException {
        for (Path aar : aars(aarDir)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Takes the top-level classes.jar and every jar whose path starts with libs/,
                    // each read as a nested zip stream with no temporary file.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            explode(in, out);
                        }
                    }
                }
            }
        }
    }

    static void explode(ZipInputStream in, Path out) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each embedded jar has its own manifest, module descriptor and signature files, which
            // would collide in the merged tree, so they are skipped.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.equals("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path target = out.resolve(n).normalize();
            // Normalizing and then checking the prefix drops entries such as ../x, whose names
            // would land outside out.
            if (!target.startsWith(out)) continue;
            Files.createDirectories(target.getParent());
            // A file present in two jars is overwritten, so the last AAR by name wins, and within
            // it the last jar in entry order.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * The groups are the leading whitespace plus modifiers, the styleable prefix and the index;
     * because \s* also takes the preceding newline, reusing $1 starts a fresh line.
     */
    static final Pattern LSTAR = Pattern.compile("(\\s*public static final int )(\\w+)_lStar = (\\d+);");
    /**
     * DOTALL with a lazy body lets a macro span several lines while each macro element is still
     * matched on its own.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches a qualifier ending in -vN, or with -vN before further qualifiers; for example,
     * values-night-v31 gives 31.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?");

    static void res(Path aarDir, Path out) throws IOException {
        for (Path aar : aars(aarDir)) {
            // The output directory takes the file name without .aar, so core-1.9.0.aar gives
            // core-1.9.0.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // The TreeMap keeps paths sorted, so when two files define the same macro, the body
            // from the later path wins.
            Map<String, byte[]> files = new TreeMap<>();
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    if (e.getName().equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (e.getName().startsWith("res/")) {
                        files.put(e.getName(), zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            // An AAR with no resource files or no package attribute produces no directory at all,
            // so the aapt mode never sees it.
            if (files.isEmpty() || pkg == null) continue;
            // Macros (aapt2 only) are inlined wherever they are referenced.
            Map<String, String> macros = new HashMap<>();
            // Macros are collected from every XML file of this AAR, not only from values, and they
            // apply only within this AAR.
            for (var f : files.entrySet()) {
                if (!f.getKey().endsWith(".xml")) continue;
                Matcher m = MACRO.matcher(new String(f.getValue(), StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            Path base = out.resolve(name);
            for (var f : files.entrySet()) {
                String path = f.getKey();
                // This is the qualifier directory, for example values-v31 from
                // res/values-v31/values.xml; drawable-v24 passes the check below, while values-v31
                // is dropped.
                String dir = path.split("/")[1];
                Matcher v = VERSIONED.matcher(dir);
                // Debian's framework is API 29: resources for later API levels can't link against it.
                if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                byte[] data = f.getValue();
                // Only XML is rewritten; images and other binary resources are copied byte for
                // byte.
                if (path.endsWith(".xml")) data = rewrite(dir, new String(data, StandardCharsets.UTF_8), macros).getBytes(StandardCharsets.UTF_8);
                Path target = base.resolve(path).normalize();
                if (!target.startsWith(base)) continue;
                Files.createDirectories(target.getParent());
                Files.write(target, data);
            }
            // The aapt mode reads this file back and lists the package after the app's.
            Files.writeString(base.resolve("package.txt"), pkg);
        }
    }

    static String rewrite(String dir, String xml, Map<String, String> macros) {
        // Up to ten passes let a macro whose body refers to another macro be expanded too;
        // references still left after that stay as they are. Requiring the closing quote or <
        // after the name keeps @macro/a from touching @macro/ab.
        for (int i = 0; i < 10 && xml.contains("@macro/"); i++) {
            for (var m : macros.entrySet()) xml = xml.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
                    .replace("@macro/" + m.getKey() + "<", m.getValue() + "<");
        }
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        if (dir.startsWith("values")) {
            xml = MACRO.matcher(xml).replaceAll("");
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
            // Only a dimen whose text ends in %, such as 50%, becomes a generic item; other dimens
            // stay as they are.
            xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            // Drops the format from an attr that names an android: attribute, whether name comes
            // before format or after it.
            xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            xml = xml.replaceAll("\\s*<attr\\s+name=\"android:lStar\"\\s*/>", "");
            xml = xml.replaceAll("\\s*<item\\s+name=\"android:lStar\"[^>]*>[^<]*</item>", "");
        } else {
            // Outside values, plain id references become @+id/, so an id first met in a layout or
            // menu is created instead of needing a declaration.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /**
     * Expects the mode plus seven arguments, and the APK path must have a parent directory.
     */
    static void aapt(String[] a) throws Exception {
        Path manifest = Path.of(a[1]), framework = Path.of(a[2]), appRes = Path.of(a[3]), aarRes = Path.of(a[4]);
        Path gen = Path.of(a[5]), apk = Path.of(a[6]);
        String appPackage = a[7];
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -m with -J writes R.java into gen; the app's res directory is the first -S, and each
        // library's is added after it.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(),
                "-J", gen.toString(), "-F", apk.toString(),
                "-S", appRes.toString()));
        // Insertion order keeps the app package first, and two AARs that name one package add it
        // only once.
        Set<String> packages = new LinkedHashSet<>(List.of(appPackage));
        if (Files.isDirectory(aarRes)) {
            try (var s = Files.list(aarRes)) {
                for (Path lib : s.sorted().toList()) {
                    // A directory without res is skipped; one with res must also hold package.txt,
                    // or readString throws.
                    if (!Files.isDirectory(lib.resolve("res"))) continue;
                    cmd.add("-S");
                    cmd.add(lib.resolve("res").toString());
                    packages.add(Files.readString(lib.resolve("package.txt")).trim());
                }
            }
        }
        cmd.add("--extra-packages");
        // aapt writes an R class for each colon-separated package, so library code finds its R
        // under its own package.
        cmd.add(String.join(":", packages));
        // The command is saved beside the APK so it can be rerun by hand; its words are joined
        // with spaces and not quoted.
        Files.writeString(Path.of(apk + ".cmd"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, command in " + apk + ".cmd");
        // aapt 1 knows no android:lStar (API 31), so the libraries' styleables lose it (see rewrite), but their
        // classes read X_android_lStar on API 31+: give each such index the library's own lStar attribute's.
        try (var s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).toList()) {
                String java = Files.readString(r);
                // With $0 kept, the line public static final int ColorStateListItem_lStar = 3;
                // stays, and ColorStateListItem_android_lStar = 3 is added on the next line.
                String patched = LSTAR.matcher(java).replaceAll("$0$1$2_android_lStar = $3;");
                if (!patched.equals(java)) Files.writeString(r, patched);
            }
        }
    }
}
