#!/bin/bash
# Usage: unpack-aars.sh AAR_DIR OUT_DIR
# Explodes each AAR_DIR/*.aar into AAR_DIR/<name>/ (its res/ fixed for Debian's aapt 10) and writes the
# classes of its classes.jar and libs/*.jar into OUT_DIR.
set -euo pipefail
AARS=$1; OUT=$2
mkdir -p "$OUT"
for aar in "$AARS"/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  [ -d "$d" ] && [ "$d" -nt "$aar" ] && [ -e "$OUT/.unpacked" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt 10 links against API 29: drop the API 31+ overrides of values and drawables, whose framework
    # colours, dimensions and attributes it does not know (the base resources stay)
    rm -rf "$d"/res/values*-v3[1-9] "$d"/res/drawable*-v3[1-9]
    # and it knows neither the <id name=".."/> shorthand nor the android:lStar attribute
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$OUT"
  done
done
touch "$OUT/.unpacked"
