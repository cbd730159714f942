#!/usr/bin/env python3
"""Gradle-like flat dependency closure: reads POMs from the local Maven repository (fetching missing
ones with dependency:get), keeps the highest requested version of each group:artifact and takes
aar/jar from each POM's <packaging>.  Usage: closure.py roots.txt > closure.txt
roots.txt: 'G:A:V' roots, 'pin G:A:V' (this version wins), 'drop G:A' (left out)."""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"

def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")

def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    procs = []
    for g, a, v in gavs:
        procs.append(subprocess.Popen(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                                       f"-Dartifact={g}:{a}:{v}:pom"], stdout=subprocess.DEVNULL,
                                      stderr=subprocess.DEVNULL))
        if len(procs) >= 8:
            procs.pop(0).wait()
    for p in procs:
        p.wait()

def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (1, 0, p) for p in re.split(r"[.\-]", v)]

def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

cache = {}
def load(g, a, v):
    """Effective POM: (props, packaging, managed {ga: v}, deps [(g,a,v,scope,optional,type)])."""
    if (g, a, v) in cache:
        return cache[(g, a, v)]
    fetch([(g, a, v)])
    root = ET.parse(pom_path(g, a, v)).getroot()
    props, managed = {}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pp, _, pm, _ = load(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        props.update(pp)
        managed.update(pm)
    props["project.version"] = props["version"] = v
    props["project.groupId"] = g
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    def interp(s, depth=0):
        if s is None:
            return None
        r = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return interp(r, depth + 1) if "${" in r and r != s and depth < 5 else r
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = interp(text(d, "groupId")), interp(text(d, "artifactId")), interp(text(d, "version"))
            if text(d, "scope") == "import":
                managed.update(load(dg, da, clean(dv))[2])
            elif dv:
                managed[(dg, da)] = clean(dv)
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            dg, da = interp(text(d, "groupId")), interp(text(d, "artifactId"))
            dv = interp(text(d, "version")) or managed.get((dg, da))
            deps.append((dg, da, clean(dv) if dv else None, text(d, "scope") or "compile",
                         text(d, "optional") == "true", text(d, "type") or "jar"))
    packaging = text(root, "packaging") or "jar"
    cache[(g, a, v)] = (props, packaging, managed, deps)
    return cache[(g, a, v)]

def clean(v):
    m = re.match(r"^[\[(]([^,\])]*)", v or "")
    return m.group(1) if m else v

def main():
    roots, pins, drops = [], {}, set()
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("pin "):
            g, a, v = line[4:].split(":")
            pins[(g, a)] = v
        elif line.startswith("drop "):
            drops.add(tuple(line[5:].split(":")))
        else:
            roots.append(tuple(line.split(":")))
    chosen = {}
    for g, a, v in roots:
        chosen[(g, a)] = pins.get((g, a), v)
    changed = True
    while changed:
        changed = False
        for (g, a), v in list(chosen.items()):
            for dg, da, dv, scope, opt, _ in load(g, a, v)[3]:
                if scope not in ("compile", "runtime") or opt or not dv or (dg, da) in drops:
                    continue
                dv = pins.get((dg, da), dv)
                if (dg, da) not in chosen or vkey(dv) > vkey(chosen[(dg, da)]) and (dg, da) not in pins:
                    chosen[(dg, da)] = dv
                    changed = True
    for (g, a), v in sorted(chosen.items()):
        print(f"{g}:{a}:{v}:{load(g, a, v)[1]}")

main()
