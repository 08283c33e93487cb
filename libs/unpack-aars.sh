#!/usr/bin/env bash
# Unzips each copied AAR into target/aars/<group path>/<name>, then merges its classes.jar and
# libs/*.jar into target/classes (test-scoped AARs into target/test-classes). Lists the res folders
# and the manifest packages with resources for aapt in target/aars/res-dirs.txt and packages.txt.
set -euo pipefail
target="$1"
aars="$target/aars"
rm -rf "$aars"
mkdir -p "$aars" "$target/classes" "$target/test-classes"
: > "$aars/res-dirs.txt"
: > "$aars/packages.txt"
for scope in main test; do
    [ -d "$target/aar-files/$scope" ] || continue
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    while IFS= read -r aar; do
        rel="${aar#$target/aar-files/$scope/}"
        dir="$aars/${rel%.aar}"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            echo "$dir/res" >> "$aars/res-dirs.txt"
        fi
        if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
            sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$aars/packages.txt"
        fi
    done < <(find "$target/aar-files/$scope" -name '*.aar' | sort)
done
sort -u -o "$aars/packages.txt" "$aars/packages.txt"
