#!/usr/bin/env python3
"""Copies res/ to OUT and adds values/public.xml, pinning every defined resource to the id that
R.java gives it (aapt would number them otherwise), and values/ids_pinned.xml, which defines each
id of R.java (aapt does not count @+id in layouts for a pin).
Usage: pin_resource_ids.py R.java res OUT"""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

rjava, res, out = sys.argv[1:4]
ids = {}
kind = None
for line in open(rjava, encoding="utf-8"):
	m = re.match(r"\s*public static final class (\w+)", line)
	if m:
		kind = m.group(1)
		continue
	m = re.match(r"\s*public static final int (\w+) = (0x[0-9a-fA-F]+);", line)
	if m and kind != "styleable":
		ids[(kind, m.group(1))] = m.group(2)

VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "array": "array",
	"string-array": "array", "integer-array": "array", "style": "style", "integer": "integer",
	"bool": "bool", "attr": "attr"}
defined = set()
for folder in sorted(os.listdir(res)):
	kind = folder.split("-")[0]
	for name in sorted(os.listdir(os.path.join(res, folder))):
		if kind != "values":
			defined.add((kind, name.split(".")[0]))
			continue
		for el in ET.parse(os.path.join(res, folder, name)).getroot().iter():
			t = el.get("type") if el.tag == "item" else VALUE_TYPES.get(el.tag)
			if t and el.get("name"):
				defined.add((t, el.get("name")))

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)
values = os.path.join(out, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "ids_pinned.xml"), "w", encoding="utf-8") as f:
	f.write("<resources>\n")
	for (kind, name) in sorted(ids):
		if kind == "id":
			f.write('\t<item type="id" name="%s"/>\n' % name)
	f.write("</resources>\n")
with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
	f.write("<resources>\n")
	for (kind, name) in sorted(defined | {k for k in ids if k[0] == "id"}):
		key = (kind, name.replace(".", "_"))
		if key in ids:
			f.write('\t<public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[key]))
	f.write("</resources>\n")
