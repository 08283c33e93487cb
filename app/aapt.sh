#!/usr/bin/env bash
# Makes R (for the app's package and each AAR package with resources) and the resource apk with
# Debian's aapt, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
main="$1"; aars="$2"; target="$3"
gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=(-S "$main/res")
while IFS= read -r dir; do args+=(-S "$dir"); done < "$aars/res-dirs.txt"
packages=$(paste -sd: "$aars/packages.txt")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
    -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanmenia.gpstracker
PROPS
