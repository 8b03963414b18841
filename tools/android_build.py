#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for; pom.xml runs it in generate-sources.

1. Unpacks each AAR that dependency:copy-dependencies put in target/aars: its jars into
   target/classes (so javac, kotlinc and surefire see them), its res/ into target/aar-res with
   the newer resource syntax rewritten for Debian's aapt2 (2.19), its manifest into the merge.
2. Builds target/android-extra.apk: placeholders, at android.R's ids, for the public framework
   resources that Debian's framework-res.apk (API 29) lacks. Only the ids matter: at run time
   Robolectric uses android-all's own resources.
3. Stages the sources that are in the build: src/main/java less the files named in
   not-yet-built.txt, into target/generated-sources/app.
4. Compiles the app's and the libraries' resources with aapt2 and links them into
   target/resources.ap_ (with the app's and the libraries' assets), keeping the ids of the
   committed R classes (pdfreader/R.java, evtavo/office/R.java) through --stable-ids, and writes
   an R class for every library package and for the app's other R packages as subclasses of the
   one table aapt2 wrote.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
GEN = os.path.join(T, "generated-sources")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
APP_PACKAGE = "com.pelveno.reader.pdfviewer.pdfeditor.forandroid"
TABLE_PACKAGE = APP_PACKAGE  # aapt writes the whole table once, here
COMMITTED_R = {
    "com.pelveno.reader.pdfviewer.pdfeditor.pdfreader": "com/pelveno/reader/pdfviewer/pdfeditor/pdfreader/R.java",
    "com.evtavo.office": "com/evtavo/office/R.java",
    "io.bidmachine.rendering": "io/bidmachine/rendering/R.java",
}
# R packages the app's own code imports besides the committed ones.
APP_R_PACKAGES = ["com.dorrodex", "com.galvonor", "com.belrivio.firebase", "com.talnevia.elysiumsdk",
                  "com.zomato.photofilters", "com.yalantis.ucrop"]
SRC = os.path.join(BASE, "src", "main", "java")
RES = os.path.join(BASE, "src", "main", "res")
TYPES = ["anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font", "fraction",
         "id", "integer", "interpolator", "layout", "menu", "mipmap", "plurals", "raw", "string", "style",
         "transition", "xml"]

ET.register_namespace("android", ANDROID_NS)
ET.register_namespace("tools", "http://schemas.android.com/tools")


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


def stamp_ok(path, inputs):
    """True when path exists and is newer than every input file."""
    if not os.path.exists(path):
        return False
    t = os.path.getmtime(path)
    return all(os.path.getmtime(i) <= t for i in inputs if os.path.exists(i))


# ---------------------------------------------------------------- 1. AARs
def rewrite_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r"</id>", "</item>", text)
    text = re.sub(r'<dimen\s+name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", m.group(0))
        return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    return text


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, "aars", "*.aar")))
    done = os.path.join(T, "classes", ".aars-unpacked")  # with the classes, which it fills
    packages = {}
    manifests = []
    if stamp_ok(done, aars):
        for line in open(done):
            name, pkg = line.split()
            packages[name] = pkg
            manifests.append(os.path.join(T, "aar-res", name, "AndroidManifest.xml"))
        return packages, manifests
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar-res", name)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = os.path.join(out, os.path.basename(entry))
                    with open(jar, "wb") as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for c in j.namelist():
                            if not c.startswith("META-INF/") or c.endswith(".kotlin_module"):
                                j.extract(c, classes)
                    os.remove(jar)
                elif entry.startswith(("res/", "assets/")) and not entry.endswith("/"):
                    z.extract(entry, out)
                elif entry == "AndroidManifest.xml":
                    z.extract(entry, out)
        pkg = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
        packages[name] = pkg
        manifests.append(os.path.join(out, "AndroidManifest.xml"))
        rewrite_aar_res(os.path.join(out, "res"))
    with open(done, "w") as f:
        for name, pkg in packages.items():
            f.write(f"{name} {pkg}\n")
    return packages, manifests


def rewrite_aar_res(res):
    if not os.path.isdir(res):
        return
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'<macro\s+name="([^"]+)">(.*?)</macro>', text, flags=re.S):
            macros[m.group(1)] = m.group(2).strip()
        text = re.sub(r'\s*<macro\s+name="[^"]+">.*?</macro>', "", text, flags=re.S)
        with open(path, "w", encoding="utf-8") as f:
            f.write(rewrite_values(text))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if "/layout" in os.path.dirname(path):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


