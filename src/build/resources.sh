#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Unpacks the AARs that dependency:copy-dependencies
# put in target/aar (main) and target/aar-test (tests only), puts their classes into
# target/classes and target/test-classes, rewrites their resources for aapt 1, and makes R (for the
# app and each library package) and target/resources.ap_ with Debian's aapt, which Robolectric
# loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/../.."
root=$PWD
t=target
res=()
pkgs=()
for dir in aar aar-test; do
    out=$t/classes
    [ $dir = aar ] || out=$t/test-classes
    mkdir -p $out
    for a in $t/$dir/*/*.aar; do
        d=${a%.aar}
        [ $dir = aar ] || [ ! -e "${a/aar-test/aar}" ] || continue
        rm -rf "$d"
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ ! -f "$j" ] || unzip -qo "$j" -d $out
        done
        [ $dir = aar ] && [ -d "$d/res" ] || continue
        res+=(-S "$d/res")
        [ ! -s "$d/R.txt" ] || pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
        # aapt 1 reads these aapt2 forms otherwise.
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
if ! out=$(aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
        --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_ 2>&1); then
    echo "$out" >&2
    exit 1
fi
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=digi.coders.wish7\n' \
    "$root/src/main/AndroidManifest.xml" "$root/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
