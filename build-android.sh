#!/bin/bash
# Run by Maven at generate-sources (pom.xml, exec-maven-plugin):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test} and puts their
#     classes into target/classes and target/test-classes (Maven puts no AAR on a class path);
#  2. runs aapt over src/main/res and the AARs' res: R for the app's package and every AAR package,
#     target/resources.ap_ for Robolectric, and the test_config.properties that points Robolectric at it;
#  3. builds each stubs/native/NAME.c into target/native/libNAME.so (the native stand-ins).
set -euo pipefail
target=$1 framework=$2 jdk=$3
base=$(cd "$(dirname "$0")" && pwd)

unpack() { # $1: main or test, $2: class folder
    mkdir -p "$2"
    for aar in "$target/aar/$1"/*.aar; do
        [ -f "$aar" ] || continue
        dir="$target/aar/$1-unpacked/$(basename "$aar" .aar)"
        [ -f "$dir.done" ] && continue
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        touch "$dir.done"
    done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/main-unpacked/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
EOF

mkdir -p "$target/native"
for src in "$base"/stubs/native/*.c; do
    [ -f "$src" ] || continue
    gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" "$src" -o "$target/native/lib$(basename "$src" .c).so"
done
