#!/usr/bin/env bash
# Developer check: compiles every source of src/main/java (excluded ones too) with the stubs and
# the generated R into a scratch folder, and writes javac's errors to OUT/javac.log.
#   build/check.sh OUT [path-substring ...]   prints the error count and the errors of files
#                                             whose path holds one of the substrings
# Needs one `mvn -q generate-sources` first (for target/aars, target/cp.txt).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:?scratch folder}; shift
mkdir -p "$out"
export AARS="$base/target/aars"
cp "$base/build/excluded.txt" "$out/excluded.keep"
sed '/^# not compiling yet/,$d' "$base/build/excluded.txt" > "$out/none.txt"
EXCLUDED_FILE="$out/none.txt" bash "$base/build/prepare.sh" "$out" > "$out/prepare.log" 2>&1 || { cat "$out/prepare.log"; exit 1; }
find "$out/app-src" -name '*.java' > "$out/srcs.txt"
rm -rf "$out/bin"; mkdir -p "$out/bin"
javac -proc:none -Xmaxerrs 100000 -nowarn -encoding UTF-8 -d "$out/bin" \
    -cp "$out/classes:$(cat "$base/target/cp.txt")" @"$out/srcs.txt" > "$out/javac.log" 2>&1
echo "errors: $(grep -c ': error:' "$out/javac.log")"
for s in "$@"; do grep -A3 -- "$s.*: error:" "$out/javac.log"; done
