#!/usr/bin/env bash
# Copies src/main/java to <out>, leaving out the files that scripts/not-in-build.txt names
# (a line is a path under src/main/java, or a folder ending in /; text after # is the reason).
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f | sed 's|^\./||' | sort |
  awk 'NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+/, ""); if ($0 != "") out[++n] = $0; next }
       { for (i = 1; i <= n; i++) if ($0 == out[i] || (out[i] ~ /\/$/ && index($0, out[i]) == 1)) next; print }' \
    "$BASE/scripts/not-in-build.txt" - |
  tar -cf - -T - | tar -xf - -C "$OUT"
echo "staged: $(find "$OUT" -type f | wc -l) source files in the build"
