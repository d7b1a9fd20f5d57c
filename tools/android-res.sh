#!/usr/bin/env bash
# Does what the Android Gradle plugin would do before javac: unpacks the AAR libraries that Maven
# copied to target/aar-files, puts their classes on the class path (target/classes), and has
# Debian's aapt make R for the app and every library plus the resource APK Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aars" "$t/classes"

res_dirs=()
packages=()
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  unzip -q -o -DD "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o -DD "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    # aapt v1 knows neither <id name=""/> nor formats on android: attributes nor late @+id.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[a-z|]+" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[a-z|]+"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# Each library's R would repeat the whole table; instead its nested classes inherit the app's
# fields, which the JVM resolves through the superclass.
app_r="$t/generated-sources/r/com/tortabex/user/R.java"
sed -i -E 's/public static final class ([a-z]+) \{/public static class \1 {/' "$app_r"
for pkg in "${packages[@]}"; do
  r="$t/generated-sources/r/${pkg//.//}/R.java"
  [ "$pkg" = com.tortabex.user ] || [ ! -f "$r" ] && continue
  {
    echo "package $pkg;"
    echo "public final class R {"
    grep -oE 'public static final class [a-z]+ ' "$r" | awk '{print $5}' | sort -u |
      while read -r kind; do echo "  public static final class $kind extends com.tortabex.user.R.$kind {}"; done
    echo "}"
  } > "$r.slim"
  mv "$r.slim" "$r"
done
