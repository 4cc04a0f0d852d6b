#!/usr/bin/env python3
"""The Android steps of the Maven build, run by exec-maven-plugin (see pom.xml).

  resources     unpack the AARs (uCrop jetified), run Debian's aapt: R.java for every R package and the
                binary resources (target/resources.ap_) that Robolectric loads through test_config.properties
  compile       Kotlin with K2JVMCompiler 1.7.22 and the kotlin-android-extensions plugin, then javac
  test-compile  the same for src/test

Sources listed in build/exclude.txt (files or folders, one a line) stay out of the build.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
# OUT: where this run writes classes, R and resources (target, or a private folder for a side build);
# the class path files and the unpacked AARs always come from target. EXCLUDE: another exclude list.
OUT = os.path.abspath(os.environ.get("OUT", T))
EXCLUDE = os.environ.get("EXCLUDE", os.path.join(ROOT, "build/exclude.txt"))
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
SOURCE_ROOTS = ["src/main/java", "stubs"]
# The support library names uCrop (built on appcompat-v7) uses, and their AndroidX names: its classes
# and layouts are rewritten to these as a Gradle build's jetifier does, since the build links
# AndroidX's appcompat resources (its abc_ layouts name AndroidX's classes).
JETIFIED = {"android/support/annotation/": "androidx/annotation/",
            "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
            "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
            "android/support/v7/app/": "androidx/appcompat/app/",
            "android/support/v7/widget/Toolbar": "androidx/appcompat/widget/Toolbar"}
JETIFY = re.compile(r"/com/yalantis/ucrop/")
R_USE = re.compile(r"\bR\.(?:id|layout|string|color|drawable|mipmap|dimen|style|styleable|array|anim|raw|attr|xml|integer|bool|font|menu)\b")


def classpath(kind):
    with open(os.path.join(T, "classpath-%s.txt" % kind)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def aar_dir(aar):
    # group and name: android.arch core and lifecycle both have a runtime-1.1.1.aar
    group = os.path.basename(os.path.dirname(os.path.dirname(os.path.dirname(aar))))
    # a jetified AAR has a folder of its own, so a copy unpacked before without the rewrite isn't taken
    jetified = "-jetified" if JETIFY.search(aar) else ""
    return os.path.join(T, "aar", group + "-" + os.path.basename(aar)[:-4] + jetified)


def jetify_names(text, sep):
    for old, new in JETIFIED.items():
        text = text.replace(old.replace("/", sep), new.replace("/", sep))
    return text


def jetify_class(data):
    """The class file with the names in its constant pool (its Utf8 entries) rewritten."""
    out, i, k = bytearray(data[:10]), 10, 1
    while k < struct.unpack(">H", data[8:10])[0]:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = jetify_names(data[i + 3:i + 3 + n].decode("latin-1"), "/").encode("latin-1")
            out += bytes([1]) + struct.pack(">H", len(s)) + s
            i += 3 + n
        else:
            n = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + n]
            i += n
            k += tag in (5, 6)  # a long or a double takes two entries
        k += 1
    return bytes(out + data[i:])


def jetify(d):
    """An unpacked AAR's classes.jar and layouts with the support names in JETIFIED mapped to AndroidX's."""
    jar = os.path.join(d, "classes.jar")
    with zipfile.ZipFile(jar) as z:
        entries = [(e, z.read(e)) for e in z.infolist()]
    with zipfile.ZipFile(jar, "w", zipfile.ZIP_DEFLATED) as z:
        for e, data in entries:
            z.writestr(e, jetify_class(data) if e.filename.endswith(".class") else data)
    for dirpath, dirs, files in os.walk(os.path.join(d, "res")):
        for f in files:
            if f.endswith(".xml"):
                p = os.path.join(dirpath, f)
                text = open(p, encoding="utf-8").read()
                with open(p, "w", encoding="utf-8") as out:
                    out.write(jetify_names(text, "."))


def unpack_aars(entries):
    """Each AAR to target/aar/<name>; returns the jars to put on the class path."""
    jars = []
    for e in entries:
        if not e.endswith(".aar"):
            jars.append(e)
            continue
        d = aar_dir(e)
        if not os.path.isdir(d):
            zipfile.ZipFile(e).extractall(d)
            if JETIFY.search(e):
                jetify(d)
        for j in ["classes.jar"] + ["libs/" + n for n in sorted(os.listdir(os.path.join(d, "libs")))] \
                if os.path.isdir(os.path.join(d, "libs")) else ["classes.jar"]:
            if os.path.isfile(os.path.join(d, j)):
                jars.append(os.path.join(d, j))
    return jars


def merge_aar_classes(jars):
    """The AARs' jars in one folder, which surefire adds to the test class path."""
    out = os.path.join(T, "aar-classes")
    stamp = os.path.join(out, ".done")
    listed = "\n".join(jars)
    if os.path.exists(stamp) and open(stamp).read() == listed:
        return
    shutil.rmtree(out, ignore_errors=True)
    for j in jars:
        if j.startswith(os.path.join(T, "aar")):
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if not n.startswith("META-INF/") or n.startswith("META-INF/services/"):
                        z.extract(n, out)
    with open(stamp, "w") as f:
        f.write(listed)


