#!/usr/bin/env python3
"""Computes kept-out.txt for the checkout that holds the current directory.
Runs kotlinc then javac (as the Maven build does) over src/main/java minus kept-out.txt, stubs/ and the generated R,
drops every file with an error, and repeats until what is left compiles.
  --fresh   first put back every file of the '# for now' section (try to build everything)
  --no-mvn  skip 'mvn -o -q generate-sources' (run it when res/ or the manifest changed, it makes R)
kept-out.txt has two sections: '# for good' (never tried: twins and repeats the README names) and '# for now'.
Writes the error text of the last rounds to app/target/fixpoint/errors.txt. Run from the checkout: python3 build-tools/fixpoint.py"""
import os, re, subprocess, sys, shutil, glob
root = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
M2 = os.path.expanduser('~/.m2/repository/')
KC = ':'.join(M2 + p for p in [
 'org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',
 'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
 'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',
 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
 'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',
 'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
 'org/jetbrains/annotations/13.0/annotations-13.0.jar',
 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar'])
cpfile = os.path.join(root, 'app/target/fixpoint-classpath.txt')
if '--no-mvn' not in sys.argv:
    subprocess.run(['mvn', '-o', '-q', '-B', 'install', '-pl', 'android-libs'], cwd=root, check=True)
    subprocess.run(['mvn', '-o', '-q', '-B', 'generate-sources', '-pl', 'app'], cwd=root, check=True)
    subprocess.run(['mvn', '-o', '-q', '-B', 'dependency:build-classpath', '-pl', 'app', '-Dmdep.includeScope=compile',
                    '-Dmdep.outputFile=' + cpfile], cwd=root, check=True)
CP = open(cpfile).read().strip()
ko = os.path.join(root, 'kept-out.txt')
good, now, section = [], set(), None
for l in open(ko):
    l = l.strip()
    if l.startswith('#'):
        section = 'good' if 'for good' in l else 'now'
    elif l:
        (good.append(l) if section == 'good' else now.add(l))
if '--fresh' in sys.argv:
    now = set()
src = os.path.join(root, 'src/main/java')
allfiles = sorted(os.path.relpath(p, root) for p in glob.glob(src + '/**/*', recursive=True) if p.endswith(('.kt', '.java')))
extra = [os.path.join(root, 'stubs'), os.path.join(root, 'app/target/generated-sources/r')]
def extra_files():
    out = []
    for d in extra:
        out += [p for p in glob.glob(d + '/**/*', recursive=True) if p.endswith(('.kt', '.java'))]
    return out
tmp = os.path.join(root, 'app/target/fixpoint'); os.makedirs(tmp, exist_ok=True)
log = open(os.path.join(tmp, 'errors.txt'), 'w')
def errors(text, pat):
    bad = set()
    for line in text.splitlines():
        m = re.match(pat, line)
        if m:
            bad.add(os.path.relpath(os.path.join(root, m.group(1)), root))
    return bad
def failing(cmd, pattern):
    """Runs one compiler; returns the files of src/main/java with errors (stops on any other failure)."""
    r = subprocess.run(cmd, cwd=root, capture_output=True, text=True)
    text = r.stdout + r.stderr
    bad = errors(text, pattern)
    if r.returncode != 0 and not bad:
        print(text[-5000:]); sys.exit(1)
    if any(not b.startswith('src/main/java') for b in bad):
        print('errors outside src/main/java (fix them):'); print(text[-8000:]); sys.exit(1)
    log.write(text)
    return bad
while True:
    excl = now | set(good)
    files = [os.path.join(root, f) for f in allfiles if f not in excl]
    out = os.path.join(tmp, 'kout'); shutil.rmtree(out, ignore_errors=True)
    bad = failing(['java', '-Xmx4g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-nowarn',
                   '-Xnullability-annotations=@android.annotation:warn', '-jvm-target', '17', '-cp', CP, '-d', out] + files + extra_files(),
                  r'^(?:e: )?(?:file://)?([^: ]+\.(?:kt|java)):\d+:\d+: error')
    if not bad:
        jfiles = [f for f in files if f.endswith('.java')] + [f for f in extra_files() if f.endswith('.java')]
        jout = os.path.join(tmp, 'jout'); shutil.rmtree(jout, ignore_errors=True)
        bad = failing(['javac', '-J-Xmx3g', '-nowarn', '-Xlint:none', '-Xmaxerrs', '100000', '-proc:none', '-d', jout,
                       '-cp', out + ':' + CP] + jfiles, r'^([^: ]+\.java):\d+: error')
    if not bad:
        break
    print('keeping out', len(bad), 'more'); now |= bad
with open(ko, 'w') as f:
    f.write('# for good: twins and repeats that are not built (README says why)\n')
    f.write(''.join(l + '\n' for l in good))
    f.write('# for now: files that do not compile yet\n')
    f.write(''.join(l + '\n' for l in sorted(now)))
print('kept out for good', len(good), '; for now', len(now), '; of', len(allfiles), '; error log:', log.name)
