#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR that dependency:copy put in target/aar-files into target/aars/<name>, and merges
   the classes of their classes.jar (and libs/*.jar) into target/aar-classes.jar (see unpack_aars).
2. Links every source file under src/main/java and stubs/ that left-out.txt does not name into
   target/src, which both compilers read.
3. Runs Debian's aapt over src/main/res and the res of every unpacked AAR (target/aars): writes
   ai.zalo.kiki.car.R and each library's R under target/generated-sources/r and the resources apk
   target/resources.ap_ that Robolectric loads.
4. Writes ai.zalo.kiki.car.BuildConfig and com/android/tools/test_config.properties.
"""
import io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "ai.zalo.kiki.car"

BUILD_CONFIG = {
    "DEBUG": "false",
    "APPLICATION_ID": '"ai.zalo.kiki.car"',
    "BUILD_TYPE": '"release"',
    "FLAVOR": '"car"',
    "VERSION_CODE": "1",
    "VERSION_NAME": '"1.0"',
}


def unpack_aars():
    """Unpacks each AAR (its res feeds aapt) and merges the classes of all their classes.jar and libs/*.jar
    into target/aar-classes.jar, the system-scope jar of pom.xml (dependency:copy puts a placeholder there
    first, so that Maven resolves the path before this step writes it)."""
    files = os.path.join(TARGET, "aar-files")
    shutil.rmtree(os.path.join(TARGET, "classes"), ignore_errors=True)  # no class of an earlier build may stand in for a left-out file
    shutil.rmtree(os.path.join(TARGET, "maven-status"), ignore_errors=True)  # javac's list of what it wrote: it would delete a class Kotlin writes now
    names = sorted(n for n in os.listdir(files) if n.endswith(".aar"))
    merged = os.path.join(TARGET, "aar-classes.jar")
    stamp = "META-INF/aars2.list"  # 2: with the kotlin_module files
    listing = "\n".join(names).encode()
    for name in names:
        out = os.path.join(AARS, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(files, name)) as aar:
                aar.extractall(out)
    try:
        with zipfile.ZipFile(merged) as z:
            if z.read(stamp) == listing:
                return
    except (KeyError, OSError, zipfile.BadZipFile):
        pass
    seen = set()
    with zipfile.ZipFile(merged + ".tmp", "w", zipfile.ZIP_DEFLATED) as out_jar:
        for name in names:
            with zipfile.ZipFile(os.path.join(files, name)) as aar:
                for entry in aar.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                            for e in jar.namelist():
                                if e.endswith(".kotlin_module"):  # Kotlin finds top-level functions through these
                                    out_jar.writestr("META-INF/%s-%s" % (name[:-4], os.path.basename(e)), jar.read(e))
                                elif e.endswith(".class") and not e.startswith("META-INF/") and e not in seen:
                                    seen.add(e)
                                    out_jar.writestr(e, jar.read(e))
        out_jar.writestr(stamp, listing)
    os.replace(merged + ".tmp", merged)


def left_out():
    path = os.path.join(ROOT, "left-out.txt")
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.lstrip().startswith("#")}


def link_sources():
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    for top in ("src/main/java", "stubs"):
        for d, _, files in os.walk(os.path.join(ROOT, top)):
            for name in files:
                src = os.path.join(d, name)
                rel = os.path.relpath(src, ROOT)
                if rel in skip or not name.endswith((".kt", ".java")):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                try:
                    os.link(src, dst)
                except OSError:
                    shutil.copy2(src, dst)
        os.makedirs(os.path.join(out, top), exist_ok=True)


def fix_aar_res(res):
    """aapt v1 rejects three forms that newer AARs use; rewrite the unpacked copies."""
    for d, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            p = os.path.join(d, name)
            with open(p, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
            if os.path.basename(d).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(p, "w", encoding="utf-8") as f:
                    f.write(new)


def run_aapt():
    res_dirs = [os.path.join(ROOT, "src", "main", "res")]
    packages = []
    for name in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        aar = os.path.join(AARS, name)
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if not os.path.exists(manifest):
            continue
        with open(manifest, encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(aar, "res")
        rtxt = os.path.join(aar, "R.txt")
        if os.path.isdir(res):
            fix_aar_res(res)
            res_dirs.append(res)
        if (os.path.isdir(res) or (os.path.exists(rtxt) and os.path.getsize(rtxt) > 0)) and pkg not in packages:
            packages.append(pkg)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for r in res_dirs:
        if os.path.isdir(r):
            cmd += ["-S", r]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)


def write_build_config():
    d = os.path.join(GEN, *PACKAGE.split("."))
    os.makedirs(d, exist_ok=True)
    fields = "".join(
        f"  public static final {'boolean' if v in ('true', 'false') else 'int' if v.isdigit() else 'String'} {k} = {v};\n"
        for k, v in BUILD_CONFIG.items())
    with open(os.path.join(d, "BuildConfig.java"), "w") as f:
        f.write(f"package {PACKAGE};\n\npublic final class BuildConfig {{\n{fields}}}\n")


def write_test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    unpack_aars()
    link_sources()
    run_aapt()
    write_build_config()
    write_test_config()
    sys.exit(0)
