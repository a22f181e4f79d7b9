#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. copies the sources the build compiles into target/app-src: src/main/java less the files
#     named in build/excluded.txt, plus each stand-in library under stubs/ (stubs/server is the
#     backend stand-in, built with the tests); and src/test/java less its excluded files into
#     target/test-src;
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes
#     into target/classes and fixes the <id> tags that aapt 1 rejects;
#  3. runs Debian's aapt over src/main/res and the AARs' res folders: resource table in
#     target/resources.ap_, R classes for the app and every package with resources;
#  4. writes com/android/tools/test_config.properties so that Robolectric loads them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
src=$target/app-src
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$src"; mkdir -p "$src" "$target/classes"
(cd "$base/src/main/java" && find . -name '*.java' | sed 's#^\./##' | sort) > "$target/all-sources.txt"
grep -v "^\s*\(#\|$\)" "${EXCLUDED_FILE:-$base/build/excluded.txt}" | sort -u > "$target/excluded-sorted.txt" || true
comm -23 "$target/all-sources.txt" "$target/excluded-sorted.txt" > "$target/built-sources.txt"
(cd "$base/src/main/java" && tar cf - -T "$target/built-sources.txt") | (cd "$src" && tar xf -)
tests=$target/test-src
rm -rf "$tests"; mkdir -p "$tests"
(cd "$base/src/test/java" && find . -name '*.java' | sed 's#^\./##' | sort \
    | comm -23 - <(sed -n 's#^src/test/java/##p' "$target/excluded-sorted.txt") | tar cf - -T -) | (cd "$tests" && tar xf -)
for lib in "$base"/stubs/*/; do
    [ -d "$lib" ] || continue
    [ "$(basename "$lib")" = server ] && continue
    name=stubs/$(basename "$lib")
    (cd "$lib" && find . -name '*.java' | sed 's#^\./##' | sort \
        | comm -23 - <(sed -n "s#^$name/##p" "$target/excluded-sorted.txt") | tar cf - -T -) | (cd "$src" && tar xf -)
done

aar_res=()
packages=()
# The AARs' classes are unpacked into target/classes once; a changed set of AARs starts over.
stamp=$(ls "${AARS:-$target/aars}")
if [ "$stamp" != "$(cat "$target/aar/.stamp" 2>/dev/null)" ]; then
    rm -rf "$target/aar" "$target/classes"
    mkdir -p "$target/aar" "$target/classes"
    echo "$stamp" > "$target/aar/.stamp"
fi
for aar in "${AARS:-$target/aars}"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
        for j in "$dir"/libs/*.jar; do [ -e "$j" ] && (cd "$target/classes" && jar xf "$j"); done
        rm -rf "$target/classes/META-INF"
        if [ -d "$dir/res/values" ]; then
            sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aar_res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# Project packages whose code uses an R of their own (imported, or named in full).
packages+=($( (grep -rhoE '^import [a-z][a-zA-Z0-9_.]*\.R;|\b[a-z][a-zA-Z0-9_]*(\.[a-z][a-zA-Z0-9_]*)+\.R\.[a-z]+\.' "$src" || true) \
    | sed -E 's/^import (.*)\.R;/\1/; s/\.R\.[a-z]+\.$//' | sort -u | grep -vx 'com\.zalbenia\.android\.jscf' || true))
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

python3 "$base/build/pins.py" "$src" "$base/src/main/res" "$target/pins/values/pins.xml"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" -S "$target/pins" "${aar_res[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$src" --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zalbenia.android.jscf
PROPS
