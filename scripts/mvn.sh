#!/usr/bin/env bash
# Runs Maven after the steps it can't do itself: copies the AARs (execution copy-aars), unpacks each one's
# classes.jar, res and manifest, links src/main/res with their resources against Debian's framework-res (API 29)
# into the R classes (app, library and every AAR package, one id space) and target/resources.ap_, and makes the
# API stand-in server's certificate and hosts file. Usage: bash scripts/mvn.sh <maven goals and flags>
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar gen=target/generated-sources/r
ls "$aar"/*.aar >/dev/null 2>&1 || mvn -q dependency:copy@copy-aars
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  [ "$d/classes.jar" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" >/dev/null || true; touch "$d/classes.jar"; }
done
rm -rf "$gen" && mkdir -p "$gen"
args=() pkgs=com.cj.frame.mylibrary
for d in "$aar"/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$gen" -F target/resources.ap_
[ -n "${SKIP_SERVER_SETUP:-}" ] || bash stubs/apiserver/setup.sh
mvn "$@"
