#!/usr/bin/env python3
"""Pins the resource ids the code uses to the values of its id tables.

The code names resources through tables of fixed numbers (app.resources.*, resources.*, app.res.*)
instead of the generated R class. This script scans the java sources that the build compiles
(src/main/java minus the pom's compiler <excludes>, stubs/, src/test/java) for uses of those table
fields (and for bare 0x7f.../2131... literals), maps each field to its resource type by the type
byte of its value, and writes src/main/res/values/public.xml so that aapt2 gives each used resource
exactly the table's value. A used field whose resource exists neither in src/main/res nor in the
libraries' res (unpacked AARs under <build dir>/aar-x) is skipped with a warning, so the build links.

Usage: public_ids.py [build dir (default target)]
"""
import glob
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ARGS = [a for a in sys.argv[1:] if not a.startswith('--')]
BUILD = ARGS[0] if ARGS else 'target'
SRC = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
OUT = os.path.join(RES, 'values/public.xml')
TABLE_PKGS = ('app.resources', 'resources', 'app.res')
ALIASES = {'StringIds': 'StringResources'}  # one table under two names
TYPES = {0x01: 'anim', 0x02: 'animator', 0x03: 'attr', 0x04: 'bool', 0x05: 'color', 0x06: 'dimen',
         0x07: 'drawable', 0x08: 'id', 0x0b: 'layout', 0x0d: 'menu', 0x10: 'raw', 0x11: 'string',
         0x12: 'style'}
R_TYPES = {v: k for k, v in TYPES.items()}
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def warn(msg):
    print('public_ids.py: WARNING: ' + msg, file=sys.stderr)


def strip_code(text):
    """Removes comments, string and char literals (keeps line structure irrelevant)."""
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', ' ', text, flags=re.S)


# ---- tables -------------------------------------------------------------------------------------
tables = {}  # fq class name -> {field: value}
by_value = {}  # value -> (fq class, field)
for pkg in TABLE_PKGS:
    for path in sorted(glob.glob(os.path.join(SRC, pkg.replace('.', '/'), '*.java'))):
        body = strip_code(open(path, encoding='utf-8').read())
        fields = {}
        for name, val in re.findall(r'\bstatic\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', body):
            v = int(val, 0)
            if (v >> 24) != 0x7f:
                continue
            fields[name] = v
        if fields:
            fq = pkg + '.' + os.path.basename(path)[:-5]
            tables[fq] = fields
            for n, v in fields.items():
                by_value[v] = (fq, n)
table_files = {os.path.join(SRC, fq.replace('.', '/') + '.java') for fq in tables}


# ---- sources the build compiles ------------------------------------------------------------------
def pom_excludes():
    pom = open(os.path.join(ROOT, 'pom.xml'), encoding='utf-8').read()
    m = re.search(r'maven-compiler-plugin.*?<excludes>(.*?)</excludes>', pom, re.S)
    return re.findall(r'<exclude>\s*([^<\s]+)\s*</exclude>', m.group(1)) if m else []


def glob_re(pattern):
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out += '(?:.*/)?'
            i += 3
        elif pattern.startswith('**', i):
            out += '.*'
            i += 2
        elif pattern[i] == '*':
            out += '[^/]*'
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + '$')


excludes = [glob_re(p) for p in pom_excludes()]
sources = []
for base in (SRC, os.path.join(ROOT, 'stubs'), os.path.join(ROOT, 'src/test/java')):
    for path in sorted(glob.glob(os.path.join(base, '**/*.java'), recursive=True)):
        rel = os.path.relpath(path, base).replace(os.sep, '/')
        if base == SRC and any(e.match(rel) for e in excludes):
            continue
        if path in table_files:
            continue
        sources.append(path)

# ---- uses ----------------------------------------------------------------------------------------
used = {}  # value -> set of files
r_uses = {}  # (type, name) -> files, for com.briritor.wakemeapp.R (must exist by name)
simple_tables = {}
for fq in tables:
    simple_tables.setdefault(fq.rsplit('.', 1)[1], []).append(fq)


