#!/usr/bin/env python3
"""Resource step of the build (run by Maven in generate-sources).

The R.java / R$x.java files of src/main/java are the one place the resource ids are written.
This script turns them into values/public.xml, so that aapt gives every resource the id the
code holds, links src/main/res with the res/ of each unpacked AAR into target/resources.ap_,
writes R.java for the libraries' own packages (they read it at run time) and tells Robolectric
where the manifest and the resource table are.

An id of the R files whose resource neither src/main/res nor a library defines gets a bare
placeholder (empty string, zero dimension, empty layout...) in target/res/values/filled.xml,
so that the table holds it; target/res-filled.txt lists them.
"""
import collections, glob, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = sys.argv[1]
target = os.path.join(base, 'target')
src_res = os.path.join(base, 'src/main/res')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
framework = '/usr/share/android-framework-res/framework-res.apk'

# 1. ids from the R files
entries = []
for path in glob.glob(os.path.join(base, 'src/main/java/**/R*.java'), recursive=True):
    m = re.fullmatch(r'R(?:\$(\w+))?\.java', os.path.basename(path))
    if not m:
        continue
    text = open(path, encoding='utf-8').read()
    if m.group(1):
        blocks = [(m.group(1), text)]
    else:
        blocks = re.findall(r'class (\w+)\s*\{(.*?)\n\s*\}', text, re.S)
    for rtype, body in blocks:
        if rtype == 'styleable':
            continue
        for name, value in re.findall(r'\bint (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            value = int(value, 0)
            if value >> 24 == 0x7f:
                entries.append((rtype, name, value))

# A type's id byte is the one most of its entries carry; a file that numbers a type otherwise
# (com.vivo.accessibility.hear.R$attr) stands for the same resources and is not used for ids.
type_byte = {}
for rtype in {e[0] for e in entries}:
    type_byte[rtype] = collections.Counter((v >> 16) & 0xff for t, n, v in entries if t == rtype).most_common(1)[0][0]
ids = {}
for rtype, name, value in sorted(entries):
    if (value >> 16) & 0xff == type_byte[rtype]:
        ids.setdefault((rtype, name), value)
by_id = collections.defaultdict(list)
for key, value in ids.items():
    by_id[value].append(key)
clash = {v: k for v, k in by_id.items() if len(k) > 1}
if clash:
    sys.exit('resources.py: one id for several resources: %s' % list(clash.items())[:5])

# 2. the AARs: classes onto the class path (target/classes), res/ for aapt
# target/classes is laid anew each build, so that no class of a file now left out stays there
aar_dirs = []
shutil.rmtree(os.path.join(target, 'classes'), ignore_errors=True)
shutil.rmtree(os.path.join(target, 'kotlin-classes'), ignore_errors=True)
for aar in sorted(glob.glob(os.path.join(target, 'aar-files/*.aar'))):
    out = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs/*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(target, 'classes'))
    aar_dirs.append(out)


def styleable_once(match):
    """aapt 1 refuses an attribute named twice in one declare-styleable (constraintlayout 2)."""
    seen = set()

    def once(attr):
        name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return re.sub(r'<attr name="[^"]+"(?:\s*/>|[^/]*?>.*?</attr>)', once, match.group(0), flags=re.S)


# library res for aapt 1: <id name> as <item type="id">, no attribute twice in a styleable,
# no format given again to a platform attribute
lib_res = []
for d in aar_dirs:
    if not os.path.isdir(os.path.join(d, 'res')):
        continue
    fixed = os.path.join(target, 'lib-res', os.path.basename(d))
    if not os.path.isdir(fixed):
        shutil.copytree(os.path.join(d, 'res'), fixed)
        for values in glob.glob(os.path.join(fixed, 'values*/*.xml')):
            text = open(values, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable_once, text, flags=re.S)
            text = re.sub(r'<attr format="\w+" name="(android:\w+)"', r'<attr name="\1"', text)
            open(values, 'w', encoding='utf-8').write(text)
    lib_res.append(fixed)

# what is defined: the project's res and the libraries'
VALUE_TAGS = {'string', 'color', 'dimen', 'bool', 'integer', 'array', 'string-array', 'integer-array',
              'plurals', 'style', 'attr', 'fraction', 'drawable'}
defined = set()


