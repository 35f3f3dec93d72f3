#!/usr/bin/env python3
"""Checks the merge of AcPdfViewer.N.java (N = 2..11) into AcPdfViewer.java.

Every non-blank line of every piece (and of the pre-merge AcPdfViewer.java) must stand, trimmed,
somewhere in the merged AcPdfViewer.java. Each line that doesn't is printed with the reason:
a piece's own class header or class javadoc (the merged file has one), or a member that stands
in several pieces of which the merged file keeps one copy. Exits 1 if a line is missing for any
other reason (a member left out, a line lost inside a kept member).

The pieces are read from the working tree while they are there (and AcPdfViewer.java as it was
at HEAD), else all from the commit before the one that deleted them (or from --rev REV).
Usage: python3 tools/check_pdfviewer_merge.py [--rev REV] [-q]
"""
import os, re, subprocess, sys

DIR = 'src/main/java/com/raltaren/core/activity/'
PIECES = ['AcPdfViewer.java'] + ['AcPdfViewer.%d.java' % n for n in range(2, 12)]


def mask(text, strings=True):
    """The text with comments (and, if strings, string and char contents) blanked, newlines kept."""
    out, i, n = list(text), 0, len(text)

    def blank(a, b):
        for k in range(a, b):
            if out[k] != '\n':
                out[k] = ' '
    while i < n:
        if text.startswith('//', i):
            j = text.find('\n', i)
            j = n if j < 0 else j
            blank(i, j)
            i = j
        elif text.startswith('/*', i):
            j = text.index('*/', i + 2) + 2
            blank(i, j)
            i = j
        elif text[i] in '"\'':
            j = i + 1
            while text[j] != text[i]:
                j += 2 if text[j] == '\\' else 1
            if strings:
                blank(i + 1, j)
            i = j + 1
        else:
            i += 1
    return ''.join(out)


def norm(code):
    """Code with the spaces around punctuation dropped."""
    return re.sub(r'\s*([^\w\s])\s*', r'\1', code)


def match(m, i):
    """Index of the bracket closing the one at m[i]."""
    depth = 0
    for j in range(i, len(m)):
        if m[j] in '({[':
            depth += 1
        elif m[j] in ')}]':
            depth -= 1
            if depth == 0:
                return j
    raise ValueError('unbalanced')


def split_top(s, sep):
    """Splits s at sep outside (), <>, {}, []."""
    parts, depth, cur = [], 0, ''
    for ch in s:
        if ch in '(<{[':
            depth += 1
        elif ch in ')>}]':
            depth -= 1
        if ch == sep and depth == 0:
            parts.append(cur)
            cur = ''
        else:
            cur += ch
    return parts + [cur]


def parse(text):
    """Returns (head_lines, members, tail_lines): head is the lines up to the class body's '{',
    members a list of dicts {key, kind, names, type, first, last, code} (0-based line numbers,
    leading comment lines included), tail the lines from the body's closing '}'."""
    m, nocomments, lines = mask(text), mask(text, False), text.splitlines()
    cls = re.search(r'\bclass\s+AcPdfViewer\b', m)
    body = m.index('{', cls.end())
    end = match(m, body)
    line_of = lambda i: m.count('\n', 0, i)
    members, pos, prev_last = [], body + 1, line_of(body)
    while True:
        while pos < end and m[pos].isspace():
            pos += 1
        if pos >= end:
            break
        j, depth, field = pos, 0, False
        while True:
            ch = m[j]
            if ch in '([':
                depth += 1
            elif ch in ')]':
                depth -= 1
            elif ch == '=' and depth == 0:
                field = True
            elif ch == ';' and depth == 0:
                field = True
                break
            elif ch == '{' and depth == 0:
                j = match(m, j)
                if not field:
                    k = j + 1
                    while k < end and m[k] in ' \t':
                        k += 1
                    if m[k] == ';':
                        j = k
                    break
            j += 1
        code = ' '.join(m[pos:j + 1].split())
        first, last = prev_last + 1, line_of(j)
        while not lines[first].strip():
            first += 1
        head = re.sub(r'@\w+(\s*\([^)]*\))?', '', code.split('{')[0])
        if field:
            decl = split_top(code.rstrip(';'), '=')[0] if '=' in code else code.rstrip(';')
            parts = split_top(decl, ',')
            words = parts[0].split()
            names = [words[-1]] + [p.strip() for p in parts[1:]]
            typ = ' '.join(w for w in words[:-1] if w not in ('private', 'public', 'protected', 'static', 'final'))
            kind, key = 'field', 'field ' + names[0]
        elif re.search(r'\b(class|enum|interface)\s+\w+', head):
            names = [re.search(r'\b(?:class|enum|interface)\s+(\w+)', head).group(1)]
            typ, kind, key = None, 'type', 'type ' + names[0]
        else:
            name = re.search(r'([\w$]+)\s*\(', head).group(1)
            params = head[head.index('(') + 1:head.rindex(')')]
            types = []
            for p in split_top(params, ','):
                ws = [w for w in p.split() if w != 'final' and not w.startswith('@')]
                if ws:
                    types.append(' '.join(ws[:-1]).replace(' ', ''))
            names, typ, kind = [name], None, 'method'
            key = 'method %s(%s)' % (name, ', '.join(types))
        members.append(dict(key=key, kind=kind, names=names, type=typ, first=first, last=last,
                            code=' '.join(nocomments[pos:j + 1].split())))
        prev_last, pos = last, j + 1
    return lines[:line_of(body) + 1], members, lines[line_of(end):]