# ---------------------------------------------------------------- 2. framework placeholders
def android_extra_apk():
    apk = os.path.join(T, "android-extra.apk")
    jar = glob.glob(os.path.join(T, "android-all", "*.jar"))[0]
    if stamp_ok(apk, [jar, __file__]):
        return apk
    have = set()
    for line in run(["aapt", "dump", "resources", FRAMEWORK]).splitlines():
        m = re.search(r"spec resource 0x[0-9a-f]+ android:\^?(\w+)(?:-private)?/(\S+):", line)
        if m:
            have.add((m.group(1), m.group(2).replace(".", "_")))
    tmp = os.path.join(T, "android-extra")
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(os.path.join(tmp, "res", "values"))
    with zipfile.ZipFile(jar) as z:
        names = [n for n in z.namelist() if re.fullmatch(r"android/R\$\w+\.class", n)]
        z.extractall(tmp, names)
    publics, defs = [], []
    for n in names:
        rtype = n.split("$")[1][:-6]
        if rtype == "styleable":
            continue
        out = run(["javap", "-constants", "-cp", tmp, "android.R$" + rtype])
        for m in re.finditer(r"int (\w+) = (-?\d+);", out):
            name, rid = m.group(1), int(m.group(2))
            if (rtype, name) in have:
                continue
            publics.append(f'<public type="{rtype}" name="{name}" id="0x{rid & 0xffffffff:08x}"/>')
            if rtype == "attr":
                defs.append(f'<attr name="{name}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>')
            elif rtype == "color":
                defs.append(f'<color name="{name}">#ff808080</color>')
            elif rtype == "dimen":
                defs.append(f'<dimen name="{name}">0dp</dimen>')
            elif rtype == "bool":
                defs.append(f'<bool name="{name}">false</bool>')
            elif rtype == "string":
                defs.append(f'<string name="{name}">{name}</string>')
            elif rtype == "array":
                defs.append(f'<array name="{name}"/>')
            elif rtype == "id":
                defs.append(f'<item type="id" name="{name}"/>')
            elif rtype == "drawable":
                defs.append(f'<drawable name="{name}">#00000000</drawable>')
            elif rtype == "integer":
                defs.append(f'<integer name="{name}">0</integer>')
            elif rtype == "style":
                defs.append(f'<style name="{name.replace("_", ".")}"/>')
            else:
                sys.exit(f"no placeholder for android:{rtype}/{name}")
    with open(os.path.join(tmp, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(publics + defs) + "\n</resources>\n")
    with open(os.path.join(tmp, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(tmp, "AndroidManifest.xml"),
         "-S", os.path.join(tmp, "res"), "-I", FRAMEWORK, "-F", apk])
    return apk


# ---------------------------------------------------------------- 3. sources
def stage_sources():
    left_out = set()
    listing = os.path.join(BASE, "not-yet-built.txt")
    if os.path.exists(listing):
        for line in open(listing):
            line = line.split("#")[0].strip()
            if line:
                left_out.add(line)
    app = os.path.join(GEN, "app")
    shutil.rmtree(app, ignore_errors=True)
    for root, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, BASE)
            if rel in left_out or any(rel.startswith(d.rstrip("/") + "/") for d in left_out):
                continue
            dest = os.path.join(app, os.path.relpath(path, SRC))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


