#!/usr/bin/env python3
"""Compiles, puts each source file that fails on excluded-sources.txt, and again, until the build compiles.
  shrink.py [PATH...]   first takes PATH (files or folders under src/main/java) off the list.
Prints the files it put back on the list. Maven runs offline (-o) with MAVEN_OPTS as set."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
EXCL = os.path.join(ROOT, 'build', 'exclusions.py')
if len(sys.argv) > 1:
    subprocess.run([sys.executable, EXCL, '--include'] + sys.argv[1:], check=True)
put_back = []
for round in range(40):
    run = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
    failing = set()
    for m in re.finditer(r'target/selected-sources/([^:\s\[]+\.(?:kt|java))', run.stdout):
        if '[ERROR]' in run.stdout[max(0, m.start() - 200):m.start()].splitlines()[-1]:
            failing.add(m.group(1))
    if run.returncode == 0:
        break
    if not failing:
        sys.stdout.write(run.stdout[-5000:])
        sys.exit('build fails outside the selected sources')
    print(f'round {round}: {len(failing)} failing files', flush=True)
    put_back += sorted(failing)
    subprocess.run([sys.executable, EXCL, '--exclude'] + sorted(failing), check=True)
print('\n'.join(put_back))
