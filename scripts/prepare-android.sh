#!/usr/bin/env bash
# Makes the support-library AARs that Maven resolved usable: their classes go to target/classes
# (test-only AARs to target/test-classes), and Debian's aapt writes R for the app and for every
# library package to target/generated-sources/r, and the resources apk Robolectric loads.
set -euo pipefail
base=$1
target=$base/target
out=$target/aars
rm -rf "$out"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
main=$(tr ':' '\n' < "$target/aars-main.txt")
res=()
packages=()
n=0
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
    n=$((n + 1))
    dir=$out/$n-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    dest=$target/test-classes
    if grep -qxF "$aar" <<< "$main"; then
        dest=$target/classes
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
    -F "$target/resources.ap_"
