#!/usr/bin/env bash
# Unpacks the support-library AARs into the class output folders and builds the app's resources
# with Debian's aapt into R classes (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack_classes() { # $1 = jar, $2 = destination folder (its META-INF is dropped below)
    unzip -qo "$1" -d "$2"
}

res_args=()
packages=()
for kind in main test; do
    dest="$T/classes"
    [ "$kind" = test ] && dest="$T/test-classes"
    for aar in "$T/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        # The test folder repeats the app's AARs; only the test-only ones are unpacked from it.
        [ "$kind" = test ] && [ -e "$T/aars/main/$(basename "$aar")" ] && continue
        x="$T/aar-x/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$x"
        [ -f "$x/classes.jar" ] && unpack_classes "$x/classes.jar" "$dest"
        for jar in "$x"/libs/*.jar; do
            [ -e "$jar" ] && unpack_classes "$jar" "$dest"
        done
        if [ "$kind" = main ]; then
            [ -d "$x/res" ] && res_args+=(-S "$x/res")
            if [ -s "$x/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
done

rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
