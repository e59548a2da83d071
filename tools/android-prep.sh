#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:build-classpath wrote
# target/aar/main-aars.txt and target/aar/test-aars.txt (ordered lists of AAR files).
#  - copies src/main/java and stubs/lib (stand-ins of unserved libraries) to target/build-src, less
#    the files named in tools/not-in-build.txt
#  - unpacks every AAR into target/aar/<name>/ and extracts its classes.jar (+ libs/*.jar):
#    main AARs into target/classes, test-only AARs into target/test-classes
#  - writes target/aapt/stable-ids.txt from the given R.java files, so that each resource keeps its id
#  - aapt2 compile: src/main/res and every AAR's res/ (AAR results cached in target/aar/<name>/res.zip)
#  - aapt2 link against the API-29 framework-res.apk ->
#      target/aapt/resources.ap_                       binary resources apk (Robolectric)
#      target/generated-sources/aapt/<app pkg>/R.java  (+ full copies for the extra packages)
#  - one small R.java per library package, holding only the symbols in that AAR's R.txt,
#    with the ids from target/aapt/R.txt
# usage: android-prep.sh <basedir> <build-dir> <R package> [colon-separated extra R packages]
set -euo pipefail
BASEDIR=$1
TARGET=$2
APP_PKG=$3
EXTRA_R_PKGS=${4:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
GIVEN_R=(com/quaveza/iconsole4th/R.java com/talrelia/screensender/R.java)

have_tools() { command -v "$AAPT2" >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK_RES" ]; }
if ! have_tools && [ "$(id -u)" = 0 ]; then
  echo "android-prep: aapt2/unzip/framework-res.apk missing - running tools/setup-debian.sh"
  bash "$BASEDIR/tools/setup-debian.sh"
fi
have_tools || { echo "android-prep: need aapt2, unzip and $FRAMEWORK_RES - run tools/setup-debian.sh as root" >&2; exit 1; }

AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/aapt
SRC=$TARGET/build-src
mkdir -p "$AAR_DIR" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

# sources in the build
rm -rf "$SRC"; mkdir -p "$SRC"
cp -a "$BASEDIR/src/main/java/." "$SRC/"
[ -d "$BASEDIR/stubs/lib" ] && cp -a "$BASEDIR/stubs/lib/." "$SRC/"
for f in "${GIVEN_R[@]}" $(grep -v '^\s*\(#\|$\)' "$BASEDIR/tools/not-in-build.txt"); do
  rm -f "$SRC/$f"
done

# unpack one AAR (once) and extract its jars into <classes-dir>; prints the unpacked dir
unpack() { # <aar> <classes-dir>
  local aar=$1 dest=$2 dir jar
  dir=$AAR_DIR/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    rc=0; unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null 2>&1 || rc=$?
    case $rc in 0|1|11) ;; *) echo "android-prep: unzip $jar failed ($rc)" >&2; exit $rc ;; esac   # 11 = an -x name not present
  done
  echo "$dir"
}

LIB_RES=()      # compiled res zips, in Maven dependency order (first = highest priority)
LIB_DIRS=()     # unpacked AARs that need an R class
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$TARGET/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$dir/res.zip" ] || "$AAPT2" compile --dir "$dir/res" -o "$dir/res.zip"
    LIB_RES+=("$dir/res.zip")
  fi
  [ -s "$dir/R.txt" ] && LIB_DIRS+=("$dir")
done < <(tr ':' '\n' < "$AAR_DIR/main-aars.txt")

if [ -s "$AAR_DIR/test-aars.txt" ]; then
  while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    unpack "$aar" "$TARGET/test-classes" >/dev/null
  done < <(tr ':' '\n' < "$AAR_DIR/test-aars.txt")
fi

# stable ids: every resource named in the given R classes keeps its id (a style's dots are '_' in R)
MANIFEST_PKG=$(grep -o 'package="[^"]*"' "$BASEDIR/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
for f in "${GIVEN_R[@]}"; do cat "$BASEDIR/src/main/java/$f"; done | awk -v pkg="$MANIFEST_PKG" '
  /public static final class/ { type = $5; next }
  type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
    name = $5; id = $7; sub(/;/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    key = type "/" name
    if (!(key in seen)) { seen[key] = 1; printf "%s:%s = 0x%08x\n", pkg, key, id }
  }' > "$OUT/stable-ids.txt"

# app resources
rm -f "$OUT/app-res.zip"
"$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$OUT/app-res.zip"

# -R = overlay; a later -R overrides an earlier one -> libraries lowest priority first, app last
OVERLAYS=()
for (( i=${#LIB_RES[@]}-1; i>=0; i-- )); do OVERLAYS+=(-R "${LIB_RES[$i]}"); done
OVERLAYS+=(-R "$OUT/app-res.zip")
EXTRA_ARGS=()
[ -n "$EXTRA_R_PKGS" ] && EXTRA_ARGS=(--extra-packages "$EXTRA_R_PKGS")
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
echo "android-prep: aapt2 link (${#LIB_RES[@]} library res dirs)"
"$AAPT2" link --auto-add-overlay --no-version-vectors \
  -I "$FRAMEWORK_RES" \
  --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
  --stable-ids "$OUT/stable-ids.txt" \
  "${OVERLAYS[@]}" "${ASSETS[@]}" \
  --java "$GEN" --custom-package "$APP_PKG" "${EXTRA_ARGS[@]}" \
  --output-text-symbols "$OUT/R.txt" \
  -o "$OUT/resources.ap_"

# library R classes: the symbols listed in the AAR's R.txt, ids taken from the linked R.txt
declare -A DONE=([$APP_PKG]=1)
for p in ${EXTRA_R_PKGS//:/ }; do DONE[$p]=1; done
NLIB=0
for dir in "${LIB_DIRS[@]}"; do
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -z "${DONE[$pkg]:-}" ] || continue
  DONE[$pkg]=1; NLIB=$((NLIB + 1))
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; arr[key] = ($1 == "int[]"); next }
    {
      key = $2 " " $3
      if (!(key in val)) { missing++; next }
      if (seen[key]++) next
      t = $2
      if (!(t in body)) order[++n] = t
      v = val[key]
      if (arr[key]) { gsub(/[{}]/, "", v); body[t] = body[t] "    public static int[] " $3 " = new int[] {" v "};\n" }
      else          { body[t] = body[t] "    public static int " $3 " = " v ";\n" }
    }
    END {
      print "/* generated by tools/android-prep.sh from the AAR R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      print "  private R() {}"
      for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {"; printf "%s", body[order[i]]; print "  }" }
      print "}"
      if (missing) printf "android-prep: %s: %d symbols of its R.txt not in the linked resources\n", pkg, missing > "/dev/stderr"
    }' "$OUT/R.txt" "$dir/R.txt" > "$GEN/${pkg//.//}/R.java"
done
echo "android-prep: R classes: $APP_PKG${EXTRA_R_PKGS:+ (full copies: $EXTRA_R_PKGS)} + $NLIB library packages"
