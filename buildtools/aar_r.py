#!/usr/bin/env python3
"""Makes the R class of each unpacked AAR from its R.txt, as an Android build would: every resource name of a
type gets one id shared by all libraries (libraries' resources are not linked into the app here, so the ids only
have to be distinct and application-specific); styleable arrays get the ids of their attrs. A library whose
resources aapt links into the app (named after OUT_DIR) gets its R from aapt instead.
usage: aar_r.py AAR_DIR OUT_DIR [LINKED_PACKAGE...]"""
import os, re, sys, zipfile

aar_dir, out_dir, linked = sys.argv[1], sys.argv[2], sys.argv[3:]
ids, next_id = {}, {}


def rid(rtype, name):
    key = (rtype, name)
    if key not in ids:
        n = next_id.get(rtype, 0) + 1
        next_id[rtype] = n
        ids[key] = 0x7e000000 | (list(next_id).index(rtype) + 1) << 16 | n
    return ids[key]


classes = {}
for aar in sorted(os.listdir(aar_dir)):
    if not aar.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        if 'R.txt' not in z.namelist():
            continue
        rtxt = z.read('R.txt').decode()
        pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8', 'replace')).group(1)
    if pkg in linked:
        continue
    types = classes.setdefault(pkg, {})
    arrays, index = {}, {}
    for line in rtxt.splitlines():
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == 'int[]':
            arrays[name] = [int(v.strip(), 16) for v in value.strip('{} ').split(',') if v.strip()]
        elif rtype == 'styleable':
            index[name] = int(value)
            types.setdefault(rtype, {})[name] = str(int(value))
        else:
            types.setdefault(rtype, {})[name] = hex(rid(rtype, name))
    for name, values in arrays.items():
        for field, i in index.items():
            if field.startswith(name + '_') and i < len(values) and values[i] == 0:
                values[i] = rid('attr', field[len(name) + 1:])
        types.setdefault('styleable', {})[name] = '{ ' + ', '.join(hex(v) for v in values) + ' }'

for pkg, types in classes.items():
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for rtype, fields in sorted(types.items()):
            f.write('    public static final class %s {\n' % rtype)
            for name, value in sorted(fields.items()):
                f.write('        public static %s %s = %s;\n' % ('int[]' if value.startswith('{') else 'int', name, value))
            f.write('    }\n')
        f.write('}\n')