def scan(res_dir):
    for sub in os.listdir(res_dir):
        kind = sub.split('-')[0]
        folder = os.path.join(res_dir, sub)
        for f in os.listdir(folder):
            if kind != 'values':
                defined.add((kind, f.split('.')[0]))
                if f.endswith('.xml') and kind in ('layout', 'menu'):
                    for ident in re.findall(r'@\+id/(\w+)', open(os.path.join(folder, f), encoding='utf-8').read()):
                        defined.add(('id', ident))
                continue
            try:
                root = ET.parse(os.path.join(folder, f)).getroot()
            except ET.ParseError:
                continue
            for el in root.iter():
                name = el.get('name')
                if not name:
                    continue
                tag = el.tag
                if tag in ('string-array', 'integer-array'):
                    tag = 'array'
                elif tag == 'item':
                    tag = el.get('type') or ''
                elif tag == 'declare-styleable':
                    continue
                if tag in VALUE_TAGS or tag == 'id':
                    defined.add((tag, name.replace('.', '_') if tag == 'style' else name))
                    if tag == 'attr' and ':' not in name:
                        defined.add(('attr', name))


for d in [src_res] + lib_res:
    if os.path.isdir(d):
        scan(d)

# aapt 1 insists that attr is the package's first type (0x7f01), where the R files number anim
# 0x7f01 and attr 0x7f04 (both names four letters long). aapt is given the two swapped, and
# every id in its output is swapped back below (swap_ids).
ATTR, ANIM = type_byte.get('attr', 1), type_byte.get('anim', 1)
TYPE_SWAP = {ATTR: 1, 1: ATTR} if ATTR != 1 else {}


def swap_type(value):
    if value >> 24 != 0x7f:
        return value
    t = (value >> 16) & 0xff
    return (value & 0xff00ffff) | (TYPE_SWAP.get(t, t) << 16)


# 3. merged project res: src/main/res + public.xml + placeholders
res = os.path.join(target, 'res')
shutil.rmtree(res, ignore_errors=True)
if os.path.isdir(src_res):
    shutil.copytree(src_res, res)
os.makedirs(os.path.join(res, 'values'), exist_ok=True)
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, swap_type(value)))
    out.write('</resources>\n')

