#!/bin/bash
# Usage: aapt-res.sh ROOT AAR_DIR TARGET
# Links ROOT/src/main/res and the res/ of each exploded AAR in AAR_DIR with Debian's aapt 10 against the
# API-29 framework-res.apk into TARGET/resources.ap_, and writes the libraries' R classes to
# TARGET/generated-sources/r. The app's own R.java is kept by hand (res/values/public.xml pins its ids).
set -euo pipefail
ROOT=$1; AARS=$2; T=$3
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
RES=(-S "$ROOT/src/main/res"); PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  # a library needs its own R class when its R.txt has entries
  if [ -s "$d/R.txt" ]; then PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
aapt package -f --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" \
  -m -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
rm -f "$GEN/com/renvalor/R.java"
