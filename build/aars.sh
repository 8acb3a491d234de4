#!/bin/bash
# Unpacks the AARs copied by maven-dependency-plugin (classes into target/classes or
# target/test-classes) and runs aapt once: R.java for the app and each library, resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
res=(); pkgs=()
unpack() { # $1: folder of copied AARs, $2: classes folder; collects res dirs and packages
  mkdir -p "$2"
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ "$1" = target/aars ] && [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
      fi
    fi
  done
}
unpack target/aars target/classes
unpack target/test-aars target/test-classes
assets=()
if [ -n "$(ls -A src/main/assets 2>/dev/null)" ]; then assets=(-A src/main/assets); fi
rm -rf target/generated-sources/aapt; mkdir -p target/generated-sources/aapt
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J target/generated-sources/aapt -F target/resources.ap_
