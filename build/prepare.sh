#!/usr/bin/env bash
# Prepares a build: copies src/main/java less the files that README.md's "Left out of the build" list
# names into <target>/java (both compilers read that copy), unpacks the AAR dependencies (classes,
# resources, package names) and links all resources with aapt, generating R for the app and each library.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/java"
mkdir -p "$target/java"
cp -r "$top/src/main/java/." "$target/java/"
sed -n 's/^| `src\/main\/java\/\([^`]*\)`.*/\1/p' "$top/README.md" | while IFS= read -r f; do
  rm -f "$target/java/$f"
done
# a developer's own build may leave out more files, listed one per line in $EXTRA_EXCLUDE
if [[ -n ${EXTRA_EXCLUDE:-} ]]; then
  while IFS= read -r f; do [[ -n $f ]] && rm -f "$target/java/$f"; done < "$EXTRA_EXCLUDE"
fi
cd "$target/aar"
pkgs=()
res=()
for f in *.aar; do
  d="x/${f%.aar}"
  mkdir -p "$d"
  (cd "$d" && jar xf "../../$f" classes.jar AndroidManifest.xml res 2>/dev/null || true)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [[ -n $p ]] && pkgs+=("$p")
  if [[ -d $d/res ]]; then
    # aapt (1) knows no <id/> tag: write it as <item type="id"/>
    find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
    # framework-res here is API 29: attributes it lacks are dropped
    find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E '/<attr name="android:lStar"\s*\/>/d' {} +
    res+=(-S "$target/aar/$d/res")
  fi
done
cd "$top"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