FILL = {
    'string': '<string name="{}"></string>',
    'id': '<item type="id" name="{}"/>',
    'attr': '<attr name="{}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>',
    'dimen': '<dimen name="{}">0dp</dimen>',
    'color': '<color name="{}">#00000000</color>',
    'integer': '<integer name="{}">0</integer>',
    'bool': '<bool name="{}">false</bool>',
    'array': '<array name="{}"/>',
    'style': '<style name="{}"/>',
    'drawable': '<item type="drawable" name="{}">#00000000</item>',
    'plurals': '<plurals name="{}"><item quantity="other"></item></plurals>',
}
FILES = {
    'layout': '<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
              '    android:layout_width="match_parent" android:layout_height="match_parent"/>\n',
    'anim': '<set xmlns:android="http://schemas.android.com/apk/res/android"/>\n',
    'animator': '<set xmlns:android="http://schemas.android.com/apk/res/android"/>\n',
    'interpolator': '<linearInterpolator xmlns:android="http://schemas.android.com/apk/res/android"/>\n',
}
# ids are declared here in any case: aapt does not count an @+id of a library layout as defined
filled = [key for key in sorted(ids) if key not in defined or key[0] == 'id']
with open(os.path.join(res, 'values/filled.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for rtype, name in filled:
        if rtype in FILL:
            out.write('  ' + FILL[rtype].format(name) + '\n')
        elif rtype == 'raw':
            os.makedirs(os.path.join(res, 'raw'), exist_ok=True)
            open(os.path.join(res, 'raw', name), 'wb').close()
        elif rtype in FILES:
            os.makedirs(os.path.join(res, rtype), exist_ok=True)
            with open(os.path.join(res, rtype, name + '.xml'), 'w', encoding='utf-8') as f:
                f.write(FILES[rtype])
        else:
            sys.exit('resources.py: no placeholder for %s/%s' % (rtype, name))
    out.write('</resources>\n')
with open(os.path.join(target, 'res-filled.txt'), 'w') as out:
    out.writelines('%s/%s\n' % key for key in filled)

# 4. aapt
lib_packages = []
for d in aar_dirs:
    m = re.search(r'package="([\w.]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and m.group(1) not in lib_packages:
        lib_packages.append(m.group(1))
r_all = os.path.join(target, 'generated-sources/r-all')
r_lib = os.path.join(target, 'generated-sources/r')
for d in (r_all, r_lib):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', framework, '-J', r_all, '-F', os.path.join(target, 'resources.ap_'),
       '-S', res]
for d in lib_res:
    cmd += ['-S', d]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
if lib_packages:
    cmd += ['--extra-packages', ':'.join(lib_packages)]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit('resources.py: aapt failed')
for pkg in lib_packages:
    rel = pkg.replace('.', '/') + '/R.java'
    os.makedirs(os.path.dirname(os.path.join(r_lib, rel)), exist_ok=True)
    text = open(os.path.join(r_all, rel), encoding='utf-8').read()
    text = re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % swap_type(int(m.group(0), 16)), text)
    open(os.path.join(r_lib, rel), 'w', encoding='utf-8').write(text)


def swap_value(buf, at):
    """Res_value at offset at: a reference or attribute to the app's package gets its type back."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        swap_u32(buf, at + 4)


def swap_u32(buf, at):
    struct.pack_into('<I', buf, at, swap_type(struct.unpack_from('<I', buf, at)[0]))


def swap_table(buf):
    """resources.arsc: type ids of the type chunks, their names, and every id in the entries."""
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:  # package
            type_strings = pos + struct.unpack_from('<I', buf, pos + 268)[0]
            swap_pool_names(buf, type_strings)
            sub = pos + hsize
            while sub < pos + size:
                stype, shsize, ssize = struct.unpack_from('<HHI', buf, sub)
                if stype in (0x0201, 0x0202):
                    buf[sub + 8] = TYPE_SWAP.get(buf[sub + 8], buf[sub + 8])
                if stype == 0x0201:
                    count, start = struct.unpack_from('<II', buf, sub + 12)
                    for i in range(count):
                        off = struct.unpack_from('<I', buf, sub + shsize + 4 * i)[0]
                        if off == 0xffffffff:
                            continue
                        entry = sub + start + off
                        esize, flags = struct.unpack_from('<HH', buf, entry)
                        if flags & 1:  # a bag: parent, then (attr id, value) pairs
                            swap_u32(buf, entry + 8)
                            n = struct.unpack_from('<I', buf, entry + 12)[0]
                            for k in range(n):
                                swap_u32(buf, entry + esize + 12 * k)
                                swap_value(buf, entry + esize + 12 * k + 4)
                        else:
                            swap_value(buf, entry + esize)
                sub += ssize
        pos += size


def swap_pool_names(buf, pool):
    """The type string pool names type n at index n-1: swap the names 'attr' and 'anim'."""
    count, _, flags, strings = struct.unpack_from('<IIII', buf, pool + 8)
    hsize = struct.unpack_from('<H', buf, pool + 2)[0]
    utf8 = flags & 0x100
    spans = []
    for i in range(count):
        at = pool + strings + struct.unpack_from('<I', buf, pool + hsize + 4 * i)[0]
        spans.append(at + 2 if utf8 else at + 2)
    width = 1 if utf8 else 2
    for a, b in TYPE_SWAP.items():
        if a < b:
            ia, ib = spans[a - 1], spans[b - 1]
            na, nb = bytes(buf[ia:ia + 4 * width]), bytes(buf[ib:ib + 4 * width])
            buf[ia:ia + 4 * width], buf[ib:ib + 4 * width] = nb, na


def swap_xml(buf):
    """A compiled XML file: the attribute resource map and every typed value."""
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for at in range(pos + hsize, pos + size, 4):
                swap_u32(buf, at)
        elif ctype == 0x0102:
            ext = pos + hsize
            start, asize, count = struct.unpack_from('<HHH', buf, ext + 8)
            for k in range(count):
                swap_value(buf, ext + start + asize * k + 12)
        elif ctype == 0x0104:
            swap_value(buf, pos + hsize + 4)
        pos += size


if TYPE_SWAP:
    apk = os.path.join(target, 'resources.ap_')
    with zipfile.ZipFile(apk) as z:
        items = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in items:
            buf = bytearray(data)
            if info.filename == 'resources.arsc':
                swap_table(buf)
            elif info.filename.endswith('.xml') and buf[:2] == b'\x03\x00':
                swap_xml(buf)
            z.writestr(info, bytes(buf))

# 5. Robolectric's config
conf = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, 'test_config.properties'), 'w') as out:
    out.write('android_merged_manifest=%s\n' % manifest)
    out.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
    out.write('android_merged_assets=%s\n' % assets)
print('resources.py: %d ids, %d placeholders, %d library packages' % (len(ids), len(filled), len(lib_packages)))
