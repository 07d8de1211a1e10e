#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs (target/aar/*) by Debian's aapt:
# writes R for the app and for each library package, and the resource package Robolectric reads.
# The AARs' classes are unpacked into target/classes, so they are on the class path, and those of
# the tests' AARs (target/aar-test) into target/test-classes.
set -euo pipefail
out=${1:-target}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$out/classes" "$out/generated-sources/r"
args=() packages=()
for aar in "$out"/aar/*.aar; do
  dir=${aar%.aar}/
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  # support-compat's resources stand in androidx core under the same names, which aapt refuses
  # to define twice; its R is still written.
  case "$dir" in */support-compat-*) ;; *) [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ] && args+=(-S "$dir"res) ;; esac
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)
  [ -n "$package" ] && packages+=("$package")
done
for aar in "$out"/aar-test/*.aar; do
  unzip -qo -p "$aar" classes.jar > "$out/test.jar" && unzip -qo "$out/test.jar" -d "$out/test-classes"
done
rm -f "$out/test.jar"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I "$framework" -J "$out/generated-sources/r" --custom-package com.sysania.shotl \
  --extra-packages "$extra" -F "$out/resources.ap_"
# The app keeps its own Manifest.java (the permission named after the application id).
rm -f "$out/generated-sources/r/com/sysania/shotl/Manifest.java"

# What Robolectric reads: the manifest, the linked resources and the assets.
config="$out/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.sysania.shotl
PROPERTIES