def excluded():
    out = []
    for line in open(EXCLUDE, encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            out.append(line.rstrip("/"))
    return out


def sources(roots, exclude=()):
    out = []
    for r in roots:
        for dirpath, dirs, files in os.walk(os.path.join(ROOT, r)):
            rel = os.path.relpath(dirpath, ROOT)
            if rel.startswith("stubs/server"):
                continue
            for f in files:
                if f.endswith((".kt", ".java")):
                    p = os.path.join(rel, f)
                    if not any(p == x or p.startswith(x + "/") for x in exclude):
                        out.append(os.path.join(ROOT, p))
    return sorted(out)


def package_of(text):
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    return m.group(1) if m else ""


def r_packages(files):
    """Every package whose R the sources use: imported, fully qualified, or their own."""
    pkgs = set()
    for f in files:
        text = open(f, encoding="utf-8", errors="replace").read()
        imported = re.findall(r"^\s*import\s+([\w.]+)\.R\s*;?\s*$", text, re.M)
        pkgs.update(imported)
        pkgs.update(m.rstrip(".") for m in re.findall(r"\b((?:[a-z]\w*\.)+)R\.(?:id|layout|string|color|drawable|mipmap|dimen|style|styleable|array)\b", text))
        if not imported and R_USE.search(text):
            pkgs.add(package_of(text))
    return pkgs


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def resources():
    entries = classpath("test")
    jars = unpack_aars(entries)
    merge_aar_classes(jars)
    libs = [aar_dir(e) for e in entries if e.endswith(".aar")]
    # The support library's resources clash with AndroidX's (same attrs, other formats): AndroidX's
    # are linked, and the support packages get their R from them.
    support = [aar_dir(e) for e in entries if e.endswith(".aar") and re.search(r"/(com/android/support|android/arch)/", e)]
    app_pkg = manifest_package(MANIFEST)
    pkgs = r_packages(sources(["src/main/java", "stubs"]))
    res_dirs = [RES]
    for d in libs:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            if d not in support:
                res_dirs.append(os.path.join(d, "res"))
            pkgs.add(manifest_package(os.path.join(d, "AndroidManifest.xml")))
    pkgs.difference_update({app_pkg, None, "android"})
    gen = os.path.join(OUT, "generated/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(OUT, "resources.ap_"),
           "--extra-packages", ":".join(sorted(pkgs))]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    run(cmd)
    conf = os.path.join(OUT, "test-config/com/android/tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (os.path.join(OUT, "resources.ap_"), MANIFEST, ASSETS, app_pkg))


def run(cmd):
    print(" ".join(cmd[:4]), "...", flush=True)
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit(r.returncode)


def kotlinc(kt, java, cp, out):
    os.makedirs(out, exist_ok=True)
    kc = os.path.join(T, "kotlinc")
    compiler = [os.path.join(kc, j) for j in os.listdir(kc) if j.endswith(".jar") and "android-extensions" not in j]
    args = ["-d", out, "-classpath", os.pathsep.join(cp), "-no-stdlib", "-no-reflect", "-jvm-target", "1.8",
            "-Xskip-metadata-version-check", "-Xnullability-annotations=@android.annotation:warn",
            "-nowarn", "-Xplugin=" + os.path.join(kc, "android-extensions-plugin.jar"),
            "-P", "plugin:org.jetbrains.kotlin.android:package=" + manifest_package(MANIFEST),
            "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + RES] + kt + java
    argfile = out + ".kotlinc-args"
    with open(argfile, "w") as f:
        f.write("\n".join('"%s"' % a.replace("\\", "\\\\").replace('"', '\\"') for a in args))
    run(["java", "-Xmx4g", "-Xss8m", "-cp", os.pathsep.join(compiler),
         "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile])


def javac(java, cp, out):
    os.makedirs(out, exist_ok=True)
    argfile = out + ".javac-args"
    with open(argfile, "w") as f:
        f.write("\n".join(['"%s"' % j for j in java]))
    run(["javac", "-J-Xmx3g", "-nowarn", "-encoding", "UTF-8", "-source", "8", "-target", "8", "-Xlint:-options",
         "-proc:none", "-d", out, "-cp", os.pathsep.join([out] + cp), "@" + argfile])


def compile_main():
    cp = unpack_aars(classpath("main"))
    files = sources(SOURCE_ROOTS, excluded()) + sources([os.path.join(OUT, "generated/r")])
    kt = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")]
    out = os.path.join(OUT, "classes")
    if kt:
        kotlinc(kt, java, cp, out)
    javac(java, [out] + cp, out)


def compile_test():
    files = sources(["src/test/java", "src/test/kotlin"])
    if not files:
        return
    cp = [os.path.join(OUT, "classes")] + unpack_aars(classpath("test"))
    out = os.path.join(OUT, "test-classes")
    kt = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")]
    if kt:
        kotlinc(kt, java, cp, out)
    if java:
        javac(java, [out] + cp, out)


if __name__ == "__main__":
    {"resources": resources, "compile": compile_main, "test-compile": compile_test}[sys.argv[1]]()
