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
env = dict(os.environ, EXCLUDED_FILE=none, AARS=os.path.join(base, 'target', 'aars'))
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
import shutil
for d in ('bin', 'test-bin'):
    shutil.rmtree(os.path.join(work, d), ignore_errors=True)
while True:
    shutil.rmtree(os.path.join(work, 'bin'), ignore_errors=True)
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
# files that appeared while javac ran are left out too, until the next run
for dp, dn, fn in os.walk(main_java):
    for f in fn:
        if f.endswith('.java'):
            own.add(os.path.relpath(os.path.join(dp, f), main_java))
left = sorted(own - current - kept)
# a stand-in that needs a file still left out waits too: it is named as stubs/<library>/<path>
for f in sorted(files - own - current):
    for lib in sorted(os.listdir(os.path.join(base, 'stubs'))):
        if os.path.exists(os.path.join(base, 'stubs', lib, f)):
            left.append('stubs/%s/%s' % (lib, f))
# the tests: each test file that doesn't compile against the built classes waits too
tests_dir = os.path.join(work, 'test-src')
tests = set()
for dp, dn, fn in os.walk(tests_dir):
    for f in fn:
        if f.endswith('.java'):
            tests.add(os.path.relpath(os.path.join(dp, f), tests_dir))
server = [os.path.join(dp, f) for dp, dn, fn in os.walk(os.path.join(base, 'stubs/server')) for f in fn if f.endswith('.java')]
test_cp = os.path.join(work, 'bin') + ':' + cp + ':' + open(os.path.join(base, 'target/cp-test.txt')).read().strip()
current_tests = set(tests)
while current_tests:
    shutil.rmtree(os.path.join(work, 'test-bin'), ignore_errors=True)
    lst = os.path.join(work, 'tests.txt')
    open(lst, 'w').write(''.join(os.path.join(tests_dir, f) + '\n' for f in sorted(current_tests)) + ''.join(x + '\n' for x in server))
    out = subprocess.run(['javac', '-proc:none', '-Xmaxerrs', '100000', '-nowarn', '-encoding', 'UTF-8',
                          '-implicit:none', '-sourcepath', '', '-d', os.path.join(work, 'test-bin'),
                          '-cp', test_cp, '@' + lst], capture_output=True, text=True)
    bad = {os.path.relpath(m, tests_dir) for m in re.findall(r'^(/\S+\.java):\d+: error:', out.stderr, re.M)} & current_tests
    if not bad:
        break
    current_tests -= bad
test_root = os.path.join(base, 'src/test/java')
for dp, dn, fn in os.walk(test_root):
    for f in fn:
        if f.endswith('.java'):
            tests.add(os.path.relpath(os.path.join(dp, f), test_root))
left += sorted('src/test/java/' + t for t in tests - current_tests)
with open(excluded_path, 'w', encoding='utf-8') as f:
    f.write(head + '# not compiling yet\n' + ''.join(l + '\n' for l in left))
print('built %d of %d files of src/main/java, %d of %d test files' % (len(own & current), len(own), len(current_tests), len(tests)))
