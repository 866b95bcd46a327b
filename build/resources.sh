#!/usr/bin/env bash
# Links the app's resources with the AARs' resources (Debian's aapt2), makes the R classes and the
# resource package Robolectric loads, and puts each AAR's classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/res-libs $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
pkgs=()
libs=()
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
  dest=$T/classes
  case "$aar" in $T/test-aars/*) dest=$T/test-classes;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true
  done
  case "$aar" in $T/test-aars/*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $T/res-libs/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/res-libs/$name.zip
    libs+=($T/res-libs/$name.zip)
  fi
done
rm -f $T/app-res.zip
python3 build/public_ids.py $T  # pins the table ids the code uses (src/main/res/values/public.xml)
aapt2 compile --dir src/main/res -o $T/app-res.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --auto-add-overlay --no-version-vectors -A src/main/assets \
  --extra-packages "$extra" "${libs[@]}" -R $T/app-res.zip
cp src/main/AndroidManifest.xml $T/AndroidManifest.xml
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_custom_package=com.briritor.wakemeapp
EOP
