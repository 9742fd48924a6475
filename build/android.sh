#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: put the AARs' classes on the class path,
# build the app's and the libraries' resources with Debian's aapt into R classes and
# target/resources.ap_, and generate the view binding classes from the layouts.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/android
mkdir -p $T/classes $T/aar $GEN

packages=()
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
      # aapt v1 (API 29) refuses parts of newer library resources: edit the unpacked copies only.
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
      python3 build/fix_res.py "$dir/res"
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done

# Nothing to redo when no resource, manifest or build script changed since the last run.
if [ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml build -newer $T/resources.ap_ | head -1)" ]; then
  exit 0
fi
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $GEN; mkdir -p $GEN
# aapt v1 has no "navigation" resource type: a copy of res holds the graphs as xml resources
# (R.xml.*, @navigation/ read as @xml/); NavInflater reads either kind.
rm -rf $T/res; cp -r src/main/res $T/res
if [ -d $T/res/navigation ]; then
  mkdir -p $T/res/xml; mv $T/res/navigation/* $T/res/xml/; rmdir $T/res/navigation
  { grep -rl '@navigation/' $T/res || true; } | xargs -r sed -i 's|@navigation/|@xml/|g'
fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S $T/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $GEN -F $T/resources.ap_

# core's code reads ColorStateListItem_android_lStar, an attribute aapt v1 cannot hold.
grep -rl 'int ColorStateListItem_lStar = ' $GEN | while read -r f; do
  sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$f"
done

python3 build/bindings.py src/main/res/layout $GEN
