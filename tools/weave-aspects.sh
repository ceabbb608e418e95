#!/bin/bash
# Weaves the app's @Aspect classes (com.brarevik.layabox.common.aop.LogAspect,
# com.i61.module.dlsaturn.aop.NetworkAspect) into the app's own compiled classes, as the app's own
# build did. Library classes unpacked into the same folder are left alone: only class files of
# packages that have sources in $STAGED_SRC are woven (in mixed packages, only the classes named
# after a source file).
# Args: $1 = compile class path. Env: CLASSES_DIR, STAGED_SRC, AJC_JAR, WORK_DIR.
set -euo pipefail
CP="$1"
[ -d "$CLASSES_DIR" ] || exit 0
# no aspect compiled in: nothing to weave
if ! grep -rlq --include='*.class' 'org/aspectj/lang/annotation/Aspect' "$CLASSES_DIR/com/brarevik" "$CLASSES_DIR/com/i61" 2>/dev/null; then
  exit 0
fi
IN="$WORK_DIR/weave-in"
OUT="$WORK_DIR/weave-out"
rm -rf "$IN" "$OUT"
mkdir -p "$IN" "$OUT"
(cd "$STAGED_SRC" && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' | while read -r src; do
  dir=$(dirname "$src")
  base=$(basename "$src"); base=${base%.*}
  [ -d "$CLASSES_DIR/$dir" ] || continue
  mkdir -p "$IN/$dir"
  for f in "$CLASSES_DIR/$dir/$base.class" "$CLASSES_DIR/$dir/$base\$"*.class \
           "$CLASSES_DIR/$dir/${base}Kt.class" "$CLASSES_DIR/$dir/${base}Kt\$"*.class; do
    if [ -f "$f" ]; then cp -p "$f" "$IN/$dir/"; fi
  done
done
# Kotlin files may declare classes under other names: in packages with no library classes
# (none of their class files came from an AAR), take every class file.
(cd "$STAGED_SRC" && find . -name '*.kt') | sed 's|^\./||' | xargs -r -n1 dirname | sort -u | while read -r dir; do
  [ -d "$CLASSES_DIR/$dir" ] || continue
  srcs=$(ls "$STAGED_SRC/$dir" | sed -E 's/\.(java|kt)$//' | sort -u)
  mixed=0
  for f in "$CLASSES_DIR/$dir"/*.class; do
    n=$(basename "$f" .class); n=${n%%\$*}
    if ! grep -qxF -e "$n" -e "${n%Kt}" <<< "$srcs"; then
      # a top-level class with no source of that name: Kotlin's or a library's?
      if grep -q 'kotlin/Metadata' "$f"; then continue; fi
      mixed=1; break
    fi
  done
  if [ $mixed = 0 ]; then cp -p "$CLASSES_DIR/$dir"/*.class "$IN/$dir/" 2>/dev/null || true; fi
done
# the network monitor's own client (its reports) is not monitored: only its aspect goes in
[ -d "$IN/com/i61/module/dlsaturn" ] && find "$IN/com/i61/module/dlsaturn" -path '*/aop' -prune -o -name '*.class' -print | xargs -r rm -f
java -Xmx2g -cp "$AJC_JAR" org.aspectj.tools.ajc.Main -17 -inpath "$IN" -cp "$CLASSES_DIR:$CP" \
  -d "$OUT" -Xlint:ignore -showWeaveInfo > "$WORK_DIR/weave.log" 2>&1 || { cat "$WORK_DIR/weave.log"; exit 1; }
cp -rp "$OUT"/. "$CLASSES_DIR"/
echo "weave-aspects: $(grep -c 'Join point' "$WORK_DIR/weave.log" || true) join points woven"
