#!/usr/bin/env bash
# Android libraries (AARs) and resources for a plain Maven build, without the Android SDK.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied the
# AARs to $BUILD_DIR/aar/main (compile/runtime scope) and $BUILD_DIR/aar/test (test scope).
#  1. unpacks every AAR and puts its classes.jar (and libs/*.jar) into target/classes
#     (test AARs: target/test-classes), so javac, kotlinc and surefire all see them;
#  2. rewrites what aapt v1 rejects in resources written for aapt2 (libraries' and a copy of the app's);
#  3. links app + library resources with aapt v1 against framework-res.apk (API 29) plus a small
#     generated package holding the framework attrs added after API 29 (android:lStar, ...):
#     target/resources.apk, and R.java for the app package and for every library package;
#  4. writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
#  5. builds the JNI stand-ins stubs/native/NAME.c into $BUILD_DIR/native/libNAME.so (gcc, libmp3lame-dev).
set -euo pipefail
: "${BUILD_DIR:?}"
# --- 0. stage src/main/java and stubs/ minus the patterns of $EXCLUDES_FILE (kotlinc has no excludes);
#        a pattern is relative to src/main/java, or to the project root when it starts with stubs/ ---
stage() {  # stage SRC DEST PREFIX
  rm -rf "$2"; mkdir -p "$(dirname "$2")"; cp -a "$1" "$2"
  [ -f "${EXCLUDES_FILE:-}" ] || return 0
  ( cd "$2"; shopt -s globstar nullglob
    sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCLUDES_FILE" | while read -r pat; do
      [ -n "$pat" ] || continue
      case $pat in stubs/*) [ "$3" = stubs/ ] || continue; pat=${pat#stubs/} ;; *) [ -z "$3" ] || continue ;; esac
      for f in $pat; do rm -rf -- "$f"; done
    done; true )
}
if [ -n "${STAGED_SRC:-}" ]; then
  stage "$SRC_DIR" "$STAGED_SRC" ""
  [ -d "${STUBS_DIR:-}" ] && stage "$STUBS_DIR" "$STAGED_STUBS" stubs/
fi
: "${BUILD_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}"
ASSETS_DIR=${ASSETS_DIR:-}
ANDROID_ALL_JAR=${ANDROID_ALL_JAR:-}   # android-all jar: source of the post-API-29 attr ids
MAX_RES_VERSION=${MAX_RES_VERSION:-30} # res dirs -v31 and up name API 31+ framework resources
CHECKED_IN_R=${CHECKED_IN_R:-}         # ':'-separated packages whose R.java is checked in
EXTRA_R=${EXTRA_R:-}                   # ':'-separated app packages that get an R with the app's ids
CLASSES_ONLY=${CLASSES_ONLY:-}         # ':'-separated AAR file-name prefixes whose res is not linked
JETIFY=${JETIFY:-}                     # ':'-separated AAR file-name prefixes built on the support library:
                                       # their classes.jar is rewritten to AndroidX names by $JETIFY_TOOL
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
work=$BUILD_DIR/aapt
mkdir -p "$work"

# --- aapt2-only constructs -> aapt v1 -------------------------------------------------------
sanitize() {
  local r=$1
  [ -d "$r" ] || return 0
  # <macro name="m">v</macro> (aapt2 only): substitute every @macro/m by v
  local defs sedf d=$'\001'
  defs=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$r"/values* 2>/dev/null || true)
  if [ -n "$defs" ]; then
    sedf=$(mktemp)
    printf '%s\n' "$defs" | sed -E -e 's/[&\\]/\\&/g' \
      -e "s#<macro name=\"([^\"]+)\">([^<]*)</macro>#s${d}@macro/\\1([^A-Za-z0-9_.]|\$)${d}\\2\\\\1${d}g#" > "$sedf"
    find "$r" -name '*.xml' -exec sed -i -E -f "$sedf" -e '/<macro name=/d' {} +
    rm -f "$sedf"
  fi
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # aapt v1 allows no forward reference to an id: "@id/x" -> "@+id/x" outside values
  find "$r" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# --- 1. AARs ---------------------------------------------------------------------------------
res_args=()
packages=()
for scope in main test; do
  classes=$BUILD_DIR/classes
  [ "$scope" = test ] && classes=$BUILD_DIR/test-classes
  mkdir -p "$classes"
  for aar in "$BUILD_DIR/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$BUILD_DIR/aar/$scope/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      sanitize "$d/res"
      touch "$d"
    fi
    for p in ${JETIFY//:/ }; do
      case $(basename "$aar") in "$p"*)
        if [ ! -f "$d/.jetified" ]; then java -cp "$JETIFY_CP" "$JETIFY_TOOL" "$d/classes.jar"; touch "$d/.jetified"; fi ;;
      esac
    done
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    rm -f "$classes/module-info.class"
    lc=$classes/com/alibaba/android/arouter/core/LogisticsCenter.class
    if [ "$scope" = main ] && [ -f "$d/classes.jar" ] && unzip -l "$d/classes.jar" com/alibaba/android/arouter/core/LogisticsCenter.class >/dev/null 2>&1; then
      # ARouter finds its route tables by scanning dex files, which a JVM has not: register the staged ones
      routes=$( { (cd "$STAGED_SRC" && ls com/alibaba/android/arouter/routes/ 2>/dev/null); \
        unzip -Z1 "$d/classes.jar" 'com/alibaba/android/arouter/routes/*' | sed 's#.*/##'; } \
        | sed -n 's/^\(ARouter\$\$\(Root\|Providers\|Interceptors\)\$\$[^$]*\)\.\(java\|class\)$/com.alibaba.android.arouter.routes.\1/p')
      [ -z "$routes" ] || java -cp "$JETIFY_CP" "$JETIFY_TOOL" --arouter-register "$lc" $routes
    fi
    skip_res=
    for c in ${CLASSES_ONLY//:/ }; do case $(basename "$aar") in "$c"*) skip_res=1 ;; esac; done
    if [ "$scope" = main ] && [ -z "$skip_res" ]; then
      # exoplayer-ui before media3-ui: both have layout exo_player_view, the first linked wins, and
      # the app's ExoPlayer 2 PlayerView inflates it
      case $(basename "$aar") in com.google.android.exoplayer*) [ -d "$d/res" ] && res_args=(-S "$d/res" "${res_args[@]}") ;;
        *) [ -d "$d/res" ] && res_args+=(-S "$d/res") ;; esac
      if [ -s "$d/R.txt" ]; then   # the library has resources, so its code uses its own R class
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
      fi
    fi
  done
