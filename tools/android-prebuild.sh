#!/usr/bin/env bash
# Runs in generate-sources. Needs: target/aar-files/{main,test}/*.aar (dependency:copy-dependencies).
#  1. unpack each AAR into target/aars/<artifactId-version>/
#  2. extract its classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#  3. aapt v1: app res + all AAR res -> R.java for app + every library package, and target/resources.ap_
# Usage: tools/android-prebuild.sh <basedir> <buildDir>
set -euo pipefail
shopt -s nullglob
BASE=${1:?basedir}; OUT=${2:?buildDir}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS="$OUT/aars"; GEN="$OUT/generated-sources/r"; AP="$OUT/resources.ap_"

unpack() { # <aar-file-dir> <classes-dest>
  local src=$1 dest=$2 f d j
  mkdir -p "$dest"
  for f in "$src"/*.aar; do
    d="$AARS/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        # unzip exits 11 when nothing is left to extract (e.g. support-v4's classes.jar holds only META-INF)
        rc=0; unzip -qq -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || rc=$?
        if [ $rc -ne 0 ] && [ $rc -ne 11 ]; then echo "unzip $j failed: $rc" >&2; exit $rc; fi
      fi
    done
  done
}
unpack "$OUT/aar-files/main" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/test-classes"

res_args=(-S "$BASE/src/main/res")          # app res first: the first -S wins
pkgs=()
for f in "$OUT"/aar-files/main/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs its own R class when it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
pkgs+=("com.coco.common")   # own leftover module name: net/ProgressDialogHandler imports its R
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
if [ -d "$BASE/src/main/assets" ]; then asset_args=(-A "$BASE/src/main/assets"); fi

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$AP" \
  --auto-add-overlay \
  --no-version-vectors \
  ${extra:+--extra-packages "$extra"}
{ set +x; } 2>/dev/null
echo "android-prebuild: $(find "$GEN" -name R.java | wc -l) R.java, $(du -k "$AP" | cut -f1) KiB $AP"
