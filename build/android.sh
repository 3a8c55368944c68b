#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes (androidx.test's to target/test-classes, for Robolectric), their res/ to aapt.
# Then Debian's aapt makes R under target/generated-sources/r and the resource package
# target/resources.ap_ that Robolectric loads. Usage: build/android.sh <framework-res.apk>
set -euo pipefail
framework=$1
out=target
res=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-unpacked/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case $name in
    androidx.test.*) classes=$out/test-classes ;;
    *) classes=$out/classes; if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
  esac
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'; fi
  done
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
