#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, antrun).

1. Copies src/main/java less the paths in excluded-sources.txt to target/selected-sources (the compilers' source root).
2. Unpacks every AAR that Maven copied to target/aars/{main,test}: classes into target/classes or target/test-classes.
3. Runs Debian's aapt on src/main/res and the AARs' res (rewritten for aapt1 and the API 29 framework-res.apk):
   target/resources.ap_ and the app's R; then writes R for each AAR package (from its R.txt) and for each package
   the sources take R from, and compiles them into target/classes.
4. Writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
SELECTED = os.path.join(TARGET, 'selected-sources')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_OUT = os.path.join(TARGET, 'generated-sources', 'r')
APP_PACKAGE = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)


def excluded():
    with open(os.path.join(ROOT, 'excluded-sources.txt')) as f:
        return {l.strip().strip('/') for l in f if l.strip() and not l.startswith('#')}


def select_sources():
    skip = excluded()
    wanted = set()
    for top, dirs, files in os.walk(JAVA):
        rel_top = os.path.relpath(top, JAVA)
        dirs[:] = [d for d in dirs if os.path.normpath(os.path.join(rel_top, d)) not in skip]
        for name in files:
            rel = os.path.normpath(os.path.join(rel_top, name))
            if rel not in skip:
                wanted.add(rel)
    for top, _, files in os.walk(SELECTED):
        for name in files:
            rel = os.path.relpath(os.path.join(top, name), SELECTED)
            if rel not in wanted:
                os.remove(os.path.join(top, name))
    for rel in wanted:
        src, dst = os.path.join(JAVA, rel), os.path.join(SELECTED, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    return wanted


def unpack_aars():
    """Returns [(aar dir, is_test)]."""
    main = {os.path.basename(p) for p in glob.glob(os.path.join(TARGET, 'aars', 'main', '*.aar'))}
    out = []
    for scope in ('main', 'test'):
        for path in sorted(glob.glob(os.path.join(TARGET, 'aars', scope, '*.aar'))):
            name = os.path.basename(path)
            if scope == 'test' and name in main:
                continue
            dest = os.path.join(TARGET, 'aar', name[:-4])
            classes = os.path.join(TARGET, 'test-classes' if scope == 'test' else 'classes')
            marker = os.path.join(dest, '.unpacked')
            if not os.path.exists(marker):
                shutil.rmtree(dest, ignore_errors=True)
                with zipfile.ZipFile(path) as z:
                    z.extractall(dest)
                for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(classes)
                open(marker, 'w').close()
            out.append((dest, scope == 'test'))
    return out


def framework_names():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:(\w+/\w+)', dump))


def rewrite_res(pairs, known):
    """AAR res are written for aapt2: rewrite what aapt1 and the API 29 framework don't take.
    pairs: [(AAR res folder, folder to write)]."""
    def unknown(kind, name):
        return f'{kind}/{name}' not in known

    def fix_attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name.startswith('android:'):
            if unknown('attr', name[8:]):
                return ''
            tag = re.sub(r'\s+format="[^"]*"', '', tag)
        return tag

    def fix_values(text, macros):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<font name="([^"]+)">(.*?)</font>', r'<item type="font" name="\1">\2</item>', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+)</dimen>', r'<item type="dimen" name="\1" format="float">\2</item>', text)
        text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
        text = re.sub(r'<attr\b[^>]*?/>', fix_attr, text)
        text = re.sub(r'<attr\b[^>]*?[^/]>', fix_attr, text)
        text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                      lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text, flags=re.S)
        text = re.sub(r'<item name="android:(\w+)"[^>]*/>',
                      lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text)
        # an attribute named twice in one declare-styleable
        def dedupe(m):
            seen = set()
            def one(a):
                n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
                if n in seen:
                    return ''
                seen.add(n)
                return a.group(0)
            return re.sub(r'<attr\b[^>]*?/>', one, m.group(0))
        return re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)

    def fix_xml(text):
        text = text.replace('"@id/', '"@+id/')
        return re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text)

    texts = {}
    macros = {}
    for src, dst in pairs:
        for top, _, files in os.walk(src):
            for name in files:
                s = os.path.join(top, name)
                d = os.path.join(dst, os.path.relpath(s, src))
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if name.endswith('.xml'):
                    texts[d] = (os.path.basename(top).startswith('values'), open(s, encoding='utf-8').read())
                    for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', texts[d][1], re.S):
                        macros[n] = v.strip()
                else:
                    shutil.copy2(s, d)
    formats = {}
    for d, (is_values, text) in texts.items():
        text = fix_values(text, macros) if is_values else fix_xml(text)
        for _ in range(3):
            text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), '@null'), text)
        text = re.sub(r'@android:(\w+)/(\w+)', lambda m: '@null' if unknown(m.group(1), m.group(2)) else m.group(0), text)
        text = re.sub(r'\?android:attr/(\w+)', lambda m: '@null' if unknown('attr', m.group(1)) else m.group(0), text)
        texts[d] = (is_values, text)
        if is_values:
            for a in re.findall(r'<attr\b[^>]*?/>', text):
                n, f = re.search(r'name="([^"]+)"', a), re.search(r'format="([^"]+)"', a)
                if f:
                    formats.setdefault(n.group(1), set()).update(f.group(1).split('|'))
    # one attribute defined by several libraries with other formats: each takes all of them
    def unify(a):
        n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if re.search(r'format="', a.group(0)) and len(formats.get(n, ())) > 1:
            return re.sub(r'format="[^"]*"', 'format="' + '|'.join(sorted(formats[n])) + '"', a.group(0))
        return a.group(0)
    for d, (is_values, text) in texts.items():
        if is_values:
            text = re.sub(r'<attr\b[^>]*?/>', unify, text)
        open(d, 'w', encoding='utf-8').write(text)