done

# an enum/flag attr defined by two libraries (exoplayer-ui and media3-ui) is rejected by aapt v1 even
# when identical: keep the first library's definition
seen=$work/enum-attrs.txt; : > "$seen"
for ((i = 1; i < ${#res_args[@]}; i += 2)); do
  for v in "${res_args[$i]}"/values/values.xml; do
    [ -f "$v" ] || continue
    SEEN=$seen perl -0pi -e 'my %s = map { $_ => 1 } split /\n/, do { local $/; open my $f, "<", $ENV{SEEN}; <$f> // "" };
      my @new; s{[ \t]*<attr (?:format="[^"]*" )?name="([^":]+)"(?: format="[^"]*")?>\s*<(?:enum|flag).*?</attr>\n?}{ if ($s{$1}) { "" } else { push @new, $1; $& } }gse;
      open my $o, ">>", $ENV{SEEN}; print $o "$_\n" for @new;' "$v"
  done
done

# --- 2. the app's res/, on a copy ---------------------------------------------------------------
rm -rf "$work/res"; cp -a "$RES_DIR" "$work/res"; sanitize "$work/res"

# --- 3. framework attrs newer than framework-res.apk (API 29), ids taken from android-all -------
includes=(-I "$FRAMEWORK_RES")
if [ -n "$ANDROID_ALL_JAR" ]; then
  ext=$work/android-attrs-ext.apk
  if [ ! -f "$ext" ] || [ "$ANDROID_ALL_JAR" -nt "$ext" ]; then
    last=$("$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x\(0101[0-9a-f]*\) android:attr\/.*/\1/p' | sort | tail -n 1)
    rm -rf "$work/ext"; mkdir -p "$work/ext/res/values"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$work/ext/AndroidManifest.xml"
    javap -constants -cp "$ANDROID_ALL_JAR" 'android.R$attr' \
      | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' \
      | while read -r name id; do
          if [ "$id" -gt $((16#$last)) ]; then printf '%s %08x\n' "$name" "$id"; fi
        done > "$work/ext/new-attrs.txt"
    { echo '<resources>'; sed 's#^\([^ ]*\) .*#  <attr name="\1"/>#' "$work/ext/new-attrs.txt"; echo '</resources>'; } > "$work/ext/res/values/attrs.xml"
    { echo '<resources>'; sed 's#^\([^ ]*\) \(.*\)#  <public type="attr" name="\1" id="0x\2"/>#' "$work/ext/new-attrs.txt"; echo '</resources>'; } > "$work/ext/res/values/public.xml"
    "$AAPT" package -f -x -M "$work/ext/AndroidManifest.xml" -S "$work/ext/res" -F "$ext"
  fi
  includes+=(-I "$ext")
fi

# --- 4. link -------------------------------------------------------------------------------------
gen=$BUILD_DIR/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && assets=(-A "$ASSETS_DIR")
extra=$(IFS=:; echo "${packages[*]}")
[ -n "$EXTRA_R" ] && extra=${extra:+$extra:}$EXTRA_R
# -S order is priority order: the app's res first, then the libraries'.
# grep drops ResourceType warnings about the two "android" packages' differing attr counts.
set +e
"$AAPT" package -f -m --auto-add-overlay --no-crunch --max-res-version "$MAX_RES_VERSION" \
  -M "$MANIFEST" "${includes[@]}" -S "$work/res" "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F "$BUILD_DIR/resources.apk" \
  2>&1 | grep -v -e '^ResourceType W' -e '^max res [0-9]*, skipping' -e '^$'
rc=${PIPESTATUS[0]}
set -e
[ "$rc" -eq 0 ] || { echo "aapt failed ($rc)" >&2; exit "$rc"; }
for p in ${CHECKED_IN_R//:/ }; do rm -f "$gen/${p//.//}/R.java"; done

# --- 5. Robolectric: com/android/tools/test_config.properties -----------------------------------
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
mkdir -p "$BUILD_DIR/test-classes/com/android/tools"
cat > "$BUILD_DIR/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$BUILD_DIR/resources.apk
android_custom_package=$app_pkg
PROPS
echo "android-res: app package $app_pkg, $(( ${#res_args[@]} / 2 )) library res dirs, R for ${#packages[@]} library packages"

# --- 6. the JNI stand-ins (stubs/native: librdmp3lame, libandroidlame), on Debian's libmp3lame: $BUILD_DIR/native ---
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$BUILD_DIR/native"
for c in "$STUBS_DIR"/native/*.c; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$BUILD_DIR/native/lib$(basename "$c" .c).so" "$c" -lmp3lame
done
