#!/usr/bin/env python3
"""Writes src/main/res/raw/{pinyin,wubi98,cangjie5,quick5} from tables in Debian's packages.

Layout read by inputseq/UnicodeToInputSequence.java: one 4-byte big-endian offset per code point
of each section range (sections back to back), then one trailing offset; the code text follows, an
entry's text running to the next entry's offset (equal offsets: no code).
Run from the project's root: python3 build/make_tables.py
"""
import os, re, sqlite3, struct, subprocess, tempfile, unicodedata

PACKAGES = ['golang-github-mozillazg-go-pinyin-dev', 'ibus-table-wubi', 'libcangjie2-data', 'ibus-table-quick5']
CJK = [(0x3400, 0x9FA5), (0xE815, 0xE864)]
RANGES = {
    'pinyin': [(0x3007, 0x3007), (0x4E00, 0x9FA5)],
    'wubi98': CJK + [(0xF92C, 0xFA29)],
    'cangjie5': CJK + [(0xF92C, 0xF92C), (0xFA0E, 0xFA29), (0x20000, 0x2A6D6)],
    'quick5': CJK + [(0xF92C, 0xF92C), (0xFA0E, 0xFA29), (0x20000, 0x2A6D6)],
}
TONES = {'\u0304': '1', '\u0301': '2', '\u030c': '3', '\u0300': '4'}


def extract(work):
    subprocess.run(['apt-get', 'download'] + PACKAGES, cwd=work, check=True)
    for deb in os.listdir(work):
        if deb.endswith('.deb'):
            subprocess.run(['dpkg-deb', '-x', os.path.join(work, deb), os.path.join(work, 'x')], check=True)
    return os.path.join(work, 'x')


def numbered(reading):
    """hǎo -> hao3, lǜ -> lu:4, a reading without a mark gets tone 5."""
    tone, out = '5', ''
    for ch in unicodedata.normalize('NFD', reading):
        if ch in TONES:
            tone = TONES[ch]
        elif ch == '\u0308':
            out += ':'
        elif not unicodedata.combining(ch):
            out += ch
    return out + tone


def pinyin(root):
    path = os.path.join(root, 'usr/share/gocode/src/github.com/mozillazg/go-pinyin/pinyin_dict.go')
    text = open(path, encoding='utf-8').read()
    return {int(cp, 16): ','.join(numbered(r) for r in readings.split(','))
            for cp, readings in re.findall(r'0x([0-9A-Fa-f]+): "([^"]+)"', text)}


def full_codes(rows):
    """Per character its codes joined by ';', dropping a code that is a prefix of another one."""
    codes = {}
    for phrase, code in rows:
        if len(phrase) == 1 and code not in codes.setdefault(ord(phrase), []):
            codes[ord(phrase)].append(code.lower())
    return {cp: ';'.join(c for c in cs if not any(o != c and o.startswith(c) for o in cs))
            for cp, cs in codes.items()}


def ibus_table(path):
    with sqlite3.connect(path) as db:
        return full_codes(db.execute('SELECT phrase, tabkeys FROM phrases ORDER BY id'))


def cangjie(path):
    with sqlite3.connect(path) as db:
        return full_codes(db.execute('SELECT chars.chchar, codes.code FROM chars JOIN codes '
                                     'ON chars.char_index = codes.char_index WHERE codes.version = ? '
                                     'ORDER BY codes.rowid', (5,)))


def write(name, table):
    offsets, data = [], bytearray()
    for first, last in RANGES[name]:
        for cp in range(first, last + 1):
            offsets.append(len(data))
            data += table.get(cp, '').encode('ascii')
    offsets.append(len(data))
    with open(os.path.join('src/main/res/raw', name), 'wb') as f:
        f.write(b''.join(struct.pack('>I', o) for o in offsets) + data)


def main():
    with tempfile.TemporaryDirectory() as work:
        root = extract(work)
        tables = os.path.join(root, 'usr/share/ibus-table/tables')
        write('pinyin', pinyin(root))
        write('wubi98', ibus_table(os.path.join(tables, 'wubi-haifeng86.db')))
        write('cangjie5', cangjie(os.path.join(root, 'usr/share/libcangjie/cangjie.db')))
        write('quick5', ibus_table(os.path.join(tables, 'quick5.db')))


if __name__ == '__main__':
    main()
