#!/usr/bin/env python3
"""Developer tool: finds the largest set of src/main/java files that compiles on its own (each file
with an error, and then each file that needs one left out, drops out, until javac is clean) and
writes the rest to build/excluded.txt, keeping the lines under its '# kept out' header.
usage: build/closure.py   (after one `mvn -q generate-sources`, for target/aars and target/cp.txt)"""
import os, re, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
work = os.path.join(base, 'target', 'closure')
os.makedirs(work, exist_ok=True)
excluded_path = os.path.join(base, 'build', 'excluded.txt')
text = open(excluded_path, encoding='utf-8').read()
head, sep, _ = text.partition('# not compiling yet\n')
kept = {l.strip() for l in head.splitlines() if l.strip() and not l.startswith('#')}
none = os.path.join(work, 'none.txt')
open(none, 'w').write(''.join(k + '\n' for k in kept))
env = dict(os.environ, EXCLUDED_FILE=none)
subprocess.run(['bash', os.path.join(base, 'build/prepare.sh'), work], check=True, env=env, stdout=subprocess.DEVNULL)
src = os.path.join(work, 'app-src')
main_java = os.path.join(base, 'src/main/java')
files = set()
for dp, dn, fn in os.walk(src):
    for f in fn:
        if f.endswith('.java'):
            files.add(os.path.relpath(os.path.join(dp, f), src))
own = {f for f in files if os.path.exists(os.path.join(main_java, f))}
cp = os.path.join(work, 'classes') + ':' + open(os.path.join(base, 'target/cp.txt')).read().strip()
current = set(files)
while True:
    lst = os.path.join(work, 'list.txt')
    open(lst, 'w').write(''.join(os.path.join(src, f) + '\n' for f in sorted(current)))
    out = subprocess.run(['javac', '-proc:none', '-Xmaxerrs', '100000', '-nowarn', '-encoding', 'UTF-8',
                          '-implicit:none', '-sourcepath', '', '-d', os.path.join(work, 'bin'),
                          '-cp', cp, '@' + lst], capture_output=True, text=True)
    bad = {os.path.relpath(m, src) for m in re.findall(r'^(/\S+\.java):\d+: error:', out.stderr, re.M)}
    bad &= current
    print('files %d, with errors %d' % (len(current), len(bad)), file=sys.stderr)
    if not bad:
        break
    current -= bad
left = sorted(own - current)
with open(excluded_path, 'w', encoding='utf-8') as f:
    f.write(head + '# not compiling yet\n' + ''.join(l + '\n' for l in left))
print('built %d of %d files of src/main/java' % (len(own & current), len(own)))
