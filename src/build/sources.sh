#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin): copies src/main/java to target/src-main, less the
# files listed in src/build/excluded.txt (paths below src/main/java, one a line; # starts a comment).
# Those are the first commit's files that don't compile yet; the README says why each is still out.
set -euo pipefail
target="$1"; base="$(cd "$target/.." && pwd)"
rm -rf "$target/src-main"; mkdir -p "$target/src-main"
cp -r "$base/src/main/java/." "$target/src-main/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/src/build/excluded.txt" | while read -r f; do
  if [ -n "$f" ]; then rm -f "$target/src-main/$f"; fi
done
