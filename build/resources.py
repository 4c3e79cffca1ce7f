#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (no Android SDK; Debian's aapt v1).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test} and puts their jars'
   classes into target/classes (main) or target/test-classes (test), so every class path has them.
2. Rewrites the three things in the AARs' res that aapt v1 cannot read.
3. Pins the ids of the committed R.java (and the flag ids that Languages writes as decimal text) with
   public entries, so the packaged resources carry exactly those ids.
4. Packages manifest, res and assets with aapt into target/app.ap_ (Robolectric reads it) and writes the
   libraries' R classes from the AARs' R.txt names with this build's ids.
"""
import glob
import os
import re
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
RES = os.path.join(ROOT, "src/main/res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Drawable ids that Languages.kt writes as decimal text and that R.java gives no name.
EXTRA_PINS = {("drawable", "flag_chinese"): "0x7f0700d2", ("drawable", "flag_english"): "0x7f070190",
              ("drawable", "flag_irish"): "0x7f07010c", ("drawable", "flag_urdu"): "0x7f070149"}


def unpack(kind, classes, skip=()):
    out = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", kind, "*.aar"))):
        if os.path.basename(aar) in skip:
            continue
        dest = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        out.append(dest)
        if os.path.exists(dest):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
        fix_res(os.path.join(dest, "res"))
    return out


def fix_res(res):
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")', r"\1\2", new)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def defined_resources():
    names = set()
    for d in glob.glob(os.path.join(RES, "*")):
        kind = os.path.basename(d).split("-")[0]
        for f in glob.glob(os.path.join(d, "*")):
            if kind == "values":
                with open(f, encoding="utf-8") as fh:
                    for tag, name in re.findall(r'<(string|color|style|dimen|array|string-array|item)\b[^>]*?name="([^"]+)"', fh.read()):
                        names.add((tag.replace("string-array", "array"), name.replace(".", "_")))
            else:
                names.add((kind, os.path.basename(f).split(".")[0]))
    return names


def public_xml():
    with open(os.path.join(ROOT, "src/main/java/com/sysafen/truecaller/R.java"), encoding="utf-8") as f:
        text = f.read()
    defined = defined_resources()
    xml_names = {}
    for d in glob.glob(os.path.join(RES, "values*", "*.xml")):
        with open(d, encoding="utf-8") as fh:
            for name in re.findall(r'<style\b[^>]*?name="([^"]+)"', fh.read()):
                xml_names[name.replace(".", "_")] = name
    lines = []
    for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
        for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+);", body):
            if kind == "id":
                lines.append(f'<item type="id" name="{name}"/>')
            elif kind == "anim" or (kind, name) not in defined:
                continue
            lines.append(f'<public type="{kind}" name="{xml_names.get(name, name)}" id="{value}"/>')
    for (kind, name), value in EXTRA_PINS.items():
        if (kind, name) in defined:
            lines.append(f'<public type="{kind}" name="{name}" id="{value}"/>')
    out = os.path.join(T, "generated-res/values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")


def library_r(aars):
    ids, arrays = {}, {}
    with open(os.path.join(T, "aapt/R.txt"), encoding="utf-8") as f:
        for line in f:
            parts = line.split(" ", 3)
            (arrays if parts[0] == "int[]" else ids)[(parts[1], parts[2])] = parts[3].strip()
    for dest in aars:
        rtxt, manifest = os.path.join(dest, "R.txt"), os.path.join(dest, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        with open(manifest, encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        types = {}
        with open(rtxt, encoding="utf-8") as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) < 3:
                    continue
                table = arrays if parts[0] == "int[]" else ids
                value = table.get((parts[1], parts[2]))
                if value is not None:
                    java = "int[]" if parts[0] == "int[]" else "int"
                    types.setdefault(parts[1], []).append(f"    public static final {java} {parts[2]} = {value};")
        out = os.path.join(T, "generated-sources/r", package.replace(".", "/"))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
            f.write(f"package {package};\npublic final class R {{\n")
            for kind, fields in types.items():
                f.write(f"  public static final class {kind} {{\n" + "\n".join(fields) + "\n  }\n")
            f.write("}\n")


def main():
    aars = unpack("main", os.path.join(T, "classes"))
    unpack("test", os.path.join(T, "test-classes"), os.listdir(os.path.join(T, "aars/main")))
    public_xml()
    os.makedirs(os.path.join(T, "aapt"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(T, "generated-res"), "-S", RES]
    cmd += [x for d in aars if os.path.isdir(os.path.join(d, "res")) for x in ("-S", os.path.join(d, "res"))]
    cmd += [x for d in [os.path.join(ROOT, "src/main")] + aars if os.path.isdir(os.path.join(d, "assets"))
            for x in ("-A", os.path.join(d, "assets"))]
    cmd += ["-J", os.path.join(T, "aapt"), "--output-text-symbols", os.path.join(T, "aapt"),
            "-F", os.path.join(T, "app.ap_")]
    subprocess.run(cmd, check=True)
    library_r(aars)


if __name__ == "__main__":
    main()
