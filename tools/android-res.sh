#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs (classes into target/classes, test-only ones into
# target/test-classes), makes R for the app and each library with Debian's aapt, and writes the
# resource apk that Robolectric loads.
set -euo pipefail
BASEDIR=${1:-$(pwd)}; T=$BASEDIR/target; AARS=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# make the dagger javac pass rerun every build (maven-compiler's stale check can't see its real inputs)
find "$T/classes" \( -name '*_HiltComponents*.class' -o -name 'Hilt_*.class' -o -name 'Dagger*_HiltComponents_*.class' \) -delete 2>/dev/null || true
rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$T"/aar-files/*.aar; do n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"; done
for f in "$T"/aar-files-test/*.aar; do
  [ -e "$T/aar-files/$(basename "$f")" ] && continue
  tmp=$T/aars-test/$(basename "$f" .aar); mkdir -p "$tmp"; unzip -qo "$f" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -d "$T/test-classes"
done
res_args=(); pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 knows neither android:lStar nor <id name=.../>
    { grep -rlZ 'android:lStar' "$d/res" 2>/dev/null || true; } | { xargs -0 -r sed -i '/android:lStar/d' || true; }
    { grep -rlZ '<id name=' "$d/res" 2>/dev/null || true; } | \
      { xargs -0 -r sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item name="\1" type="id"/>|g' || true; }
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_custom_package=app.braviro.twa
PROPS
