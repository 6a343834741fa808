#!/usr/bin/env bash
# Generates R (aapt), the resource APK that Robolectric reads, puts the unpacked AARs' classes on the
# class path (target/classes) and builds the native stand-ins in stubs/ with gcc.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/native"
res_args=(-S "$root/src/main/res")
packages=()
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] || mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
done
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*' || true
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes" -x 'META-INF/*' || true; done
  package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # androidx (brought by play-services) repeats the support library's attributes: its classes only
  if [[ $package != androidx.* ]] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$package")
  fi
done
# Test-only AARs (androidx.test:monitor and what it brings): classes for the tests alone
mkdir -p "$target/test-classes"
for file in "$target"/aar-test-files/*.aar; do
  [ -f "$target/aar-files/$(basename "$file")" ] && continue
  unzip -p "$file" classes.jar > "$target/test-aar.jar" && unzip -qo "$target/test-aar.jar" -d "$target/test-classes" -x 'META-INF/*' || true
done
rm -f "$target/test-aar.jar"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.prirerio.android.sdk
PROPS
# Native stand-ins: each stubs/native/<name>.c becomes lib<name>.so
for c in "$root"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "$c" .c).so" "$c"
done
