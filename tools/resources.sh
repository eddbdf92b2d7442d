#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied, puts
# their classes on the class paths (test-only ones on the test class path) and makes R.java and
# the resource package, assets included, with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
overlays=() packages=()
for pair in aar:classes aar-test:test-classes; do
  from=target/${pair%%:*} to=target/${pair#*:}
  mkdir -p "$to"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$base/$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$to" && jar xf "$base/$dir/classes.jar"); fi
    if [ "$from" = target/aar ] && [ -d "$dir/res" ]; then
      overlays+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
rm -rf target/classes/META-INF
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  ${extra:+--extra-packages "$extra"} -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
