#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs Maven resolved, runs Debian's aapt over the app's and the AARs'
resources, and writes com.obvario.ecstore.R, the R classes of the libraries, and target/resources.ap_ for Robolectric.
A fingerprint of the inputs lets a rerun skip the work."""
import hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
AAR = os.path.join(T, 'aar')
RES, ASSETS, MANIFEST = (os.path.join(BASE, 'src/main', p) for p in ('res', 'assets', 'AndroidManifest.xml'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = os.path.join(T, 'generated-sources/r')
PACKAGE = 'com.obvario.ecstore'


def classpath(name):
    path = os.path.join(AAR, name + '.classpath')
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def fingerprint(aars):
    h = hashlib.sha1('\n'.join(aars).encode())
    for root in (RES, ASSETS, MANIFEST, __file__):
        paths = [root] if os.path.isfile(root) else sorted(
            os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs)
        for p in paths:
            h.update(p.encode())
            h.update(open(p, 'rb').read())
    return h.hexdigest()


# refresh-layout-kernel 2.0.5 (SmartRefreshLayout) is built on the old support library: its class references are
# moved to the androidx/material classes on the class path, as Jetifier does.
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
          (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          (b'android/support/v4/content/', b'androidx/core/content/'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/', b'androidx/core/view/'),
          (b'android/support/v4/widget/', b'androidx/core/widget/'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """Rewrites the UTF8 entries of a class file's constant pool."""
    out, pos, count, i = [data[:10]], 10, int.from_bytes(data[8:10], 'big'), 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + n]
            for a, b in JETIFY:
                text = text.replace(a, b)
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
            i += tag in (5, 6)
        i += 1
    out.append(data[pos:])
    return b''.join(out)


def unzip_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('.class') and not n.startswith('META-INF/'):
                body = z.read(n)
                if b'android/support/' in body:
                    body = jetify(body)
                path = os.path.join(dest, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                open(path, 'wb').write(body)


def unpack(aar, dest_dir, classes):
    os.makedirs(dest_dir, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest_dir)
    libs = os.path.join(dest_dir, 'libs')
    jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')] if os.path.isdir(libs) else []
    for jar in [os.path.join(dest_dir, 'classes.jar')] + jars:
        if os.path.exists(jar):
            unzip_jar(jar, classes)
    res = os.path.join(dest_dir, 'res')
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):   # folders for an API above the framework table's (29) name resources aapt cannot see
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for d, _, fs in os.walk(res):
        for f in fs:
            if not f.endswith('.xml') or not os.path.basename(d).startswith('values'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s2)
            s2 = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', s2)
            s2 = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                        r'<item name="\1" type="dimen" format="fraction">\2</item>', s2)
            if s2 != s:
                open(p, 'w', encoding='utf-8').write(s2)


def ids_of(res_dirs):
    ids = set()
    for res in res_dirs:
        for d, _, fs in os.walk(res):
            for f in fs:
                if f.endswith('.xml'):
                    ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(os.path.join(d, f), encoding='utf-8',
                                                                        errors='replace').read()))
    return ids


def read_rtxt(path):
    rows = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows


def write_r(package, names, app_rows):
    by_type = {}
    for typ, name in names:
        if (typ, name) in app_rows:
            by_type.setdefault(typ, []).append((name, app_rows[(typ, name)]))
    out = [f'package {package};\n\npublic final class R {{']
    for typ in sorted(by_type):
        out.append(f'  public static final class {typ} {{')
        for name, (jtype, value) in sorted(by_type[typ]):
            out.append(f'    public static {jtype} {name} = {value};')
        out.append('  }')
    out.append('}\n')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out))


def main():
    main_aars, test_aars = classpath('main'), classpath('test')
    stamp = os.path.join(AAR, 'fingerprint')
    fp = fingerprint(main_aars + test_aars)
    if (os.path.exists(stamp) and open(stamp).read() == fp and os.path.exists(os.path.join(T, 'resources.ap_'))
            and os.path.isdir(os.path.join(T, 'classes', 'androidx'))):
        print('android-res: inputs unchanged, skipped')
        return
    for d in ('main', 'test', 'ids'):
        shutil.rmtree(os.path.join(AAR, d), ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    libs = []
    for i, aar in enumerate(main_aars):
        dest = os.path.join(AAR, 'main', '%03d-%s' % (i, os.path.basename(aar)[:-4]))
        unpack(aar, dest, os.path.join(T, 'classes'))
        libs.append(dest)
    for i, aar in enumerate(test_aars):
        unpack(aar, os.path.join(AAR, 'test', '%03d-%s' % (i, os.path.basename(aar)[:-4])),
               os.path.join(T, 'test-classes'))
    lib_res = [os.path.join(l, 'res') for l in libs if os.path.isdir(os.path.join(l, 'res'))]
    ids_dir = os.path.join(AAR, 'ids', 'res', 'values')
    os.makedirs(ids_dir)
    ids = ids_of([RES] + lib_res)
    with open(os.path.join(ids_dir, 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids))
        f.write('</resources>\n')
    os.makedirs(GEN, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', MANIFEST, '-S', RES,
           '-S', os.path.dirname(ids_dir)]
    for r in lib_res:
        cmd += ['-S', r]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-I', FRAMEWORK, '--custom-package', PACKAGE, '-J', GEN, '--output-text-symbols', AAR,
            '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    app_rows = read_rtxt(os.path.join(AAR, 'R.txt'))
    done = {PACKAGE}
    for l in libs:
        rtxt, man = os.path.join(l, 'R.txt'), os.path.join(l, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(man)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        if pkg in done:
            continue
        done.add(pkg)
        write_r(pkg, read_rtxt(rtxt).keys(), app_rows)
    open(stamp, 'w').write(fp)
    print('android-res: %d AARs, R for %d packages' % (len(libs), len(done)))


if __name__ == '__main__':
    sys.exit(main())
