#!/usr/bin/env bash
# Unpacks every AAR copied to <aar dir>, puts its classes (classes.jar and libs/*.jar) into the class output folder, and links
# src/main/res with every AAR's res/ into the R classes and a resources .ap_ (which Robolectric reads).
# Usage: aar.sh <aar dir> <R output dir> <.ap_ file> <classes dir>
set -euo pipefail
aars=$(cd "$1" && pwd) out=$2 apk=$3 classes=$4
mkdir -p "$out" "$classes"
res=() pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$a")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && jar xf "$j" && rm -rf META-INF)
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F "$apk" --extra-packages "$extra"