def r_packages(sources):
    """Packages the sources take R from: their imports, full names, or their own package."""
    pkgs = set()
    refs = set()
    for rel in sources:
        if not rel.endswith(('.kt', '.java')):
            continue
        text = open(os.path.join(SELECTED, rel), encoding='utf-8', errors='replace').read()
        pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        imports = re.findall(r'^\s*import\s+([\w.]+)\.R\b(?:\s+as\s+(\w+))?', text, re.M)
        pkgs.update(p for p, _ in imports)
        names = ['R'] + [a for _, a in imports if a]
        for n in names:
            refs.update(re.findall(r'\b' + n + r'\.(\w+)\.(\w+)', text))
        for full, t, n in re.findall(r'\b([a-z][\w]*(?:\.[a-z][\w]*)*)\.R\.(\w+)\.(\w+)', text):
            if full == 'android':  # the framework's R
                continue
            pkgs.add(full)
            refs.add((t, n))
        if pkg and not any(a == '' for _, a in imports) and re.search(r'(?<![\w.])R\.\w+\.\w+', text):
            pkgs.add(pkg.group(1))
    return pkgs, refs


def parse_r(path):
    ints, arrays = {}, {}
    t = None
    text = re.sub(r'=\s*\{([^}]*)\}', lambda m: '= {' + ' '.join(m.group(1).split()) + '}', open(path).read())
    for line in text.splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            t = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m:
            ints[(t, m.group(1))] = m.group(2)
            continue
        m = re.match(r'\s*public static final int\[\] (\w+)\s*=\s*\{([^}]*)\};?', line)
        if m:
            arrays[m.group(1)] = ' '.join(m.group(2).split())
    return ints, arrays


