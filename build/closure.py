#!/usr/bin/env python3
"""Developer tool: finds the largest set of src/main/java files that compiles on its own (each file
with an error, and then each file that needs one left out, drops out, until javac is clean) and
writes the rest to build/excluded.txt, keeping the lines under its '# kept out' header.
usage: build/closure.py   (after one `mvn -q generate-sources`, for target/aars and target/cp.txt)"""
import os, re, shutil, subprocess, sys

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


def java_files(root):
    """The .java files under root, as paths relative to it."""
    return {os.path.relpath(os.path.join(dp, f), root)
            for dp, dn, fn in os.walk(root) for f in fn if f.endswith('.java')}


def compiling(files, root, out, classpath, extra=()):
    """Drops each file of root with an error until javac compiles the rest (plus extra) into out."""
    current = set(files)
    while current:
        shutil.rmtree(out, ignore_errors=True)
        lst = out + '.txt'
        open(lst, 'w').write(''.join(os.path.join(root, f) + '\n' for f in sorted(current))
                             + ''.join(x + '\n' for x in extra))
        result = subprocess.run(['javac', '-proc:none', '-Xmaxerrs', '100000', '-nowarn', '-encoding', 'UTF-8',
                                 '-implicit:none', '-sourcepath', '', '-d', out, '-cp', classpath, '@' + lst],
                                capture_output=True, text=True)
        bad = {os.path.relpath(m, root) for m in re.findall(r'^(/\S+\.java):\d+: error:', result.stderr, re.M)}
        bad &= current
        print('files %d, with errors %d' % (len(current), len(bad)), file=sys.stderr)
        if not bad:
            break
        current -= bad
    return current


src = os.path.join(work, 'app-src')
main_java = os.path.join(base, 'src/main/java')
files = java_files(src)
own = {f for f in files if os.path.exists(os.path.join(main_java, f))}
cp = os.path.join(work, 'classes') + ':' + open(os.path.join(base, 'target/cp.txt')).read().strip()
current = compiling(files, src, os.path.join(work, 'bin'), cp)
# files that appeared while javac ran are left out too, until the next run
own |= java_files(main_java)
left = sorted(own - current - kept)
# a stand-in that needs a file still left out waits too: it is named as stubs/<library>/<path>
for f in sorted(files - own - current):
    for lib in sorted(os.listdir(os.path.join(base, 'stubs'))):
        if os.path.exists(os.path.join(base, 'stubs', lib, f)):
            left.append('stubs/%s/%s' % (lib, f))
# the tests: each test file that doesn't compile against the built classes waits too
tests_dir = os.path.join(work, 'test-src')
tests = java_files(tests_dir)
server_dir = os.path.join(base, 'stubs/server')
server = [os.path.join(server_dir, f) for f in java_files(server_dir)]
test_cp = os.path.join(work, 'bin') + ':' + cp + ':' + open(os.path.join(base, 'target/cp-test.txt')).read().strip()
current_tests = compiling(tests, tests_dir, os.path.join(work, 'test-bin'), test_cp, server)
tests |= java_files(os.path.join(base, 'src/test/java'))
left += sorted('src/test/java/' + t for t in tests - current_tests)
with open(excluded_path, 'w', encoding='utf-8') as f:
    f.write(head + '# not compiling yet\n' + ''.join(l + '\n' for l in left))
print('built %d of %d files of src/main/java, %d of %d test files' % (len(own & current), len(own), len(current_tests), len(tests)))
