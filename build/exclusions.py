#!/usr/bin/env python3
"""Rewrites excluded-sources.txt, where a folder all of whose files are excluded stands as one line.
  exclusions.py < files          the excluded files, one path under src/main/java a line
  exclusions.py --include P...   takes files or folders P off the list
  exclusions.py --exclude P...   puts files or folders P on it
  exclusions.py --count          prints how many files of src/main/java are compiled and how many excluded"""
import os, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src', 'main', 'java')


def expand(paths):
    found = set()
    for p in paths:
        p = os.path.normpath(p)
        full = os.path.join(JAVA, p)
        if os.path.isdir(full):
            for top, _, files in os.walk(full):
                found.update(os.path.relpath(os.path.join(top, f), JAVA) for f in files)
        elif os.path.exists(full):
            found.add(p)
    return found


if sys.argv[1:] == ['--count']:
    with open(os.path.join(ROOT, 'excluded-sources.txt')) as f:
        out = expand(l.strip() for l in f if l.strip() and not l.startswith('#'))
    import subprocess
    root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, capture_output=True, text=True).stdout.split()
    first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', root[-1], '--', 'src/main/java'], cwd=ROOT,
                               capture_output=True, text=True).stdout.split()) if root else set()
    first = {os.path.relpath(f, 'src/main/java') for f in first} & expand(['.'])
    print(f"first commit's src/main/java files: {len(first - out)} compiled, {len(first & out)} still excluded")
    total = len(expand(['.']))
    print(f'src/main/java now: {total - len(out)} of {total} files compiled, {len(out)} excluded')
    sys.exit(0)
if len(sys.argv) > 1:
    with open(os.path.join(ROOT, 'excluded-sources.txt')) as f:
        out_files = expand(l.strip() for l in f if l.strip() and not l.startswith('#'))
    change = expand(sys.argv[2:])
    out_files = out_files - change if sys.argv[1] == '--include' else out_files | change
else:
    out_files = {l.strip() for l in sys.stdin if l.strip()}


def walk(rel):
    path = os.path.join(JAVA, rel)
    entries = sorted(os.listdir(path))
    files = [os.path.normpath(os.path.join(rel, e)) for e in entries if os.path.isfile(os.path.join(path, e))]
    subs = [os.path.normpath(os.path.join(rel, e)) for e in entries if os.path.isdir(os.path.join(path, e))]
    results = [walk(s) for s in subs]
    if all(f in out_files for f in files) and all(r is None for r in results):
        return None  # the whole folder is out
    lines = [f for f in files if f in out_files]
    for s, r in zip(subs, results):
        lines += [s] if r is None else r
    return lines


lines = walk('.')
with open(os.path.join(ROOT, 'excluded-sources.txt'), 'w') as f:
    f.write('# Paths under src/main/java that the build leaves out (a file or folder a line); see README.md.\n')
    f.write('\n'.join(lines or ['.']) + '\n')
