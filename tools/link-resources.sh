#!/usr/bin/env bash
# Run by the build in target/: unpacks the AARs copied by maven-dependency-plugin (their classes
# into classes/ or, for test-only ones, test-classes/), links the app's res/ with theirs by
# Debian's aapt into R classes and a resources apk, and tells Robolectric where both are.
# Usage: link-resources.sh PROJECT_DIR FRAMEWORK_RES_APK
set -e
project=$1
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes test-classes/com/android/tools
res="-S $project/src/main/res"
packages=""
for a in aars/*/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=classes
  case $a in aars/test/*) out=test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'
  done
  if [ -d "$d/res" ]; then
    # aapt v1 knows no <id name="x"/> shorthand of aapt2.
    sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
    res="$res -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$project/src/main/AndroidManifest.xml" \
  -I "$2" $res --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.tortero\n' \
  "$project/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