# ---------------------------------------------------------------- 4. resources and R
def committed_ids():
    """(type, name) -> id from the committed R classes."""
    ids = {}
    for rel in COMMITTED_R.values():
        rtype = None
        for line in open(os.path.join(SRC, rel), encoding="utf-8"):
            m = re.search(r"class (\w+) \{", line)
            if m:
                rtype = m.group(1)
                continue
            m = re.search(r"static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
            if m and rtype not in ("styleable", None):
                ids[(rtype, m.group(1))] = int(m.group(2), 0)
    return ids


def merge_manifest(aar_manifests):
    """The app's manifest with the libraries' components and permissions added."""
    main = ET.parse(os.path.join(BASE, "src", "main", "AndroidManifest.xml")).getroot()
    app = main.find("application")
    key = "{%s}name" % ANDROID_NS
    have = {(e.tag, e.get(key)) for e in list(main) + list(app)}
    for path in aar_manifests:
        lib = ET.parse(path).getroot()
        text_pkg = APP_PACKAGE
        for e in lib:
            if e.tag in ("uses-permission",) and (e.tag, e.get(key)) not in have:
                have.add((e.tag, e.get(key)))
                main.insert(0, e)
        lib_app = lib.find("application")
        if lib_app is None:
            continue
        for e in lib_app:
            k = (e.tag, e.get(key))
            if k in have:
                old = next(x for x in app if (x.tag, x.get(key)) == k)
                for child in e:
                    if (child.tag, child.get(key)) not in {(c.tag, c.get(key)) for c in old}:
                        old.append(child)
                continue
            have.add(k)
            app.append(e)
    for e in main.iter():
        for a, v in list(e.attrib.items()):
            if a.startswith("{http://schemas.android.com/tools}"):
                del e.attrib[a]
            elif "${applicationId}" in v:
                e.set(a, v.replace("${applicationId}", APP_PACKAGE))
    out = os.path.join(T, "AndroidManifest.xml")
    ET.ElementTree(main).write(out, encoding="utf-8", xml_declaration=True)
    return out


def build_resources(packages, manifests, extra_apk):
    ids = os.path.join(T, "stable-ids.txt")
    with open(ids, "w") as f:
        for (rtype, name), rid in sorted(committed_ids().items(), key=lambda kv: kv[1]):
            rname = name.replace("_", ".") if rtype == "style" else name
            f.write(f"{APP_PACKAGE}:{rtype}/{rname} = 0x{rid:08x}\n")
    flat = os.path.join(T, "aapt2")
    os.makedirs(flat, exist_ok=True)
    overlays = []
    for res in sorted(glob.glob(os.path.join(T, "aar-res", "*", "res"))):
        out = os.path.join(flat, os.path.basename(os.path.dirname(res)) + ".zip")
        if not stamp_ok(out, [os.path.join(T, "classes", ".aars-unpacked")]):
            run(["aapt2", "compile", "--dir", res, "-o", out])
        overlays.append(out)
    if os.path.isdir(RES):
        app = os.path.join(flat, "app.zip")
        run(["aapt2", "compile", "--dir", RES, "-o", app])
        overlays.append(app)  # last, so the app's own resources win
    manifest = merge_manifest(manifests)
    rdir = os.path.join(T, "aapt-r")
    shutil.rmtree(rdir, ignore_errors=True)
    cmd = ["aapt2", "link", "-o", os.path.join(T, "resources.ap_"), "--manifest", manifest,
           "-I", FRAMEWORK, "-I", extra_apk, "--auto-add-overlay", "--stable-ids", ids,
           "--non-final-ids", "--java", rdir]
    for o in overlays:
        cmd += ["-R", o]
    for assets in [os.path.join(BASE, "src", "main", "assets")] + sorted(glob.glob(os.path.join(T, "aar-res", "*", "assets"))):
        if os.path.isdir(assets):
            cmd += ["-A", assets]
    run(cmd)
    table = open(os.path.join(rdir, *APP_PACKAGE.split("."), "R.java"), encoding="utf-8").read()
    types = re.findall(r"public static final class (\w+) \{", table)
    rout = os.path.join(GEN, "r")
    shutil.rmtree(rout, ignore_errors=True)
    write(rout, TABLE_PACKAGE, table.replace("public static final class", "public static class"))
    own = set(COMMITTED_R) | {TABLE_PACKAGE}
    for pkg in sorted(set(packages.values()) | set(APP_R_PACKAGES)):
        if pkg in own:
            continue
        body = "".join(f"  public static final class {t} extends {TABLE_PACKAGE}.R.{t} {{}}\n" for t in types)
        write(rout, pkg, f"package {pkg};\n\n/** Generated by tools/android_build.py. */\npublic final class R {{\n{body}}}\n")


def write(root, pkg, text):
    path = os.path.join(root, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def main():
    packages, manifests = unpack_aars()
    extra = android_extra_apk()
    stage_sources()
    build_resources(packages, manifests, extra)


if __name__ == "__main__":
    main()
