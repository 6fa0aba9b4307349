#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# to target/aar-files/main (compile/runtime scope) and target/aar-files/test (test-only scope).
#   $1 = project basedir, $2 = project.build.directory, $3 = app package (R class package)
# Does what the Android Gradle plugin would do, with Debian's aapt (v1):
#   - puts each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#   - compiles app res + every AAR's res against framework-res.apk, generating R.java for the app
#     package and for every AAR package that has resources (--extra-packages)
#   - packages target/resources.ap_ (binary AndroidManifest.xml, resources.arsc, res/, assets/) for Robolectric
set -euo pipefail
BASE=$1; TARGET=$2; PKG=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_classes() { # $1 = unpacked aar dir, $2 = classes output dir
  local aar=$1 out=$2 j
  mkdir -p "$out"
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] || continue
    if unzip -Z1 "$j" | grep -q '^META-INF/'; then
      unzip -q -o "$j" -x 'META-INF/*' -d "$out"
    else
      unzip -q -o "$j" -d "$out"
    fi
  done
}

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

unpack_aars() { # $1 = dir of .aar files, $2 = where to unpack them (one dir per aar)
  local f d
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
  done
}
rm -rf "$TARGET/aars" "$TARGET/aars-test"
unpack_aars "$TARGET/aar-files/main" "$TARGET/aars"
unpack_aars "$TARGET/aar-files/test" "$TARGET/aars-test"

# aapt2-era AARs (savedstate 1.1.0, activity 1.2+, fragment 1.3+, ...) declare ids as <id name="x"/>,
# which aapt v1 rejects ("Found tag id where item is expected"): rewrite to <item type="id" name="x"/>
for f in "$TARGET"/aars/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  if grep -q '<id name=' "$f"; then sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"; fi
done

RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
for aar in "$TARGET"/aars/*/; do
  aar=${aar%/}
  unpack_classes "$aar" "$TARGET/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    EXTRA+=("$(manifest_package "$aar/AndroidManifest.xml")")
  fi
done
if [ -d "$TARGET/aars-test" ]; then
  for aar in "$TARGET"/aars-test/*/; do unpack_classes "${aar%/}" "$TARGET/test-classes"; done
fi

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA_PKGS=$(IFS=:; echo "${EXTRA[*]}")
echo "aapt: app package $PKG; R also for: ${EXTRA_PKGS}"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --custom-package "$PKG" --extra-packages "$EXTRA_PKGS" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
echo "aapt: wrote $TARGET/resources.ap_ and $(find "$GEN" -name R.java | wc -l) R.java files"
