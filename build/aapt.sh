#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# and runs Debian's aapt: R.java for the app and every library package, and the resource apk
# that Robolectric loads (through com/android/tools/test_config.properties).
# Arguments: base dir, build dir, framework-res.apk
set -e
base="$1"; target="$2"; framework="$3"
classes="$target/classes"; testclasses="$target/test-classes"; rdir="$target/generated-sources/r"
mkdir -p "$classes" "$testclasses" "$rdir"
cd "$target/aars"
res=(); pkgs="com.ak.commonlibrary:com.tencent.liteav.trtccalling"
for aar in *.aar; do
  d="${aar%.aar}"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  out="$classes"
  case "$aar" in androidx.*) out="$testclasses";; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  case "$aar" in androidx.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$PWD/$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) -I "$framework" -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "$pkgs"
cfg="$testclasses/com/android/tools"
mkdir -p "$cfg"
printf '%s\n' \
  "android_merged_manifest=$base/src/main/AndroidManifest.xml" \
  "android_merged_resources=$base/src/main/res" \
  "android_merged_assets=$base/src/main/assets" \
  "android_resource_apk=$target/resources.ap_" \
  "android_custom_package=com.ak.zjjk.zjjkqbc" > "$cfg/test_config.properties"