def write_r(package, symbols, ints, arrays):
    """symbols: {(type, name)}; styleable arrays are named (styleable, Name) and looked up in arrays."""
    by_type = {}
    for t, n in symbols:
        by_type.setdefault(t, set()).add(n)
    lines = [f'package {package};', '', 'public final class R {']
    for t in sorted(by_type):
        lines.append(f'  public static final class {t} {{')
        for n in sorted(by_type[t]):
            if t == 'styleable' and n in arrays:
                lines.append(f'    public static final int[] {n} = {{ {arrays[n]} }};')
            elif (t, n) in ints:
                lines.append(f'    public static final int {n} = {ints[(t, n)]};')
            elif t == 'styleable' and '_' in n:
                lines.append(f'    public static final int {n} = 0;')
        lines.append('  }')
    lines.append('}')
    d = os.path.join(R_OUT, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def resources(aars, sources):
    known = framework_names()
    res_dirs, lib_packages, pairs = [], [], []
    for dest, is_test in aars:
        man = os.path.join(dest, 'AndroidManifest.xml')
        if not os.path.exists(man):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        lib_packages.append((pkg, os.path.join(dest, 'R.txt'), is_test))
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res) and not is_test:
            res_dirs.append(os.path.join(TARGET, 'aar-res', os.path.basename(dest)))
            pairs.append((res, res_dirs[-1]))
    stamp = os.path.join(TARGET, 'aar-res.list')
    if not os.path.exists(stamp) or open(stamp).read() != '\n'.join(res_dirs):
        shutil.rmtree(os.path.join(TARGET, 'aar-res'), ignore_errors=True)
        rewrite_res(pairs, known)
        open(stamp, 'w').write('\n'.join(res_dirs))
    shutil.rmtree(R_OUT, ignore_errors=True)
    aapt_out = os.path.join(TARGET, 'aapt-r')
    shutil.rmtree(aapt_out, ignore_errors=True)
    os.makedirs(aapt_out)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', aapt_out, '-F', os.path.join(TARGET, 'resources.ap_')]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit('aapt failed')
    ints, arrays = parse_r(os.path.join(aapt_out, *APP_PACKAGE.split('.'), 'R.java'))
    test_r = []
    for pkg, r_txt, is_test in lib_packages:
        symbols = set()
        if os.path.exists(r_txt):
            for line in open(r_txt):
                parts = line.split()
                if len(parts) >= 3:
                    symbols.add((parts[1], parts[2]))
        write_r(pkg, symbols, ints, arrays)
        if is_test:
            test_r.append(pkg)
    pkgs, refs = r_packages(sources)
    own = set(ints) | {('styleable', n) for n in arrays}
    for pkg in pkgs | {APP_PACKAGE}:
        write_r(pkg, {s for s in refs if s in own} | own_app_symbols(ints, arrays, res_dirs), ints, arrays)
    classes = os.path.join(TARGET, 'classes')
    files = glob.glob(os.path.join(R_OUT, '**', 'R.java'), recursive=True)
    subprocess.run(['javac', '-nowarn', '-d', classes, '-implicit:none'] + files, check=True)
    return test_r


_own_cache = {}


def own_app_symbols(ints, arrays, res_dirs):
    """The symbols of the app's own res (src/main/res), for R of the project's packages."""
    if 'v' not in _own_cache:
        names = set()
        for top, _, files in os.walk(RES):
            kind = os.path.basename(top).split('-')[0]
            for f in files:
                path = os.path.join(top, f)
                if kind == 'values':
                    text = open(path, encoding='utf-8').read()
                    for tag, n in re.findall(r'<(\w+)[^>]*?\sname="([^"]+)"', text):
                        t = {'item': None, 'declare-styleable': 'styleable', 'string-array': 'array',
                             'integer-array': 'array', 'array': 'array', 'public': None}.get(tag, tag)
                        if tag == 'item':
                            m = re.search(r'<item[^>]*type="(\w+)"[^>]*name="' + re.escape(n) + '"', text)
                            t = m.group(1) if m else None
                        if t:
                            names.add((t, n.replace('.', '_')))
                else:
                    names.add((kind, os.path.splitext(f.replace('.9.png', '.png'))[0]))
                    if f.endswith('.xml'):
                        for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                            names.add(('id', n))
        for n in list(arrays):
            if ('styleable', n) in names:
                names.update(k for k in ints if k[0] == 'styleable' and k[1].startswith(n + '_'))
        _own_cache['v'] = {s for s in names if s in ints or (s[0] == 'styleable' and s[1] in arrays)}
    return _own_cache['v']


def test_config():
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    os.makedirs(SELECTED, exist_ok=True)
    sources = select_sources()
    aars = unpack_aars()
    resources(aars, sources)
    test_config()
