#!/bin/sh
# Run by Maven (generate-sources) from ${project.basedir}: AAR classes and resources, R, Robolectric config
#   sh build-aapt.sh <build dir> <app package> <android-all jar>
# Needs: apt-get install aapt android-framework-res unzip
set -eu
T=$1 PKG=$2 ALL=$3 FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/no-pending" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/fwstub/res/values"
S="" P=""
for aar in $(tr ':' ' ' < "$T/aars.txt"); do   # written by maven-dependency-plugin:build-classpath
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  # AAR classes go on the class path by landing in target/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] || continue
  # aapt2-only syntax -> aapt v1: <id name=..>, format= on android: attrs, <macro> (inlined),
  # dimens in %, forward @id/ references in layouts
  sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#p' \
    "$d"/res/values/values.xml > "$d/macros.sed" 2>/dev/null || true
  find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -e '/<macro /d' \
    -e 's#<id name=#<item type="id" name=#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#' {} +
  find "$d/res" -path '*/values*' -prune -o -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
  S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# Framework resources newer than API 29 (android:lStar, @android:color/system_*): a stub package
# "android" that gives them their API-35 ids, read from android-all's android.R classes.
unzip -qo "$ALL" 'android/R$*.class' -d "$T/fwstub"
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([^:]*\):.*/\1/p' > "$T/fwstub/api29.txt"
for t in attr color dimen string integer bool id; do
  javap -constants -cp "$T/fwstub" "android.R\$$t" | sed -n "s/.*int \([A-Za-z0-9_]*\) = \([0-9]*\);/$t \1 \2/p"
done | awk 'NR==FNR { old[$0]; next } !(($1 "/" $2) in old) {
    if ($1 == "attr") printf "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n", $2
    else printf "<item type=\"%s\" name=\"%s\">@null</item>\n", $1, $2
    printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, $3 }' "$T/fwstub/api29.txt" - \
  | { echo '<resources>'; cat; echo '</resources>'; } > "$T/fwstub/res/values/values.xml"
echo '<manifest package="android"/>' > "$T/fwstub/AndroidManifest.xml"
aapt package -f -x -M "$T/fwstub/AndroidManifest.xml" -S "$T/fwstub/res" -F "$T/fwstub.apk"
# App + library resources -> resources apk, and R.java for the app and every library package
# (the stub makes aapt log thousands of harmless "ResourceType W" lines: shown only on failure)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I "$FW" -I "$T/fwstub.apk" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(echo $P | tr ' ' '\n' | sort -u | paste -sd:)" 2> "$T/aapt.log" \
  || { grep -v 'ResourceType W' "$T/aapt.log" >&2; exit 1; }
printf '%s\n' "android_resource_apk=$T/resources.ap_" \
  "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_custom_package=$PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
