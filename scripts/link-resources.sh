#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt2 and links it, with the manifest and the assets, against
# Debian's framework-res.apk. Every resource keeps the id that the committed R.java gives it
# (--stable-ids), and Robolectric finds the result through test_config.properties.
# Usage: link-resources.sh <target directory>
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1
pkg=com.dorvonex.project_mycloset
mkdir -p "$out/test-classes/com/android/tools"
awk -v pkg="$pkg" '
  /static final class/ { type = $5 }
  /static final int [A-Za-z_0-9]+=0x7f/ {
    split($5, kv, "="); sub(";", "", kv[2]); print pkg ":" type "/" kv[1] " = " kv[2] }
' "$top/src/main/java/com/dorvonex/project_mycloset/R.java" > "$out/stable-ids.txt"
aapt2 compile --dir "$top/src/main/res" -o "$out/res.zip"
aapt2 link -o "$out/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$top/src/main/AndroidManifest.xml" -A "$top/src/main/assets" \
  --stable-ids "$out/stable-ids.txt" "$out/res.zip"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=$pkg
PROPS
