#!/usr/bin/env bash
# Unpacks every AAR (one folder each) and puts its classes on the class paths (target/classes);
# makes the R classes and the resource package (.ap_) with Debian's aapt, from the app's
# res/ and manifest and from every unpacked AAR's res/, and writes Robolectric's test config.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r; ap=$target/terrariapeaid.ap_
args=(); packages=com.a4399.axe.framework.ui
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  fi
done
for aar in "$aars"/*/; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$ap" --extra-packages "$packages"
conf=$target/generated-test-resources/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<CONF
android_resource_apk=$ap
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sj4399.terrariapeaid
CONF
