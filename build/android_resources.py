#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR (copied by maven-dependency-plugin into target/aar/) and puts its classes
   into target/classes, so javac, kotlinc and the tests see them.
2. Copies each AAR's res/ to target/aar-res/<name>/ with three mechanical fixes that Debian's aapt
   (API 29 tools) needs, then runs aapt2 over them and src/main/res: R.java for the manifest package
   and the binary resource apk target/resources.ap_. Every other R package that the code imports,
   and every AAR's package, gets an R whose classes extend the manifest R's (all hold the same ids,
   as aapt's --extra-packages would write them, at a fraction of the size).
3. Writes com/android/tools/test_config.properties, which Robolectric reads to load the manifest,
   the resource apk and the assets.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
MAIN = os.path.join(ROOT, 'src', 'main')
MANIFEST = os.path.join(MAIN, 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.lanvorio.mmcameracts'
# R packages that the code imports besides the manifest's
CODE_PACKAGES = open(os.path.join(ROOT, 'build', 'r-packages.txt')).read().split()


def aar_classes(aar_dir, classes):
    stamp = os.path.join(classes, '.aar-' + os.path.basename(aar_dir))
    if os.path.exists(stamp):
        return
    for jar in [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and not name.startswith('META-INF/') or name.endswith('.kotlin_module'):
                        z.extract(name, classes)
    open(stamp, 'w').close()


def fixed_res(aar_dir, name):
    src = os.path.join(aar_dir, 'res')
    if not os.path.isdir(src):
        return None
    dst = os.path.join(TARGET, 'aar-res', name)
    if os.path.isdir(dst):
        return dst
    shutil.copytree(src, dst)
    for path in glob.glob(os.path.join(dst, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    return dst


def compile_res(res_dir, zip_path):
    tmp = zip_path + '.%d.tmp' % os.getpid()
    result = subprocess.run(['aapt2', 'compile', '--dir', res_dir, '-o', tmp], capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    os.replace(tmp, zip_path)


def main():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], set(CODE_PACKAGES)
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        aar_dir = os.path.join(TARGET, 'aar-unpacked', name)
        if not os.path.isdir(aar_dir):
            with zipfile.ZipFile(aar) as z:
                z.extractall(aar_dir)
        aar_classes(aar_dir, classes)
        manifest = os.path.join(aar_dir, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.add(m.group(1))
        res = fixed_res(aar_dir, name)
        if res:
            res_dirs.append(res)
    packages.discard(PACKAGE)
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    # aapt2 (same Debian package): aapt1 insists that attr be the first type, while the ids that the
    # code writes as numbers follow aapt2's type order (anim 01 ... attr 04); build/stable-ids.txt pins them.
    flat = os.path.join(TARGET, 'aapt2')
    os.makedirs(flat, exist_ok=True)
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--manifest', MANIFEST, '-I', FRAMEWORK, '-o', apk,
           '--java', gen, '--stable-ids', os.path.join(ROOT, 'build', 'stable-ids.txt')]
    for r in res_dirs:
        zip_path = os.path.join(flat, os.path.basename(r) + '.zip')
        if not os.path.exists(zip_path):
            compile_res(r, zip_path)
        cmd += ['-R', zip_path]
    main_zip = os.path.join(flat, 'main-%d.zip' % os.getpid())
    compile_res(os.path.join(MAIN, 'res'), main_zip)
    cmd += ['-R', main_zip]  # last overlay: the project's resources win over the AARs'
    assets = os.path.join(MAIN, 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    os.remove(main_zip)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    main_r = os.path.join(gen, *PACKAGE.split('.'), 'R.java')
    text = open(main_r, encoding='utf-8').read().replace('public static final class', 'public static class')
    open(main_r, 'w', encoding='utf-8').write(text)
    types = re.findall(r'public static class (\w+) \{', text)
    for package in sorted(packages):
        path = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(f'package {package};\n\npublic final class R {{\n')
            for t in types:
                f.write(f'    public static final class {t} extends {PACKAGE}.R.{t} {{}}\n')
            f.write('}\n')
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_resource_apk={apk}\n')
        f.write(f'android_merged_assets={assets}\n')
        f.write(f'android_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    main()