def use(value, path):
    used.setdefault(value, set()).add(os.path.relpath(path, ROOT))


for path in sources:
    raw = open(path, encoding='utf-8', errors='replace').read()
    body = strip_code(raw)
    pkg_m = re.search(r'^\s*package\s+([\w.]+)\s*;', body, re.M)
    pkg = pkg_m.group(1) if pkg_m else ''
    imports = re.findall(r'^\s*import\s+([\w.]+(?:\.\*)?)\s*;', body, re.M)
    visible = {}  # simple name -> fq table
    for tp in TABLE_PKGS:
        if pkg == tp or tp + '.*' in imports:
            for fq in tables:
                if fq.rsplit('.', 1)[0] == tp:
                    visible[fq.rsplit('.', 1)[1]] = fq
    app_r = False
    for imp in imports:
        head, _, simple = imp.rpartition('.')
        if head in TABLE_PKGS:
            target = head + '.' + ALIASES.get(simple, simple)
            if target in tables:
                visible[simple] = target
            elif simple == 'R':
                app_r = True
            elif simple != '*':
                warn('%s imports unknown table %s' % (os.path.relpath(path, ROOT), imp))
    # qualified uses: app.resources.X.f
    for tp in TABLE_PKGS:
        for simple, field in re.findall(r'(?<![\w.])' + re.escape(tp) + r'\.(\w+)\.(\w+)', body):
            fq = tp + '.' + ALIASES.get(simple, simple)
            if fq in tables and field in tables[fq]:
                use(tables[fq][field], path)
            elif simple == 'R':
                pass
            elif fq in tables:
                warn('%s uses %s.%s, not in the table' % (os.path.relpath(path, ROOT), fq, field))
    # simple uses: X.f
    for simple, fq in visible.items():
        for field in re.findall(r'(?<![\w.])' + simple + r'\s*\.\s*(\w+)', body):
            if field in tables[fq]:
                use(tables[fq][field], path)
            else:
                warn('%s uses %s.%s, not in %s' % (os.path.relpath(path, ROOT), simple, field, fq))
    # R.type.name: app.resources.R means the tables; the generated R must hold the name
    for qual, rtype, name in re.findall(r'(?<![\w])((?:[a-z_][\w]*\.)*)R\s*\.\s*(\w+)\s*\.\s*(\w+)', body):
        qual = qual.rstrip('.')
        if qual == 'android':
            continue
        if qual == 'app.resources' or (qual == '' and app_r):
            hit = [v for fq, f in tables.items() for n, v in f.items()
                   if n == name and TYPES.get((v >> 16) & 0xff) == rtype]
            if hit:
                use(hit[0], path)
                continue
            warn('%s uses app.resources.R.%s.%s, in no table' % (os.path.relpath(path, ROOT), rtype, name))
            continue
        r_uses.setdefault((rtype, name), set()).add(os.path.relpath(path, ROOT))
    # bare literals
    for lit in re.findall(r'(?<![\w.])(0[xX]7[fF][0-9a-fA-F]{6}|21[0-9]{8})(?![\w.])', body):
        v = int(lit, 0)
        if (v >> 24) != 0x7f:
            continue
        if v in by_value:
            use(v, path)
        else:
            warn('%s uses resource literal %s (0x%08x) that no table names' % (os.path.relpath(path, ROOT), lit, v))

# ---- resources that exist ------------------------------------------------------------------------
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'style': 'style', 'attr': 'attr', 'drawable': 'drawable', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'plurals': 'plurals', 'fraction': 'fraction'}


