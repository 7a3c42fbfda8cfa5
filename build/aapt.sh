#!/bin/sh
# Unpacks every AAR, puts its classes on the class path, and makes the R classes and the
# resource table with Debian's aapt. Called by the pom (antrun) as: aapt.sh TARGET FRAMEWORK_RES R_PACKAGES
set -e
T="$1"; FW="$2"; PKGS="$3"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=""
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    # an AAR still built on the old support library is rewritten to androidx first
    unzip -p "$f" classes.jar > "$T/classes-probe.jar" || true
    if unzip -p "$T/classes-probe.jar" 2>/dev/null | grep -q -a 'android/support/'; then
      mkdir -p "$T/jetified" && java -cp "$T/jetifier/*" build/Jetify.java "$f" "$T/jetified/$n.aar" && f="$T/jetified/$n.aar"
    fi
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    # aapt2-only <id name="x"/> lines become aapt's <item type="id" name="x"/>
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I "$FW" --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"
B=$(cd "$(dirname "$0")/.." && pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galsatix.cylario\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
