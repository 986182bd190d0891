#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:copy put in target/aars (their
# classes into target/classes, androidx.test:monitor's into target/test-classes), makes R and the
# resource package that Robolectric reads with Debian's aapt, and builds the native stand-in
# stubs/libbbsdk.c for this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res" "$t/generated-sources/r" "$t/native"
res=(-S src/main/res)
pkgs=com.norbelia.lib:com.talnedex.bbnovel
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  [[ $name == monitor-* ]] && out=$t/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  [ -d "$dir/res" ] || continue
  # aapt v1 rejects three aapt2 habits of the AARs' resources
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
  pkgs+=":$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$pkgs" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norbelia.comics
PROPS
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$t/native/libbbsdk.so" stubs/libbbsdk.c
