#!/usr/bin/env python3
"""Prints the <dependency> lines of a flat closure (closure.py's output), each with *:* exclusions."""
import sys
for line in open(sys.argv[1]):
    g, a, v, packaging = line.strip().split(":")
    if packaging == "pom":
        continue
    t = "<type>aar</type>" if packaging == "aar" else ""
    print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
          "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