def main():
    args = sys.argv[1:]
    quiet = '-q' in args
    rev = args[args.index('--rev') + 1] if '--rev' in args else None
    os.chdir(subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip())
    if rev is None and not os.path.exists(DIR + PIECES[1]):
        if subprocess.run(['git', 'cat-file', '-e', 'HEAD:' + DIR + PIECES[1]], stderr=subprocess.DEVNULL).returncode == 0:
            rev = 'HEAD'  # deleted, not yet committed
        else:
            gone = subprocess.run(['git', 'rev-list', '-1', 'HEAD', '--', DIR + PIECES[1]],
                                  capture_output=True, text=True).stdout.strip()
            rev = gone + '^'
    # the pieces from the working tree while they are there; AcPdfViewer.java as it was before
    read = lambda p: (subprocess.run(['git', 'show', '%s:%s' % (rev or 'HEAD', DIR + p)], capture_output=True,
                                     text=True, check=True).stdout if rev or p == PIECES[0] else open(DIR + p).read())
    merged_text = open(DIR + PIECES[0]).read()
    merged = set(l.strip() for l in merged_text.splitlines())
    merged_keys = {}
    for mem in parse(merged_text)[1]:
        for name in mem['names']:
            merged_keys[mem['key'].split()[0] + ' ' + name if mem['kind'] == 'field' else mem['key']] = mem
    total = dropped = bad = 0
    for p in PIECES:
        text = read(p)
        head, members, tail = parse(text)
        owner = {}
        for i in range(len(head)):
            owner[i] = None
        for mem in members:
            for i in range(mem['first'], mem['last'] + 1):
                owner[i] = mem
        for i, line in enumerate(text.splitlines()):
            s = line.strip()
            if not s:
                continue
            total += 1
            if s in merged:
                continue
            mem = owner.get(i, 'tail')
            if mem is None:
                why, ok = 'class header or class javadoc of this piece (the merged file has one)', True
            elif mem == 'tail':
                why, ok = 'after the last member', False
            else:
                keys = [('field ' + n) if mem['kind'] == 'field' else mem['key'] for n in mem['names']]
                kept = [k for k in keys if k in merged_keys]
                if len(kept) == len(keys):
                    same = all(norm(merged_keys[k]['code']) == norm(mem['code']) for k in kept)
                    why = 'in %s, which stands in another piece too; the merged file keeps one copy%s' % (
                        ', '.join(keys), '' if same else ' (this copy differs in code, see the report)')
                    ok = True
                else:
                    why, ok = 'in %s, which the merged file lacks' % mem['key'], False
            dropped += 1
            bad += not ok
            if not quiet or not ok:
                print('%s:%d: %s%s\n    %s' % (p, i + 1, '' if ok else 'MISSING: ', why, s))
    print('%d non-blank lines in %d files; %d not in the merged file, %d of them unexplained'
          % (total, len(PIECES), dropped, bad))
    sys.exit(1 if bad else 0)


if __name__ == '__main__':
    main()
