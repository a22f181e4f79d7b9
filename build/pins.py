#!/usr/bin/env python3
"""Writes the <public> pins for the app's view ids and strings, whose values the first commit
gives in R$id.java and R$string.java (left out of the build: javac refuses them
beside aapt's R). Called by prepare.sh:  pins.py SRC_DIR RES_DIR OUT_XML
- an id the built code or a layout uses (R.id.x, @id/x, or its number) is declared and pinned;
- a string the res folder defines is pinned;
names that res/ already pins by hand are left to it."""
import os, re, sys

src, res, out = sys.argv[1:4]
rdir = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src/main/java/com/zalbenia/android/jscf')

def values(*names):
    v = {}
    for n in names:
        for name, val in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)', open(os.path.join(rdir, n), encoding='utf-8').read()):
            v[name] = int(val, 16)
    return v

ids, strings = values('R$id.java'), values('R$string.java')
by_value = {v: k for k, v in ids.items()}

used, hand, defined_strings = set(), set(), set()
for top in (src, res):
    for dp, dn, fn in os.walk(top):
        for f in fn:
            if not (f.endswith('.java') or f.endswith('.xml')):
                continue
            text = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
            used.update(re.findall(r'\bR\.id\.(\w+)', text))
            used.update(re.findall(r'@\+?id/(\w+)', text))
            for lit in re.findall(r'\b(0x7f09[0-9a-fA-F]{4}|21312[0-9]{5})\b', text):
                name = by_value.get(int(lit, 0))
                if name:
                    used.add(name)
            if top == res:
                hand.update(re.findall(r'<public\s+type="(?:id|string)"\s+name="(\w+)"', text))
                defined_strings.update(re.findall(r'<string\s+name="(\w+)"', text))

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by build/pins.py -->', '<resources>']
for name in sorted(used & ids.keys() - hand):
    lines.append('    <item type="id" name="%s"/>' % name)
    lines.append('    <public type="id" name="%s" id="0x%08x"/>' % (name, ids[name]))
for name in sorted(defined_strings & strings.keys() - hand):
    lines.append('    <public type="string" name="%s" id="0x%08x"/>' % (name, strings[name]))
lines.append('</resources>')
os.makedirs(os.path.dirname(out), exist_ok=True)
open(out, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