def scan_res(resdir, found):
    for sub in sorted(os.listdir(resdir)) if os.path.isdir(resdir) else []:
        d = os.path.join(resdir, sub)
        if not os.path.isdir(d):
            continue
        kind = sub.split('-')[0]
        for f in sorted(os.listdir(d)):
            p = os.path.join(d, f)
            if kind == 'values':
                if not f.endswith('.xml') or (resdir == RES and f == 'public.xml'):
                    continue
                try:
                    root = ET.parse(p).getroot()
                except ET.ParseError as e:
                    warn('cannot parse %s: %s' % (p, e))
                    continue
                for el in root.iter():
                    name = el.get('name')
                    if not name:
                        continue
                    if el.tag == 'item':
                        t = el.get('type')
                        if t:
                            found.add((t, name))
                    elif el.tag == 'attr' and ':' not in name:
                        found.add(('attr', name))
                    elif el.tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[el.tag], name))
            else:
                found.add((kind, f.split('.')[0]))
                if f.endswith('.xml'):
                    try:
                        text = open(p, encoding='utf-8', errors='replace').read()
                    except OSError:
                        continue
                    for name in re.findall(r'@\+id/(\w+)', text):
                        found.add(('id', name))


app_found, lib_found = set(), set()
scan_res(RES, app_found)
for d in sorted(glob.glob(os.path.join(ROOT, BUILD, 'aar-x', '*', 'res'))):
    scan_res(d, lib_found)
all_found = app_found | lib_found


def xml_name(rtype, field):
    """Table field -> resource name (aapt turns '.' into '_' in R fields)."""
    if (rtype, field) in all_found:
        return field
    cands = sorted(n for t, n in all_found if t == rtype and n.replace('.', '_') == field)
    return cands[0] if cands else None


# ---- public.xml ----------------------------------------------------------------------------------
lines = []
skipped = 0
for v in sorted(used):
    fq, field = by_value[v]
    rtype = TYPES.get((v >> 16) & 0xff)
    if rtype is None:
        warn('%s.%s = 0x%08x: unknown resource type 0x%02x, skipped' % (fq, field, v, (v >> 16) & 0xff))
        skipped += 1
        continue
    name = xml_name(rtype, field)
    if name is None:
        warn('%s %s (%s.%s = 0x%08x, used in %s) exists in no resource: NOT PINNED'
             % (rtype, field, fq, field, v, ', '.join(sorted(used[v]))))
        skipped += 1
        continue
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, v))

for (rtype, name), files in sorted(r_uses.items()):
    if xml_name(rtype, name) is None and rtype not in ('styleable',):
        warn('R.%s.%s (used in %s) exists in no resource' % (rtype, name, ', '.join(sorted(files))))

text = ('<?xml version="1.0" encoding="utf-8"?>\n'
        '<!-- Generated by build/public_ids.py from the id tables (app.resources.*, resources.*, app.res.*):\n'
        '     every table field the code uses keeps its value. Do not edit by hand. -->\n'
        '<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
old = open(OUT, encoding='utf-8').read() if os.path.exists(OUT) else None
if old != text:
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    # several builds may run at once: write beside the build output (not in res/, which aapt2 reads), then replace
    tmp = os.path.join(ROOT, BUILD, 'public.xml.%d.tmp' % os.getpid())
    os.makedirs(os.path.dirname(tmp), exist_ok=True)
    with open(tmp, 'w', encoding='utf-8') as fh:
        fh.write(text)
    os.replace(tmp, OUT)
print('public_ids.py: pinned %d ids, skipped %d' % (len(lines), skipped), file=sys.stderr)
if '--report' in sys.argv:
    for v in sorted(used):
        fq, field = by_value[v]
        print('%s %s %s %s' % (TYPES.get((v >> 16) & 0xff), field,
                               'app' if (TYPES.get((v >> 16) & 0xff), xml_name(TYPES.get((v >> 16) & 0xff), field)) in app_found
                               else ('lib' if xml_name(TYPES.get((v >> 16) & 0xff), field) else 'MISSING'),
                               ','.join(sorted(os.path.basename(f) for f in used[v]))))
