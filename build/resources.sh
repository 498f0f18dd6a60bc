#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): links the resource table with
# Debian's aapt2 at the ids that src/main/java/com/rallalin/app/R.java holds, generates the
# libraries' R classes, puts the AARs' classes into target/classes and tells Robolectric where the
# table and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/res" "$t/gen" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/res" "$t/gen" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

packages=()
for file in "$t"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$t/aar/$name
  rm -rf "$aar" && unzip -q "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$t/classes"
  if [ -d "$aar/res" ]; then
    aapt2 compile --dir "$aar/res" -o "$t/res/$name.zip"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$t/res/app.zip"

# One line a field of R.java: com.rallalin.app:TYPE/NAME = 0x7f......; in style names _ stands for .
awk '/static final class/ { type = $5 }
     /public static int [A-Za-z_0-9]+=0x/ {
       split($4, kv, "="); name = kv[1]; id = kv[2]; sub(/;$/, "", id)
       if (type == "style") gsub(/_/, ".", name)
       print "com.rallalin.app:" type "/" name " = " id
     }' src/main/java/com/rallalin/app/R.java > "$t/stable-ids.txt"

overlays=()
for zip in "$t"/res/*.zip; do [ "$zip" != "$t/res/app.zip" ] && overlays+=(-R "$zip"); done
aapt2 link -o "$t/sterling.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java "$t/gen" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --stable-ids "$t/stable-ids.txt" \
  "${overlays[@]}" -R "$t/res/app.zip"

# R.java of this app and of androidx.fragment are first-commit sources: their twins are dropped.
cp -r "$t/gen/." "$t/generated-sources/r/"
rm -f "$t/generated-sources/r/com/rallalin/app/R.java" "$t/generated-sources/r/androidx/fragment/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/sterling.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.rallalin.app
PROPS
